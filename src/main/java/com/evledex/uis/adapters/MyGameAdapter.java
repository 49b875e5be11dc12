/*
 * Binds each of the user's games into an item_my_game row, showing a shortened name, the icon, the
 * first discount and a charge button. The button's look follows the discount's charge status. Taps
 * on the icon, the row root and the charge button are registered as child clicks, so the screen
 * that owns this adapter handles them through the adapter's item-child click listener.
 */
package com.evledex.uis.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.UserGameTo;

import app.image.ImageLoader;
import app.util.UiUtils;

import java.util.List;

/**
 * 我的游戏适配器
 */
public class MyGameAdapter extends BaseQuickAdapter {

    /**
     * Both colours are resolved once in the constructor, so convert reads plain ints on every bind
     * instead of going back to the resources.
     */
    public final int whiteColor;
    public final int textSecondColor;

    public MyGameAdapter(Context context, List<UserGameTo> list) {
        super(R.layout.item_my_game, list);
        Resources resource = context.getResources();
        whiteColor = resource.getColor(R.color.white);
        textSecondColor = resource.getColor(R.color.textSecond);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, Object item) {
        UserGameTo gameTo = (UserGameTo) item;
        String gameName = gameTo.getGameName();
        // Names longer than six characters are cut to their first six and get an ellipsis, so
        // "ABCDEFGH" becomes "ABCDEF..."; a name of exactly six characters is left as it is.
        if (gameName.length() > 6) {
            gameName = gameName.substring(0, 6) + "...";
        }
        helper.setText(R.id.img_tv_game_name, gameName);

        ImageView ivIcon = (ImageView) helper.getView(R.id.img_iv_game_icon);

        TextView tvCharge = (TextView) helper.getView(R.id.img_tv_charge);

        ImageLoader.loadAppIcon(ivIcon.getContext(), ivIcon, gameTo.getIconUrl());

        TextView tvDiscount = helper.getView(R.id.tv_game_price_off);
        UiUtils.showFirstDiscount(tvDiscount, gameTo.getDiscount());

        // A missing discount or a charge status of 1 gives the blue button with white text. Any
        // other status on a present discount gives the grey style with secondary text.
        if (gameTo.getDiscount() != null && gameTo.getDiscount().getChargeStatus() != 1) {
            tvCharge.setBackgroundResource(R.drawable.bg_btn_change_account_cancel);
            tvCharge.setTextColor(textSecondColor);
        } else {
            tvCharge.setBackgroundResource(R.drawable.bg_btn_blue_corner);
            tvCharge.setTextColor(whiteColor);
        }
        helper.addOnClickListener(R.id.img_iv_game_icon);
        helper.addOnClickListener(R.id.img_ll_root);
        helper.addOnClickListener(R.id.img_tv_charge);
    }
}
