/*
 * Asks the user to confirm clearing the image cache. It reuses the delete-tips layout, shows its
 * title and puts the cache prompt in as the message. Confirm starts GlideUtil.clearCache, and the
 * dialog stays open until that call's completion callback shows a success toast and dismisses it.
 */
package com.evledex.uis.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evledex.R;
import com.evledex.util.ScreenUtil;
import com.evledex.util.UiUtil;
import com.evledex.util.glide.GlideUtil;

/**
 * 清理缓存提示
 */
public class ClearCacheDialog extends Dialog {

    public ClearCacheDialog(Context context) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_delete_tips);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() == null) return;
        TextView tvTitle = findViewById(R.id.ddt_tv_title);
        TextView tvContent = findViewById(R.id.ddt_tv_content);
        // Makes the title visible; DeleteTipsDialog uses the same layout and leaves the title as
        // the layout defines it.
        UiUtil.visible(tvTitle);
        tvContent.setText(getContext().getString(R.string.plz_clear_cache));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_ensure).setOnClickListener(v -> clearCache());
    }

    private void clearCache() {
        // Dismiss happens only inside the completion callback, so a clear that never completes
        // leaves the dialog open.
        GlideUtil.clearCache(() -> {
            UiUtil.toast(getContext().getString(R.string.clear_cache_ok));
            dismiss();
        });
    }
}
