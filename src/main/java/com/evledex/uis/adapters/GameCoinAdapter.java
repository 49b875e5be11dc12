/*
 * Binds game coin records into item_game_coin rows showing title, formatted creation time, amount
 * and account amount.
 */
package com.evledex.uis.adapters;

import app.common.CommonUtil2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.GameCoinTo;

import java.util.List;

public class GameCoinAdapter extends BaseQuickAdapter<GameCoinTo, BaseViewHolder> {


    public GameCoinAdapter(@Nullable List<GameCoinTo> data) {
        super(R.layout.item_game_coin, data);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, GameCoinTo item) {
        helper.setText(R.id.igc_tv_title, item.getTitle());
        long creatTime = 0;
        try {
            // The creation time arrives as a numeric string; if it is missing or not a number, 0
            // is formatted instead.
            creatTime = Long.parseLong(item.getCreateTime());
        } catch (Exception e) {
        }
        helper.setText(R.id.igc_tv_time, CommonUtil2.formatDate(creatTime, "yyyy-MM-dd HH:mm"));
        // Both amounts are shown as the strings supplied, with no formatting.
        helper.setText(R.id.igc_tv_amount, item.getAmount());
        helper.setText(R.id.igc_tv_account_amount, item.getAccountAmount());
    }
}
