/*
 * Shows one ad picture in a transparent dialog. Tapping the picture passes the ad to ADUtil.jump
 * and closes the dialog. The close button only closes it. The ad is stored in the constructor and
 * read in onCreate, which runs when the dialog is first shown, so it is set by then.
 */
package com.evledex.uis.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evledex.R;
import com.evledex.tos.HomeADTo;
import com.evledex.util.ADUtil;
import com.evledex.util.ScreenUtil;
import com.evledex.util.glide.GlideUtil;

/**
 * 广告弹窗
 */
public class AdDialog extends Dialog implements View.OnClickListener {

    private HomeADTo ad;

    public AdDialog(Context context, HomeADTo ad) {
        super(context, R.style.dialog_transparent);
        setContentView(R.layout.dialog_ad);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is 80% of the screen width, truncated to an int: a 1080 px screen gives 864 px.
        // Height follows the content.
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        this.ad = ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() == null) return;
        findViewById(R.id.da_iv_close).setOnClickListener(this);
        ImageView img = findViewById(R.id.da_iv_img);
        img.setOnClickListener(this);
        GlideUtil.loadImage(getContext(), img, ad.getPictureUrl(), R.drawable.bg_syg_text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.da_iv_close:
                dismiss();
                break;
            case R.id.da_iv_img:
                jump();
                break;
        }
    }

    private void jump() {
        ADUtil.jump(getContext(), ad);
        // The dialog is dismissed only after ADUtil.jump returns.
        dismiss();
    }
}
