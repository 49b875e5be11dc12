/*
 * Clickable span that opens a MsgDialog with its stored text and a single confirm button that
 * dismisses the dialog. The span is drawn in the app's colorAccent.
 */
package com.evledex.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evledex.R;
import com.evledex.SygApp;
import com.evledex.uis.widget.MsgDialog;

//礼包更多
public class GiftMoreContentSpan extends ClickableSpan {
    private String text;

    public GiftMoreContentSpan(String text) {
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
        showDialog(widget.getContext(), text);
    }

    private void showDialog(Context context, String text) {
        MsgDialog.Builder builder = new MsgDialog.Builder(context);
        builder.setMessage(text);
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // super applies the default link color and underline. This line then replaces the color
        // and keeps the underline.
        ds.setColor(SygApp.get().getResources().getColor(R.color.colorAccent));
    }
}
