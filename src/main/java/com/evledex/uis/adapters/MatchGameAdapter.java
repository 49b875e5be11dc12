/*
 * Binds game search suggestions, coloring the first occurrence of the current keyword in each
 * name.
 */
package com.evledex.uis.adapters;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.SimpleGameTO;

import java.util.ArrayList;

public class MatchGameAdapter extends BaseQuickAdapter<SimpleGameTO, BaseViewHolder> {

    /**
     * Set from outside before binding; null or empty shows every name plain.
     */
    public String keyword;

    public static final int highlightColor = Color.parseColor("#508FFF"); //关键字高亮颜色;

    public MatchGameAdapter(@Nullable ArrayList<SimpleGameTO> list) {
        super(R.layout.item_match_game, list);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, SimpleGameTO item) {
        String name = item.getName();
        // A non-empty keyword requires a non-null name. Only the first match is colored: for name
        // "ABAB" and keyword "AB" indices 0 to 2 are colored; INCLUSIVE_EXCLUSIVE lets the span
        // grow at its start but not at its end.
        if (!TextUtils.isEmpty(keyword) && name.contains(keyword)) {
            SpannableString str = new SpannableString(name);
            ForegroundColorSpan span = new ForegroundColorSpan(highlightColor);
            int start = name.indexOf(keyword);
            str.setSpan(span, start, start + keyword.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_match_game_name, str);
        } else {
            helper.setText(R.id.tv_match_game_name, name);
        }
    }
}
