/*
 * Payment check dialog that lists fee rows and a total to pay, with an optional bargain tip. The
 * constructor stores the parallel title and content lists and the amount, and may show the tip.
 * onCreate, run on the first show, formats the amount into the money string, attaches the click
 * listener to the pay view and adds one row per title. The pay listener comes from
 * setChildClickListener, which therefore has to be called before the dialog is shown.
 */
package com.evledex.uis.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evledex.R;
import com.evledex.util.ScreenUtil;
import com.evledex.util.UiUtil;

import java.util.List;

/**
 * 支付信息核对
 */
public class PayCheckDialog extends Dialog {
    private View.OnClickListener clickListener;
    private List<String> titles;
    private List<String> contents;
    private String acPay;

    public PayCheckDialog(@NonNull Context context, List<String> titles, List<String> contents, String acPay, boolean showBargainTips) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_pay_check);
        //设置弹窗的宽度是屏幕宽度的80%
        UiUtil.setWindowsRatio(getWindow(), 0.8f);
        this.clickListener = clickListener;
        this.titles = titles;
        this.contents = contents;
        this.acPay = acPay;
        if (showBargainTips) {
            // Called after setContentView, because showBargainTips looks up its view in that
            // layout.
            showBargainTips();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout info = findViewById(R.id.dpc_ll_info);
        final TextView tvAcPay = findViewById(R.id.dpc_tv_ac_pay);
        ((TextView) findViewById(R.id.dpc_tv_pay)).setOnClickListener(clickListener);
        SpannableString ss = new SpannableString(getContext().getString(R.string.money, acPay));
        RelativeSizeSpan spans = new RelativeSizeSpan(0.8f);
        // Only the first character of the formatted money text is drawn at 80% size.
        ss.setSpan(spans, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAcPay.setText(ss);
        addChild(info);
    }

    //动态添加子View
    private void addChild(LinearLayout info) {
        Context context = getContext();
        Resources resources = info.getResources();
        int textPrimary = resources.getColor(R.color.textPrimary);
        int textNormal = resources.getColor(R.color.textNormal);
        int colorAccent = resources.getColor(R.color.colorAccent);
        int colorTips = resources.getColor(R.color.colorTips);
        // contents must hold at least as many entries as titles, since each row reads the entry
        // with the same index.
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            String content = contents.get(i);
            FrameLayout fl = new FrameLayout(context);
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextColor(textNormal);
            fl.addView(tvTitle);
            TextView tvContent = new TextView(context);
            tvContent.setText(content);
            tvContent.setTextColor(textPrimary);
            // The last row uses the tips color and the row before it the accent color, both at 16
            // sp and passed through the money format. With three titles, row 0 stays plain, row 1
            // is accent and row 2 is tips. With a single title, only the last-row style applies.
            if (i == titles.size() - 1) {
                tvContent.setTextSize(16);
                tvContent.setTextColor(colorTips);
                tvContent.setText(resources.getString(R.string.money, content));
            }
            if (i == titles.size() - 2) {
                tvContent.setTextSize(16);
                tvContent.setTextColor(colorAccent);
                tvContent.setText(resources.getString(R.string.money, content));
            }
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The content sits at the right of its row, and its 100 dp left margin keeps it clear
            // of the start of the title.
            p.gravity = Gravity.RIGHT;
            p.leftMargin = ScreenUtil.dp2px(100);
            fl.addView(tvContent, p);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = ScreenUtil.dp2px(24);
            info.addView(fl, lp);
        }
    }

    //砍价提示
    private void showBargainTips() {
        TextView tvTips = findViewById(R.id.dpc_tv_tips);
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(Html.fromHtml(getContext().getResources().getString(R.string.cut_limit)));
    }

    public void setChildClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
