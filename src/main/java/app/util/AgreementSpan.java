/*
 * A clickable text span that, when tapped, opens a MessageDialog showing the span's stored text
 * with a single OK button, and draws itself in the app's accent color.
 */
package app.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorrevik.syg.R;
import com.evledex.SygApp;
import com.evledex.uis.fragment.DialogButtonListener;

import app.dialog.MessageDialog;

public final class AgreementSpan extends ClickableSpan {

  public static final int DEBUG_VALUE = 0;

  /**
   * The message shown in the dialog, not the span's own visible text.
   */
  public final CharSequence text;

  public AgreementSpan(CharSequence text) {
    this.text = text;
  }

  @Override
  public final void onClick(@NonNull View widget) {
    // Uses the tapped view's context, so the dialog attaches to the window that hosts the text.
    Context context = widget.getContext();
    DialogButtonListener listener = new DialogButtonListener(2);//点击确定回调
    MessageDialog dialog = new MessageDialog(context);
    dialog.title = null;
    dialog.messageText = text;
    dialog.confirmText = "确定";//确定按钮，点击消失消息框
    // A null cancel text leaves the dialog with only the confirm button.
    dialog.cancelText = null;//取消按钮
    dialog.dismissOnClick = true;//点击按钮消息框消失
    dialog.confirmListener = listener;//确定按钮的回调
    dialog.cancelListener = null;//取消按钮的回调
    dialog.show();
  }

  @Override
  public final void updateDrawState(@NonNull TextPaint ds) {
    // Keeps the default ClickableSpan styling, such as the underline, and overrides only the
    // color.
    super.updateDrawState(ds);
    ds.setColor(SygApp.instance.getResources().getColor(R.color.colorAccent));
  }
}
