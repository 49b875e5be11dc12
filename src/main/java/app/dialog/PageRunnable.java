/*
 * Runnable that switches the given GiftDialog to tab index 1 when run.
 */
package app.dialog;

public final class PageRunnable implements Runnable {
    public final GiftDialog owner;

    public PageRunnable(GiftDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.selectTab(1);
    }
}
