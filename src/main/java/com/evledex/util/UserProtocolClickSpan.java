package com.evledex.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.evledex.R;
import com.evledex.SygApp;

/**
 * 点击打开用户协议（isPrivacy 为 false）或隐私政策（isPrivacy 为 true）
 */
public class UserProtocolClickSpan extends ClickableSpan {

    public static final String USER_PROTOCOL_URL = "https://portal.example/about/userAgmt";
    public static final String PRIVACY_URL = "https://portal.example/about/privacy";

    private final boolean isPrivacy;

    public UserProtocolClickSpan(boolean isPrivacy) {
        this.isPrivacy = isPrivacy;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (isPrivacy) {
            IntentHelper.toWeb(widget.getContext(), PRIVACY_URL, widget.getResources().getString(R.string.personal_protocol));
        } else {
            IntentHelper.toWeb(widget.getContext(), USER_PROTOCOL_URL, widget.getResources().getString(R.string.servce_list));
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(SygApp.instance.getResources().getColor(R.color.colorAccent));
    }
}
