/*
 * Click handler for a confirm button in a pay-check dialog: it opens the pay-confirm screen with
 * the chosen selection and the recharge fragment's current values, then closes the dialog.
 */
package com.evledex.uis.fragment;

import android.view.View;

import app.dialog.PayCheckDialog;
import app.util.Navigator;

public final class ConfirmClickListener implements View.OnClickListener {
  public final RechargeFragment fragment;
  public final int selection;
  public final PayCheckDialog dialog;

  public ConfirmClickListener(RechargeFragment fragment, int selection, PayCheckDialog dialog) {
    this.fragment = fragment;
    this.selection = selection;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    // Values are read from the fragment at click time, not when the listener was built.
    Navigator.openPayConfirm(fragment.getActivity(),
        fragment.game, selection, fragment.moneyAdapter.balanceRate,
        fragment.happyCoinCheck.isChecked(),
        fragment.balanceMoney, fragment.appCharged);
    dialog.dismiss();
  }
}
