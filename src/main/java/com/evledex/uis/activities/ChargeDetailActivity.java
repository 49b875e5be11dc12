/*
 * Shows the details of one recharge order passed as the EXT_ITEM parcelable: game icon and name,
 * amounts, order id and time, pay method and the discount applied. Money values go through
 * formatMoney and every text goes through setTextById.
 */
package com.evledex.uis.activities;

import app.common.CommonUtil2;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorrevik.syg.R;
import com.evledex.tos.DiscountTO;
import com.evledex.tos.RechargeTo;

import app.ui.callbacks.DispatchClickListener;

import app.util.UiUtils;

import app.image.ImageLoader;

public class ChargeDetailActivity extends BaseActivity{

    public static final int DEFAULT_VALUE =0;

    @Override
    public final int getLayoutId() {
        return R.layout.ac_charge_detail;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState){
        setTitle2(getString(R.string.charge_detail));
        // The item must be present; every line below reads from it without a null check.
        RechargeTo chargeTo = getIntent().getParcelableExtra("EXT_ITEM");
        ImageLoader.loadSizedImage(this,((ImageView)findViewById(R.id.acd_iv_icon)),
                chargeTo.getIcon(),R.drawable.img_default);
        setTextById(R.id.acd_tv_name, chargeTo.getGameName());
        // The pay amount and the order-pay amount both show getChargeAmount, so the two fields
        // always match.
        setTextById(R.id.acd_tv_pay, formatMoney(chargeTo.getChargeAmount()));
        setTextById(R.id.acd_tv_order_id, chargeTo.getId());
        setTextById(R.id.acd_tv_order_time, CommonUtil2.formatDate(chargeTo.getCreateTime(),  "yyyy-MM-dd HH:mm"));
        setTextById(R.id.acd_tv_pay_way, chargeTo.getPcTypeName());
        setTextById(R.id.acd_tv_game_charge, formatMoney(chargeTo.getAmount()));
        setTextById(R.id.acd_tv_coin_cut, formatMoney(chargeTo.getRedPocketAmount()));
        setTextById(R.id.acd_tv_order_pay, formatMoney(chargeTo.getChargeAmount()));


        DiscountTO discounts = chargeTo.getAppDiscountTO();
        // Without discount info the value stays 10f; with it, getIsFirstCharge() == 1 chooses the
        // first-charge discount and any other value chooses the regular one.
        float discount =10f;
        if (discounts != null) {
            discount=chargeTo.getIsFirstCharge() == 1 ? discounts.getFirstDiscount():discounts
                            .getDiscount();
        }
        setTextById(R.id.acd_tv_game_discount, UiUtils.formatDiscount(discount));
        findViewById(R.id.acd_iv_icon).setOnClickListener(new DispatchClickListener(1,this,chargeTo));
    }
 
    /**
     * Puts the raw string into the R.string.money format argument unchanged, so the server's
     * formatting of the number is kept.
     */
    public final String formatMoney(String money) {
        return getResources().getString(R.string.money, money);
    }
 
    public final void setTextById(int id, String s) {
        ((TextView) findViewById(id)).setText(s);
    }

}
