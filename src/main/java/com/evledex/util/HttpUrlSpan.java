/*
 * Clickable text span that opens its URL in the in-app WebActivity with an empty title and draws
 * the link in colorAccent.
 */
package com.evledex.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evledex.R;
import com.evledex.SygApp;

public class HttpUrlSpan extends ClickableSpan {
    private String mUrl;
    private Context mContext;

    public HttpUrlSpan(Context context, String url) {
        this.mContext = context;
        this.mUrl = url;
    }

    @Override
    public void onClick(View view) {
        // A tap that counts as a fast double click is ignored.
        if (UiUtil.isFastDoubleClick()) {
            return;
        }
        IntentHelper.toWeb(mContext, mUrl, "");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call keeps ClickableSpan's default link styling, and the colour is then
        // overridden.
        super.updateDrawState(ds);
        // 设置链接颜色
        ds.setColor(SygApp.get().getResources().getColor(R.color.colorAccent));
    }
}
