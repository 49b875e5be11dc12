/*
 * A dialog with a title, a content text and one OK button, drawn with the white dialog style at
 * 80% of the screen width. Callers fill the texts through setTitle and setContent and get the OK
 * tap through DialogClickListener.
 */
package com.evledex.uis.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evledex.R;
import com.evledex.util.ScreenUtil;

/**
 * @Package: com.evledex.uis.widget
 * @ClassName: WelfareRequestDialog
 */
public class WelfareRequestDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle,tvContent,okBtn;
    private DialogClickListener dialogClickListener;

    public WelfareRequestDialog(@NonNull Context context) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_welfare_request);
        Window window = getWindow();
        // The views and the OK listener are looked up only when the dialog has a window.
        if (window != null) {
            tvTitle = window.findViewById(R.id.dwr_request_title);
            tvContent = window.findViewById(R.id.dwr_request_content);
            okBtn = window.findViewById(R.id.dwr_ok);
            okBtn.setOnClickListener(this);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is 80% of the screen, truncated: a 1080 px wide screen gives 864 px. Height
            // wraps the content.
            layoutParams.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8f);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener){
        this.dialogClickListener = dialogClickListener;
    }


    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setContent(String content){
        tvContent.setText(content);
    }


    @Override
    public void onClick(View v) {
        // Only the OK button is wired to this listener. The tap is passed on and nothing else
        // happens here, so closing the dialog is left to the listener.
        if (v == okBtn){
            if(dialogClickListener != null){
                dialogClickListener.clickListener();
            }
        }

    }

    /**
     * dialog 点击接口
     */
    public interface DialogClickListener{
        void clickListener();
    }
}
