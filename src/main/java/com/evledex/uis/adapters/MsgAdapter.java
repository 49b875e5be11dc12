package com.evledex.uis.adapters;

import app.common.CommonUtil2;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.MsgTo;

import app.util.UiUtils;

import java.util.List;

/**
 * 我的消息
 */
public class MsgAdapter extends BaseQuickAdapter<MsgTo, BaseViewHolder> {

    public final int unreadTitleColor;

    public final int primaryTextColor;

    public final int secondaryTextColor;

    /**
     * Colours are resolved once here instead of on every bind.
     */
    public MsgAdapter(Context context, @Nullable List<MsgTo> data) {
        super(R.layout.item_msg, data);
        Resources res = context.getResources();
        unreadTitleColor = res.getColor(R.color.colorAccent);
        primaryTextColor = res.getColor(R.color.textPrimary);
        secondaryTextColor = res.getColor(R.color.textSecond);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, MsgTo item) {
        TextView tvTitle = helper.getView(R.id.im_tv_title);
        TextView tvTime = helper.getView(R.id.im_tv_time);
        TextView tvContent = helper.getView(R.id.im_tv_content);
        ImageView ivIconRead = helper.getView(R.id.im_iv_icon_read);
        // Only 1 counts as read. Any other value gets the unread look: accent title, primary
        // content, and a hidden read icon.
        boolean isRead = item.getIsRead() == 1;
        if (!isRead) {
            tvTitle.setTextColor(unreadTitleColor);
            tvContent.setTextColor(primaryTextColor);
            UiUtils.hideView(ivIconRead);
        } else {
            int readColor = secondaryTextColor;
            tvTitle.setTextColor(readColor);
            tvContent.setTextColor(readColor);
            UiUtils.showView(ivIconRead);
        }

        // Colours are applied before this check. A message without a system message keeps the
        // recycled row's title, time and content text.
        if (item.getSystemMessage() == null) return;
        MsgTo.MsgConetent content = item.getSystemMessage();
        tvTitle.setText(content.getTitle());
        tvTime.setText(CommonUtil2.formatDate(content.getStartTime(),
                "yyyy-MM-dd HH:mm"));
        String htmlContent = content.getContentHTML();
        // HTML content is preferred. The plain-text fallback still goes through Html.fromHtml, so
        // characters like "<" in it are treated as markup.
        if (TextUtils.isEmpty(htmlContent)) {
            htmlContent = content.getContentTXT();
        }
        CharSequence spanned = Html.fromHtml(htmlContent);
        tvContent.setText(spanned);
        // Runs after setText so it wraps the URL spans that the HTML parsing produced.
        UiUtils.wrapUrlSpans(tvContent);
    }
}
