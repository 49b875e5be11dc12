/*
 * Shows the order summary for one game recharge and starts payment. initView reads the game,
 * amount, ratio, coin balance and first-recharge flag from the intent. It works out how much of
 * the balance is deducted and what is left to pay, then requests an order and passes the reply to
 * RechargeDetailObserver. The pay button either sends a charge-order request or opens
 * PayWebActivity, depending on the selected pay type. Over EventBus, a PayEvent closes the screen
 * and an IntValue reports the purchase to trackers, while back presses go through
 * QuitRechargeDialog unless backWithoutConfirm is used.
 */
package com.evledex.uis.activities;

import app.common.CommonUtil2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;
import app.net.RequestHelper;
import app.util.AppUtil;
import app.util.DialogUtil;
import app.util.UiUtils;

import b5.AppHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevik.syg.R;
import com.evledex.tos.GameTO;
import com.evledex.tos.OrderInfoTO;
import com.evledex.tos.PayTypeTO;
import com.evledex.uis.adapters.RechargeTypeAdapter;

import app.event.IntValue;
import app.event.PayEvent;

import app.ui.callbacks.RechargeDetailObserver;
import app.ui.callbacks.RechargeDetailCallback;
import app.ui.callbacks.WechatPayObserver;

import app.dialog.QuitRechargeDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Locale;

import app.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.sync.ActivationTracker;
import app.sync.EventTracker;
import app.sync.TrackerHub;

import app.account.AccountManager;

import app.ui.bargain.BargainCountdown;

