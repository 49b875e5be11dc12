/*
 * Binds game rows for a category list: name, icon, a server-opening line or the game outline, a
 * welfare area chosen from the welfare application code, and tag views. For each known welfare
 * code all three welfare views get an explicit visibility, because rows are recycled, and every
 * bind attaches a fresh request click listener tied to the bound game.
 */
package com.evledex.uis.adapters;

import app.common.CommonUtil2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.GameTO;

import app.ui.callbacks.ActionClickListener2;

import app.util.UiUtils;

import java.util.Arrays;
import java.util.List;

import app.image.ImageLoader;

public class GameListAdapter extends BaseQuickAdapter<GameTO, BaseViewHolder> {

    /**
     * Used to load the icon, read colors and build the tag views.
     */
    public final Context context;

    public GameListAdapter(Context context, @Nullable List<GameTO> data) {
        super(R.layout.item_category_game, data);
        this.context = context;
    }

    @Override
    public final void convert(@NonNull BaseViewHolder holder, GameTO game) {
        ImageView ivIcon = holder.getView(R.id.item_category_game_icon);
        TextView tvDiscount = holder.getView(R.id.item_category_game_discount);
        TextView tvTag = holder.getView(R.id.item_category_game_tag);
        TextView tvLableIcon = holder.getView(R.id.item_category_game_gift_tags);
        FrameLayout layoutWelfarRequest = holder.getView(R.id.item_welfare_request_container);
        FrameLayout layoutWelfarHasRequest = holder.getView(R.id.item_welfare_has_request_container);
        TextView itemRequestedDiscount = holder.getView(R.id.item_requested_discount);
        TextView tvInfo = holder.getView(R.id.item_category_game_game_info_open_server_time);

        //----名字----
        holder.setText(R.id.item_category_game_name, game.getName());
        //----图标----
        ImageLoader.loadAppIcon(context, ivIcon, game.getIconUrl());
        //----开服信息----
        if (TextUtils.isEmpty(game.getOpenService())) {
            holder.getView(R.id.item_category_game_game_info_server).setVisibility(View.GONE);
            tvInfo.setText(game.getOutline());
            tvInfo.setTextColor(context.getResources().getColor(R.color.textDesc));
        } else {
            holder.getView(R.id.item_category_game_game_info_server).setVisibility(View.VISIBLE);
            holder.setText(R.id.item_category_game_game_info_server, game.getOpenService());
            tvInfo.setText(CommonUtil2.formatDate(game.getOpenServiceDate(), "MM-dd HH:mm"));
            tvInfo.setTextColor(context.getResources().getColor(R.color.colorTips));
        }

        //领取福利
        switch (game.getWelfareApplication()) {
            case 0:
                tvDiscount.setVisibility(View.VISIBLE);
                layoutWelfarRequest.setVisibility(View.GONE);
                layoutWelfarHasRequest.setVisibility(View.GONE);
                UiUtils.showFirstDiscount(tvDiscount, game.getAppDiscountTO());
                break;
            case 1:
            case 2:
                tvDiscount.setVisibility(View.GONE);
                layoutWelfarRequest.setVisibility(View.VISIBLE);
                layoutWelfarHasRequest.setVisibility(View.GONE);
                break;
            case 3:
                tvDiscount.setVisibility(View.GONE);
                layoutWelfarRequest.setVisibility(View.GONE);
                layoutWelfarHasRequest.setVisibility(View.VISIBLE);
                UiUtils.showFirstDiscount(itemRequestedDiscount, game.getAppDiscountTO());
                break;
        }

        //申请福利按钮
        layoutWelfarRequest.setOnClickListener(new ActionClickListener2(4, this, game));

        //福利和标签
        UiUtils.showGameTags(context, tvLableIcon, game);

        //----分类标签----
        UiUtils.showTagList(context, tvTag, Arrays.asList(game.getTagName().split(",")));
    }
}
