/*
 * Tells the user about a game's first-charge amount limit. A white dialog shows the game icon and
 * a message built from the game name and the limit, and its single button closes it. The views are
 * looked up in onCreate, which then calls setGame with the constructor's game, so a later setGame
 * call repaints the open dialog.
 */
package com.evledex.uis.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evledex.R;
import com.evledex.tos.GameTO;
import com.evledex.util.ScreenUtil;
import com.evledex.util.glide.GlideUtil;

/**
 * 充值金额限制提示
 */
public class AmountLimitTipsDialog extends Dialog implements View.OnClickListener {

    private GameTO game;
    private ImageView imgGameIcon;
    private TextView tvContent;

    public AmountLimitTipsDialog(Context context, GameTO game) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_amount_limit_tips);

        this.game = game;

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * Stores the game even when it is null, but only a non-null game updates the icon and the
     * text. It needs onCreate to have run, because the views are found there.
     */
    public void setGame(GameTO game) {
        this.game = game;
        if (game != null) {
            GlideUtil.loadIcon(getContext(), imgGameIcon, game.getIconUrl());
            int amountLimit = game.getAppDiscountTO().getFirstChargeAmountLimit();
            // The game name and the limit integer fill the amount_limit_tips string, and
            // Html.fromHtml then renders its markup.
            tvContent.setText(Html.fromHtml(getContext().getResources().getString(R.string.amount_limit_tips,game.getName(),amountLimit)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null) return;
        imgGameIcon = window.findViewById(com.dorrevik.syg.R.id.img_game_icon);
        tvContent = window.findViewById(R.id.tv_content);
        window.findViewById(R.id.tv_ensure).setOnClickListener(this);
        setGame(game);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
