/*
 * Holds the recharge detail screen for a QuitRechargeDialog quit callback; the class body only
 * stores that activity.
 */
package app.ui.callbacks;

import com.evledex.uis.activities.RechargeDetailActivity;

import app.dialog.QuitRechargeDialog;

public final class RechargeDetailCallback implements QuitRechargeDialog.QuitCallback {
    public final RechargeDetailActivity activity;

    public RechargeDetailCallback(RechargeDetailActivity rechargeDetailActivity) {
        activity = rechargeDetailActivity;
    }
}
