/*
 * Binds game search results into rows with the icon, name, server or outline info, a discount
 * view, gift tags and comma-split tags. Only the row at adapter position 0 can show the gift and
 * voucher blocks, each with a count and a receive button. Those buttons get click listeners that
 * carry this adapter and the row's game.
 */
package com.evledex.uis.adapters;

import app.common.CommonUtil2;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.GameTO;
import com.evledex.uis.widget.GameDiscountView;

import app.ui.callbacks.DispatchClickListener;

import app.ui.GameClickListener;

import app.util.UiUtils;

import java.util.Arrays;
import java.util.List;

import app.image.ImageLoader;

public class SearchResultAdapter extends BaseQuickAdapter {

    public final Context context;

    public SearchResultAdapter(FragmentActivity context, @Nullable List data) {
        super(R.layout.item_search_result, data);
        this.context = context;
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, Object item) {
        GameTO gameTo = (GameTO) item;

        ImageView ivIcon =
                (ImageView) helper.getView(R.id.item_search_result_game_icon);

        GameDiscountView discountText =
                (GameDiscountView) helper.getView(R.id.item_search_result_game_discount);

        TextView gameTagName =
                (TextView) helper.getView(R.id.item_search_result_game_tag);

        TextView gameGiftTag =
                (TextView) helper.getView(R.id.item_search_result_game_gift_tags);

        LinearLayout giftContainer =
                (LinearLayout) helper.getView(R.id.item_search_result_game_gift_container);
        LinearLayout voucherContainer =
                (LinearLayout) helper.getView(R.id.item_search_result_game_voucher_container);

        TextView giftCount =
                (TextView) helper.getView(R.id.item_search_result_game_gift_count);
        TextView voucherCount =
                (TextView) helper.getView(R.id.item_search_result_game_voucher_count);

        TextView giftReceive =
                (TextView) helper.getView(R.id.item_search_result_game_gift_receive);
        TextView voucherReceive =
                (TextView) helper.getView(R.id.item_search_result_game_voucher_receive);

        TextView gameExtraInfo =
                (TextView) helper.getView(R.id.item_search_result_game_game_info_open_server_time);

        helper.setText(R.id.item_search_result_game_name, gameTo.getName());

        ImageLoader.loadAppIcon(context, ivIcon, gameTo.getIconUrl());

        // An empty open-service value shows the outline in the description colour. Otherwise the
        // server label is shown and the open date is formatted as "MM-dd HH:mm" in the tips
        // colour.
        if (TextUtils.isEmpty(gameTo.getOpenService())) {
            helper.getView(R.id.item_search_result_game_game_info_server).setVisibility(View.GONE);
            gameExtraInfo.setText(gameTo.getOutline());
            gameExtraInfo.setTextColor(context.getResources().getColor(R.color.textDesc));
        } else {
            helper.getView(R.id.item_search_result_game_game_info_server).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_search_result_game_game_info_server, gameTo.getOpenService());
            gameExtraInfo.setText(CommonUtil2.formatDate(gameTo.getOpenServiceDate(), "MM-dd HH:mm"));
            gameExtraInfo.setTextColor(context.getResources().getColor(R.color.colorTips));
        }
        // Only the first result gets the gift and voucher blocks. Within it, each block appears
        // only when its count is non-zero, so a count of 0 hides that block.
        if (helper.getAdapterPosition() == 0) {
            if (gameTo.getGiftCount() != 0) {
                giftContainer.setVisibility(View.VISIBLE);
                // The count is put into the string resource as text and the result is parsed with
                // Html.fromHtml, so any markup in that resource is rendered as styled text.
                giftCount.setText(Html.fromHtml(context.getResources().getString(R.string.search_game_gift_count, String.valueOf(gameTo.getGiftCount()))));
                // The gift receive button and the voucher receive button get different listener
                // classes, built with the numbers 7 and 1 respectively. Each also receives this
                // adapter and the game.
                giftReceive.setOnClickListener(new DispatchClickListener(7, this, gameTo));
            } else {
                giftContainer.setVisibility(View.GONE);
            }
            if (gameTo.getVoucherCount() != 0) {
                voucherContainer.setVisibility(View.VISIBLE);
                voucherCount.setText(Html.fromHtml(context.getResources().getString(R.string.search_game_voucher_count, String.valueOf(gameTo.getVoucherCount()))));
                voucherReceive.setOnClickListener(new GameClickListener(1, this, gameTo));
            } else {
                voucherContainer.setVisibility(View.GONE);
            }
        } else {
            // Other positions hide both blocks explicitly, so a recycled holder that last showed
            // the first row does not keep them visible.
            giftContainer.setVisibility(View.GONE);
            voucherContainer.setVisibility(View.GONE);
        }

        // The flag passed to bindDiscount is true here. TypeGameListAdapter passes false for the
        // same call.
        discountText.bindDiscount(gameTo, true);
        UiUtils.showGameTags(context, gameGiftTag, gameTo);
        UiUtils.showTagList(context, gameTagName, Arrays.asList(gameTo.getTagName().split(",")));
    }
}
