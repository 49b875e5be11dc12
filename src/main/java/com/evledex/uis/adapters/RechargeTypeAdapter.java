/*
 * Lists payment types as rows with a name, an icon chosen by matching the name, a selected or
 * normal marker, and an underline on every row except the last. The marker compares each row's
 * position with selectedPosition.
 */
package com.evledex.uis.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.PayTypeTO;
import com.evledex.uis.activities.RechargeDetailActivity;

import java.util.ArrayList;

public class RechargeTypeAdapter extends BaseQuickAdapter {
    public int selectedPosition;
    public final Context context;

    public RechargeTypeAdapter(RechargeDetailActivity activity, ArrayList arrayList) {
        super(R.layout.item_recharge_type, arrayList);
        this.context = activity;
        // Starting at 0 means the first row shows as selected before any choice is made.
        this.selectedPosition = 0;
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, Object item) {
        PayTypeTO payTypeTO = (PayTypeTO) item;
        helper.setText(R.id.irt_tv_name, payTypeTO.getShowName());

        ImageView ivIcon = (ImageView) helper.getView(R.id.irt_iv_icon);
        // The icon is chosen by substring match against the ali_pay, wechat_pay and union_pay
        // strings, checked in that order, so the first match wins. A name that matches none gets
        // the details_icon_kaquan image.
        if (payTypeTO.getShowName().contains(context.getResources().getString(R.string.ali_pay))) {
            ivIcon.setImageResource(R.drawable.ic_recharge_alipay);
        } else if (payTypeTO.getShowName()
                .contains(context.getResources().getString(R.string.wechat_pay))) {
            ivIcon.setImageResource(R.drawable.ic_recharge_wechatpay);
        } else if (payTypeTO.getShowName()
                .contains(context.getResources().getString(R.string.union_pay))) {
            ivIcon.setImageResource(R.drawable.ic_recharge_yunshanfu);
        } else {
            ivIcon.setImageResource(R.drawable.details_icon_kaquan);
        }

        ImageView ivSelect = helper.getView(R.id.irt_iv_select);
        // The marker is decided only when a row binds, so after selectedPosition changes the rows
        // need a notify to redraw their markers.
        if (helper.getLayoutPosition() == this.selectedPosition) {
            ivSelect.setImageResource(R.drawable.ic_recharge_detail_pay_way_selected);
        } else {
            ivSelect.setImageResource(R.drawable.ic_recharge_detail_pay_way_normal);
        }

        View underline = helper.getView(R.id.irt_underline);
        // Only the final position hides its underline. With three items, position 2 is INVISIBLE
        // and positions 0 and 1 stay visible.
        if (helper.getLayoutPosition() == getItemCount() - 1) {
            underline.setVisibility(View.INVISIBLE);
        } else {
            underline.setVisibility(View.VISIBLE);
        }
    }
}