public class RechargeDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    public ImageView gameIcon;
    public TextView gameName;
    public TextView gameDiscount;

    public TextView userName;
    public TextView priceText;
    public TextView orderNumText;
    public TextView rechargeMoneyText;
    public TextView createTimeText;
    public TextView happyCoinText;

    public GameTO gameTO;
    /**
     * Read from the intent; a missing or zero value is replaced by 1 before any amount is
     * computed.
     */
    public float ratio;
    public int rechargeMoney;
    /**
     * Starts as the balance string from the intent. The pay button lowers it to the amount
     * actually deducted when the balance is larger than the computed recharge value.
     */
    public String balanceMoney;//抵扣金额
    /**
     * Formatted amount left to pay, computed once in initView and reused when the purchase is
     * reported.
     */
    public String payAmount;//支付金额
    public boolean alreadyRecharged;//判断是否已充值过，放在是否首充值上报

    /**
     * Null until assigned; while it is null the copy button does nothing and the pay button
     * refuses to proceed.
     */
    public OrderInfoTO orderInfo;

    public final ArrayList<PayTypeTO> payTypes = new ArrayList<>();
    /**
     * Its selectedPosition indexes payTypes, and a value at or past the list size means no valid
     * choice.
     */
    public RechargeTypeAdapter rchargeTypeAdapter;
    public RecyclerView payTypeRecycler;

    public QuitRechargeDialog quitDialog;

    @Override
    public final int getLayoutId() {
        return R.layout.ac_recharge_detail;
    }

    @Override
    public final boolean isCategoryScreen() {
        return true;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        setTitle2(getResources().getString(R.string.title_recharge_detail));

        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        gameIcon = findViewById(R.id.img_game_icon);
        gameName = findViewById(R.id.tv_game_name);
        gameDiscount = findViewById(R.id.tv_game_discount);
        userName = findViewById(R.id.tv_recharge_user);
        priceText = findViewById(R.id.tv_recharge_price);
        orderNumText = findViewById(R.id.tv_order_num);
        rechargeMoneyText = findViewById(R.id.tv_recharge_money);
        createTimeText = findViewById(R.id.tv_order_create_time);
        happyCoinText = findViewById(R.id.tv_order_happy_coin_discount);
        payTypeRecycler = findViewById(R.id.recycler_pay_type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        payTypeRecycler.setLayoutManager(layoutManager);

        gameTO = getIntent().getParcelableExtra("recharge_game");
        rechargeMoney = getIntent().getIntExtra("recharge_money", 0);
        ratio = getIntent().getFloatExtra("recharge_ratio", 0f);
        balanceMoney = getIntent().getStringExtra("recharge_balance_money");
        alreadyRecharged = getIntent().getBooleanExtra("KEY_RECHARGEED", false);

        // gameTO comes from the "recharge_game" extra and is used at once, so the launching intent
        // must carry it.
        gameName.setText(gameTO.getName());
        ImageLoader.loadAppIcon(this, gameIcon, gameTO.getIconUrl());
        UiUtils.showDiscount(gameDiscount, gameTO.getAppDiscountTO(), 2);
        // When the game has a valid bargain, BargainCountdown binds it to the same discount view
        // after the plain discount has been set.
        if (gameTO.getBargainTo() != null) {
            if (gameTO.getBargainTo().isValid()) {
                BargainCountdown.DiscountBinder.INSTANCE.bindFinalDiscount(gameDiscount, gameTO.getBargainTo());
            }
        }
        if (AccountManager.currentUser != null) {
            userName.setText(AccountManager.getCurrentLoginName());
        }

        // A zero ratio, which includes a missing extra, becomes 1, so the deduction cap below is
        // never computed from a zero ratio.
        if (ratio == 0) {
            ratio = 1f;
        }

        // Stays 0 when the balance string is empty, so the pay amount below then deducts nothing.
        float mBalanceMoney = 0;
        if (TextUtils.isEmpty(balanceMoney)) {
            happyCoinText.setVisibility(View.GONE);
        } else {
            mBalanceMoney = Float.valueOf(balanceMoney);
            if (mBalanceMoney != 0) {
                happyCoinText.setVisibility(View.VISIBLE);
                if (happyCoinText != null) {
                    //抵扣数不超过本次充值所需的金额
                    BigDecimal decimal = AppHelper.multiplyAmounts(rechargeMoney, ratio);
                    // The balance is rounded to two places only for the comparison. Example: if
                    // the recharge computes to 30 and the balance is 45.5, the line shows the
                    // formatted 30; if the balance is 12.345, the comparison uses 12.35 and the
                    // line shows the original string 12.345.
                    BigDecimal bigDecimal = new BigDecimal(balanceMoney).setScale(2, RoundingMode.HALF_UP);
                    String happyCoin = decimal.doubleValue() < bigDecimal.doubleValue() ? AppHelper.formatAmount(decimal) : balanceMoney;
                    Resources resources = happyCoinText.getResources();
                    String text = resources.getString(R.string.order_happy_count, happyCoin);
                    SpannableString spannable = new SpannableString(text);
                    // The text after the full-width colon is tinted; if there is no such colon,
                    // indexOf returns -1 and the whole string is tinted.
                    int colonIndex = text.indexOf("：");
                    spannable.setSpan(new ForegroundColorSpan(resources.getColor(R.color.colorTips)), colonIndex + 1,
                            text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    happyCoinText.setText(spannable);
                }
            } else {
                happyCoinText.setVisibility(View.GONE);
            }
        }

        if (ratio == 0) {
            //没有游戏的比率，即没有游戏币，不需要抵扣
            payAmount = AppHelper.formatAmount(new BigDecimal((float) rechargeMoney).subtract(new BigDecimal(mBalanceMoney)));
        } else {
            // The pay amount is the computed recharge value minus the rounded balance, clamped so
            // that results at or below 0 become 0 and results strictly between 0 and 0.01 become
            // 0.01. Example: 30.00 minus 12.35 gives 17.65, 30.00 minus 29.995 (rounded to 30.00)
            // gives 0, and a leftover of 0.005 gives 0.01.
            BigDecimal decimal = AppHelper.multiplyAmounts(rechargeMoney, ratio);
            BigDecimal bigDecimal = new BigDecimal(mBalanceMoney).setScale(2, RoundingMode.HALF_UP);
            float temp = decimal.floatValue() - bigDecimal.floatValue();
            payAmount = AppHelper.formatAmount((temp <= 0) ? 0 : ((temp > 0 && temp < 0.01) ? 0.01F : temp));
        }

        // The span starts at index 1, so the "¥" keeps the default size while the space and the
        // amount are drawn at 24sp.
        SpannableString price = new SpannableString(new StringBuilder().append("¥ ").append(payAmount));
        price.setSpan(new AbsoluteSizeSpan(CommonUtil2.spToPx(24.0F)), 1, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        priceText.setText(price);

        // Shows the face amount of the recharge, not the discounted pay amount above.
        rechargeMoneyText.setText(String.format(Locale.getDefault(), "充值金额：¥%s", AppHelper.formatAmount(rechargeMoney)));

        findViewById(R.id.tv_copy_order_num).setOnClickListener(this);
        findViewById(R.id.tv_recharge_right_now).setOnClickListener(this);

        // The order request is sent on every initView, and payment stays blocked until orderInfo
        // is assigned.
        showLoadingError();
        RechargeDetailObserver orderObserver = new RechargeDetailObserver(this, this);
        RequestHelper.request(ApiClient.getServiceC().obtainOrder(), orderObserver);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_copy_order_num) {
            if (orderInfo != null) {
                UiUtils.copyToClipboard(orderInfo.getOrderId());
                UiUtils.showToast("复制成功");
            }
        } else if (viewId == R.id.tv_recharge_right_now) {
            PayTypeTO payType = null;
            // payType stays null when the adapter has not been created or no pay types are loaded,
            // which leads to the same prompt as a selection that is out of range.
            if (rchargeTypeAdapter != null && payTypes.size() > 0) {
                //支持多种支付方式
                int selectPos = rchargeTypeAdapter.selectedPosition;
                if (selectPos >= payTypes.size()) {
                    UiUtils.showToast("请选择充值方式");
                    return;
                }
                payType = payTypes.get(selectPos);
            }

            if (payType == null) {
                UiUtils.showToast("请选择充值方式");
            } else if (orderInfo == null) {
                UiUtils.showToast("订单信息未获取成功");
            } else {
                //已经满额度抵扣的情况下，充值结果的抵扣金额为实际的游戏币抵扣，而不是用户拥有的个数
                if (!TextUtils.isEmpty(balanceMoney)) {
                    // Overwrites the field, so the submitted order and any later clicks use the
                    // capped value. Running it again changes nothing because the capped value
                    // equals the computed recharge value.
                    BigDecimal decimal = AppHelper.multiplyAmounts(rechargeMoney, ratio);
                    BigDecimal bigDecimal = new BigDecimal(balanceMoney).setScale(2, RoundingMode.HALF_UP);
                    if (decimal.doubleValue() < bigDecimal.doubleValue()) {
                        balanceMoney = AppHelper.formatAmount(decimal);
                    }
                }
                //提交订单的balancMoney为实际充值中的抵扣金额，而不是用户拥有游戏币的个数
                if (payType.getTypeId() == 57) {
                    // Type 57 sends the charge-order request from this screen behind a loading
                    // dialog and lets WechatPayObserver handle the reply; every other type passes
                    // the same fields to PayWebActivity.
                    int appId = gameTO.getAppId();
                    String amount = AppHelper.formatAmount(rechargeMoney);
                    String mBalanceMoney = balanceMoney;
                    int payWay = payType.getTypeId();
                    String orderId = orderInfo.getOrderId();
                    String md5 = orderInfo.getOrderMd5();
                    DialogUtil.showLoadingDialog(this, getString(R.string.loading));
                    WechatPayObserver chargeObserver = new WechatPayObserver(this);
                    // A null balance is sent as an empty string, the same as in the PayWebActivity
                    // branch.
                    RequestHelper.request(ApiClient.getServiceC().obtainChargeOrder(appId, amount,
                            mBalanceMoney == null ? "" : mBalanceMoney, payWay, AppUtil.getAppSignature(), orderId, md5),
                            chargeObserver);
                } else {
                    int appId = gameTO.getAppId();
                    String amount = AppHelper.formatAmount(rechargeMoney);
                    String mBalanceMoney = balanceMoney;
                    int payWay = payType.getTypeId();
                    String orderId = orderInfo.getOrderId();
                    String md5 = orderInfo.getOrderMd5();
                    // These extra keys must match the ones PayWebActivity reads.
                    Intent intent = new Intent(this, PayWebActivity.class);
                    intent.putExtra("KEY_APP_ID", appId);
                    intent.putExtra("KEY_AMOUNT", amount);
                    intent.putExtra("KEY_BALANCE_AMOUNT", mBalanceMoney != null ? mBalanceMoney : "");
                    intent.putExtra("KEY_PAY_WAY", payWay);
                    intent.putExtra("KEY_ORDER_ID", orderId);
                    intent.putExtra("KEY_ORDER_MD5", md5);
                    AppUtil.startActivitySafely(this, intent);

                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(PayEvent event) {
        // Every PayEvent closes this screen whatever its result, unlike the game-picking screen,
        // which checks the result.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportPayEvent(IntValue event) {
        // Cancelled payments are not reported. Otherwise, a first-purchase event goes to each
        // event tracker only when the intent said the user had not recharged before, and purchase
        // completion goes to each activation tracker with the raw result code.
        if (event.value != Activity.RESULT_CANCELED) {
            if (!alreadyRecharged) {
                String amount = payAmount;
                String money = String.valueOf(rechargeMoney);
                String name = gameTO.getName();
                String discount = gameDiscount.getText().toString();
                String appId = String.valueOf(gameTO.getAppId());
                String tagName = gameTO.getTagName();
                String orderId = orderInfo.getOrderId();
                try {
                    // One try block wraps the whole loop, so an exception from one tracker skips
                    // the trackers after it.
                    for (EventTracker tracker : TrackerHub.eventTrackers) {
                        tracker.firstPurchase(amount, money, name, discount, appId, tagName, orderId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String amount = payAmount;
            String orderId = orderInfo.getOrderId();
            int result = event.value;
            try {
                for (ActivationTracker tracker : TrackerHub.trackers) {
                    tracker.purchaseCompleted(result, amount, orderId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Redraws only when the selection actually changes; the pay button later reads the new
        // position.
        if (rchargeTypeAdapter != null && rchargeTypeAdapter.selectedPosition != position) {
            rchargeTypeAdapter.selectedPosition = position;
            rchargeTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onBackPressed() {
        // The dialog is created once and reused, but its callback is replaced on every back press.
        if (quitDialog == null) {
            quitDialog = new QuitRechargeDialog(this);
        }
        quitDialog.callback = new RechargeDetailCallback(this);
        quitDialog.show();
    }

    //跳过退出确认，直接返回
    public static void backWithoutConfirm(RechargeDetailActivity activity) {
        // superOnBackPressed exists because a static method cannot call super.onBackPressed on
        // another instance. It reaches the platform back behaviour that the override above
        // replaces with the dialog.
        activity.superOnBackPressed();
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }

}
