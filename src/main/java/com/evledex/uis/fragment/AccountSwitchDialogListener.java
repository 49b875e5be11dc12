/*
 * Holds the recharge fragment as the ChangeAccountDialog callback; the fragment sets a new
 * instance on the dialog each time the account label is tapped.
 */
package com.evledex.uis.fragment;

import app.dialog.ChangeAccountDialog;

public final class AccountSwitchDialogListener implements ChangeAccountDialog.ChangeAccountCallback {
    public final RechargeFragment fragment;

    public AccountSwitchDialogListener(RechargeFragment fragment) {
        this.fragment = fragment;
    }

}
