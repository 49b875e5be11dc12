/*
 * On the recharge screen's search field, the IME search action shows the search panel and hides
 * the keyboard.
 */
package app.ui.callbacks;

import android.view.KeyEvent;
import android.widget.TextView;

import com.evledex.uis.activities.RechargeActivity;

import app.common.CommonUtil2;

public final class RechargeEditorActionListener implements TextView.OnEditorActionListener {
    public final RechargeActivity activity;

    public RechargeEditorActionListener(RechargeActivity rechargeActivity) {
        activity = rechargeActivity;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent key) {
        // 3 is the IME search action
        if (actionId == 3) {
            activity.showSearchPanel();
            CommonUtil2.hideKeyboard(activity.searchEdit);
        }
        // Returning true for every action marks each one as handled, so the editor never runs its
        // default action handling, even for actions other than search.
        return true;
    }
}
