/*
 * Binds recharge records into item_charge_list rows: game icon, game name, payment type name,
 * creation time, amount, and a payment state label derived from the numeric pay status.
 */
package com.evledex.uis.adapters;

import app.common.CommonUtil2;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.RechargeTo;

import java.util.List;

import app.image.ImageLoader;

public class ChargeListAdapter extends BaseQuickAdapter<RechargeTo, BaseViewHolder> {

    public ChargeListAdapter(@Nullable List<RechargeTo> data) {
        super(R.layout.item_charge_list, data);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, RechargeTo item) {
        Context context = helper.itemView.getContext();
        // Loads the icon with img_default as the placeholder drawable.
        ImageLoader.loadSizedImage(context, (ImageView) helper.getView(R.id.icl_iv_icon), item.getIcon(), R.drawable.img_default);
        helper.setText(R.id.icl_tv_title, item.getGameName());
        helper.setText(R.id.icl_tv_way, item.getPcTypeName());
        helper.setText(R.id.icl_tv_time, CommonUtil2.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // The charge amount becomes the format argument of the money string resource.
        helper.setText(R.id.icl_tv_num, context.getString(R.string.money, item.getChargeAmount()));
        int payStatus = item.getPayStatus();
        TextView tvState = helper.getView(R.id.icl_tv_state);
        // Status values above 2 count as paid and show 支付成功 (payment succeeded) in the accent
        // colour; values of 2 or below, such as 0, 1 or 2, show 未支付 (unpaid) in the tips colour.
        if (payStatus > 2) {
            tvState.setTextColor(context.getResources().getColor(R.color.colorAccent));
            tvState.setText("支付成功");
        } else {
            tvState.setTextColor(context.getResources().getColor(R.color.colorTips));
            tvState.setText("未支付");
        }
    }
}
