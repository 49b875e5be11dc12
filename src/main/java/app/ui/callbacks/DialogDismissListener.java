/*
 * Dialog button listener whose click only dismisses the dialog it belongs to, whichever button was
 * pressed.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

// DialogInterface.OnClickListener：统一处理 dialog.dismiss()
public final class DialogDismissListener implements DialogInterface.OnClickListener {

    // 创建该监听的界面类型
    public final int type;

    public DialogDismissListener(int type) {
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
