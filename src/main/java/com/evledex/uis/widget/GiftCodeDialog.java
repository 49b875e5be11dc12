/*
 * Shows one gift's redemption details in a white dialog sized to 80% of the screen width. The
 * constructor only keeps the gift; onCreate, which runs on the first show, fills the title, a
 * location hint, the code and the expiry date from it, and wires the copy and close views. The
 * gift's account name serves as the code: it is highlighted in the accent color and copied to the
 * clipboard when the get view is tapped.
 */
package com.evledex.uis.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evledex.R;
import com.evledex.tos.GiftListTO;
import com.evledex.util.UiUtil;

/**
 * 礼包兑换码
 */
public class GiftCodeDialog extends Dialog {
    private GiftListTO gift;

    public GiftCodeDialog(@NonNull Context context, GiftListTO gift) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_gift_code);
        //设置弹窗的宽度是屏幕宽度的80%
        UiUtil.setWindowsRatio(getWindow(), 0.8f);
        this.gift = gift;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no gift, onCreate stops here, leaving the layout's own texts and no click handlers.
        if (gift == null) {
            return;
        }
        ((TextView) findViewById(R.id.dgc_tv_title)).setText(gift.getItemName());
        TextView giftLoc = findViewById(R.id.dgc_tv_gift_loc);
        String desc = getContext().getResources().getString(R.string.gift_location_info_des);
        // desc is inserted into the location format, and then it is highlighted by searching for
        // it in the result.
        String str = getContext().getResources().getString(R.string.gift_location_info, desc);
        int color = getContext().getResources().getColor(R.color.textPrimary);
        giftLoc.setText(UiUtil.highLightSubStr(str, desc, color));

        final String accountName = gift.getAccountName();
        TextView tvCode = findViewById(R.id.dgc_tv_code);
        String code = getContext().getResources().getString(R.string.gift_code, accountName);
        tvCode.setText(UiUtil.highLightSubStr(code, accountName, getContext().getResources().getColor(R.color.colorAccent)));
        findViewById(R.id.dgc_tv_get).setOnClickListener(view -> {
            UiUtil.copyText(accountName);
            UiUtil.toast(view.getContext().getString(R.string.copy_suc));
        });
        TextView tiemView = findViewById(R.id.dgc_tv_time);
        tiemView.setText(getContext().getString(R.string.gift_valid_date, gift.getItemExpireDate()));
        findViewById(R.id.dgc_iv_close).setOnClickListener(v -> dismiss());
    }
}
