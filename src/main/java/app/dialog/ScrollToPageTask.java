/*
 * Runnable that scrolls an OpenServerLayout horizontally to (todayIndex - 1) * page; with
 * todayIndex 3 and page 200 it scrolls to x 400, and todayIndex 0 gives -200.
 */
package app.dialog;

import com.evledex.uis.widget.OpenServerLayout;

public final class ScrollToPageTask implements Runnable {

    public final OpenServerLayout layout;

    public final int page;

    public ScrollToPageTask(OpenServerLayout layout, int page) {
        this.layout = layout;
        this.page = page;
    }

    @Override
    public void run() {
        layout.scrollTo((layout.todayIndex - 1) * page, 0);
    }
}
