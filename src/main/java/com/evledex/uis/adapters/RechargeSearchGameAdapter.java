/*
 * Binds game search results for recharge into rows showing the icon, the name and the first
 * discount of each GameTO.
 */
package com.evledex.uis.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.GameTO;

import app.image.ImageLoader;
import app.util.UiUtils;

import java.util.List;

public class RechargeSearchGameAdapter extends BaseQuickAdapter {

    public final Context context;

    public RechargeSearchGameAdapter(Context context, List<GameTO> list) {
        super(R.layout.item_recharge_search_game, list);
        this.context = context;
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, Object item) {
        // Every item must be a GameTO, because the cast is unchecked.
        GameTO to = (GameTO) item;
        ImageView ivIcon = (ImageView) helper.getView(R.id.img_game_icon);
        ImageLoader.loadAppIcon(context, ivIcon, to.getIconUrl());
        helper.setText(R.id.tv_game_name, to.getName());

        TextView tvDiscount = helper.getView(R.id.tv_game_discount);
        UiUtils.showFirstDiscount(tvDiscount, to.getAppDiscountTO());
    }
}
