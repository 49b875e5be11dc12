/*
 * Lists recharge amounts, each showing its price in yuan and, when a balance rate is set, a sale
 * price equal to the price times that rate. setBalanceRate is the entry point for changing the
 * rate, and it rebinds all rows so every sale price follows the new value. Selection styling is
 * read from each item's own selected flag.
 */
package com.evledex.uis.adapters;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import b5.AppHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.RechargeMoneyTO;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

public class RechargeMoneyAdapter extends BaseQuickAdapter {
    public int selectedPosition;
    /**
     * A rate of 0 is the "no rate" case and hides the sale-price line. It is the starting value
     * until setBalanceRate is called.
     */
    public float balanceRate;
    public final Context context;

    public RechargeMoneyAdapter(FragmentActivity activity, List data) {
        super(R.layout.item_recharge_money, data);
        this.context = activity;
        this.selectedPosition = -1;
        this.balanceRate = 0F;
    }

    /**
     * Setting the same rate again returns before notifyDataSetChanged, which avoids a full rebind.
     * Any new rate is stored first, so every row recomputes its sale price from it.
     */
    public final void setBalanceRate(float rate) {
        if (balanceRate == rate) {
            return;
        }
        this.balanceRate = rate;
        this.notifyDataSetChanged();
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, Object item) {
        RechargeMoneyTO rechargeMoneyTO = (RechargeMoneyTO) item;
        // The price is an int shown with a yuan suffix, so 100 becomes "100元".
        helper.setText(R.id.tv_price, rechargeMoneyTO.getPrice() + "元");
        if (balanceRate == 0) {
            helper.getView(R.id.tv_balance_price).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_balance_price).setVisibility(View.VISIBLE);
            int priceNumber = rechargeMoneyTO.getPrice();
            // The sale price is the price times the rate, e.g. 100 × 0.95 gives about 95. new
            // BigDecimal keeps the float's exact binary value, so the product carries many digits
            // before AppHelper.formatAmount formats it.
            BigDecimal price = (new BigDecimal((float) priceNumber)).multiply(
                    new BigDecimal(balanceRate));
            // The formatted product is placed into "售价%s元", so the 95 from the example above reads
            // "售价" followed by the formatted amount and "元".
            helper.setText(R.id.tv_balance_price,
                    String.format(Locale.getDefault(),
                            "售价%s" + "元", AppHelper.formatAmount(price)));
        }

        // The highlight comes from the item's isSelected flag, not from selectedPosition. A
        // selected row marks its container as selected and uses the accent colour for both prices.
        // An unselected row uses the primary colour for the price and the secondary colour for the
        // sale price.
        if (rechargeMoneyTO.isSelected()) {
            helper.getView(R.id.layout_recharge_money).setSelected(true);
            int selectedColor = context.getResources().getColor(R.color.colorAccent);
            helper.setTextColor(R.id.tv_price, selectedColor);
            helper.setTextColor(R.id.tv_balance_price, selectedColor);
        } else {
            helper.getView(R.id.layout_recharge_money).setSelected(false);
            int normalColor = context.getResources().getColor(R.color.textPrimary);
            int textSecondColor = context.getResources().getColor(R.color.textSecond);
            helper.setTextColor(R.id.tv_price, normalColor);
            helper.setTextColor(R.id.tv_balance_price, textSecondColor);
        }
    }
}
