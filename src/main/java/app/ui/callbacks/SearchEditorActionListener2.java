/*
 * Runs the search screen's doSearch when the IME search action fires on its input.
 */
package app.ui.callbacks;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evledex.uis.activities.SearchActivity;

public final class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchEditorActionListener2(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent key) {
        // 3 is the IME search action
        if (actionId == 3) {
            activity.doSearch();
        }
        // Every editor action is consumed, including those other than search, so the field never
        // runs its default action handling.
        return true;
    }
}
