/*
 * Dialog button handler whose constructor-supplied action picks the behavior: action 0 passes the
 * dialog and pressed button to UserFragment.onDismissTips, and every other value just dismisses
 * the dialog.
 */
package com.evledex.uis.fragment;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
  public final int action;
  public DialogButtonListener(int action) {
    this.action = action;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (action) {
      case 0:
        UserFragment.onDismissTips(dialog, which);
        break;
      case 1:
        dialog.dismiss();
        break;
      default:
        dialog.dismiss();
        break;
    }
  }
}
