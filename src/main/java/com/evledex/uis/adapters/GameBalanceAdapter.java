/*
 * Binds per-game balance rows: name, icon, the remaining balance highlighted inside its string
 * resource, and, when some balance expires soon, a line naming the expiring amount and the days
 * left. The amount and the end date arrive as strings and are parsed here, with parse failures
 * falling back to zero.
 */
package com.evledex.uis.adapters;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.GameBalanceTo;

import app.util.UiUtils;

import java.util.List;

import app.image.ImageLoader;

public class GameBalanceAdapter extends BaseQuickAdapter<GameBalanceTo, BaseViewHolder> {

    public GameBalanceAdapter(@Nullable List<GameBalanceTo> data) {
        super(R.layout.item_game_balance, data);
        setOnItemChildClickListener((adapter, view, position) -> {
        });
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, GameBalanceTo item) {
        Resources resources = helper.itemView.getContext().getResources();
        helper.setText(R.id.igb_tv_name, item.getGameName());
        ImageView ivIcon = helper.getView(R.id.igb_iv_icon);
        ImageLoader.loadAppIcon(ivIcon.getContext(), ivIcon, item.getIconUrl());
        // The icon is registered as a clickable child for the adapter's child-click listener.
        helper.addOnClickListener(R.id.igb_iv_icon);
        TextView tvBalance = helper.getView(R.id.igb_tv_balance);
        String balanceStr = item.getSurplusAmount();
        String showStr = resources.getString(R.string.game_balance_money, balanceStr);
        // Highlights the balance value inside the formatted sentence in the tips colour.
        Spanned mSpanned = UiUtils.highlightText(resources.getColor(R.color.colorTips), showStr, balanceStr);
        tvBalance.setText(mSpanned);
        TextView tvTimeLimit = helper.getView(R.id.igb_tv_time_limit);
        float amount = 0;
        // A missing or non-numeric expiring amount leaves amount at 0, which hides the time-limit
        // line.
        try {
            amount = Float.parseFloat(item.getQuicklyExpiredAmount());
        } catch (Exception e) {
        }
        if (amount > 0) {
            long endTime = 0;
            try {
                // The end date is compared with System.currentTimeMillis, so it is read as
                // milliseconds; an unparseable value leaves it at 0.
                endTime = Long.parseLong(item.getQuicklyExpiredEndDate());
            } catch (Exception e) {
            }
            // Whole days left, truncated toward zero: an end time 36 hours ahead gives 1, and one
            // 20 hours ahead gives 0.
            int days = (int) ((endTime - System.currentTimeMillis()) / 1000 / 60 / 60 / 24);
            // The amount string and the day count are inserted into the sentence and then searched
            // for, so they must appear exactly as formatted.
            String[] highlights = new String[]{item.getQuicklyExpiredAmount(), String.valueOf(days)};
            String timeStr = resources.getString(R.string.game_balance_money_time, highlights[0], highlights[1]);
            int color = resources.getColor(R.color.colorTips);
            SpannableString timeSpan;
            if (timeStr == null) {
                timeSpan = null;
            } else {
                // color every occurrence start of the amount and the day count
                timeSpan = new SpannableString(timeStr);
                // Each highlight colours only the first place indexOf finds it; empty strings are
                // skipped.
                for (String highlight : highlights) {
                    if (!TextUtils.isEmpty(highlight)) {
                        int start = timeStr.indexOf(highlight);
                        timeSpan.setSpan(new ForegroundColorSpan(color), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }
            tvTimeLimit.setText(timeSpan);
            // Both branches set visibility, so a reused row never keeps the previous item's
            // time-limit line.
            UiUtils.showView(tvTimeLimit);
        } else {
            UiUtils.hideView(tvTimeLimit);
        }
    }
}
