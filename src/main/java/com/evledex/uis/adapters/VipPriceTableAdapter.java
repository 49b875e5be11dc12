/*
 * Binds each VipPriceTO to a price-table row. It alternates row backgrounds and shows the item
 * name, the price and a discounted price.
 */
package com.evledex.uis.adapters;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b5.AppHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.VipPriceTO;

import java.util.List;

/**
 * 会员价目表
 */

public class VipPriceTableAdapter extends BaseQuickAdapter<VipPriceTO, BaseViewHolder> {

    public VipPriceTableAdapter(@Nullable List<VipPriceTO> data) {
        super(R.layout.item_vip_price_table,data);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, VipPriceTO item) {
        Context ctx = helper.itemView.getContext();
        if(ctx==null){
            return;
        }
        // Even adapter positions (0, 2, 4, and so on) get the background colour and odd ones stay
        // transparent, which stripes the table.
        if(helper.getAdapterPosition()%2==0){
            helper.itemView.setBackgroundColor(ctx.getResources().getColor(R.color.colorBackground));
        }else{
            helper.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        helper.setText(R.id.tv_vip_level,item.getItemsName());
        helper.setText(R.id.tv_vip_level_price,"¥"+item.getPrice());
        float discountPrice = item.getDiscountPrice();
        // A discount price of zero means no discount, so the full price goes in the discount
        // column; for example, price 30 with discount 0 shows 30 in both columns.
        if(discountPrice==0){
            discountPrice = item.getPrice();
        }
        helper.setText(R.id.tv_vip_level_discount_price,"¥"+ AppHelper.formatAmount(discountPrice));
    }
}
