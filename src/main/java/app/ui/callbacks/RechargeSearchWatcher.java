/*
 * When the recharge search text is cleared, hides the results list and shows the recharge fragment
 * again. Changes that leave text in the field do nothing here.
 */
package app.ui.callbacks;

import com.evledex.uis.activities.RechargeActivity;

import app.dialog.SimpleTextWatcher;

public final class RechargeSearchWatcher extends SimpleTextWatcher {
    public final RechargeActivity activity;

    public RechargeSearchWatcher(RechargeActivity rechargeActivity) {
        this.activity = rechargeActivity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence.length() == 0) {
            // 8 is View.GONE, so the results area is hidden and takes up no space.
            activity.refreshLayout.setVisibility(8);
            activity.getSupportFragmentManager().beginTransaction().show(activity.rechargeFragment).commit();
        }
    }
}
