/*
 * Handles a successful API reply by starting the payment step that matches the channel code
 * returned by PayMethodActivity.g. onSuccess takes the voucher (key "tn") and appId from the reply
 * and calls a.a() on the activity. It then compares that code with each a_2.a code in turn, and
 * either hands the voucher to PayMethodActivity.i, opens a WeChat or QQ activity, or starts the
 * UnionPay SDK. Each launch that goes through passes TRUE to h, and a UnionPay start failure
 * passes FALSE and unwinds the flow.
 */
package app.bramelio.pay;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.bramelio.api.ApiResult;
import app.bramelio.flow.PayFlowController;
import app.bramelio.flow.PayUiHelper;
import app.bramelio.util.HexTable;
import app.tasks.NotifyTask;
import app.common.CommonUtil2;

import com.bramelio.plugin.inner_plugin.qqwp.activity.QQWapPayActivity;
import com.bramelio.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity;
import com.bramelio.plugin.presenter.BasePresenter;
import com.bramelio.plugin.presenter.PayMethodActivity;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;

public final class PayDispatcher extends NotifyTask {
    public final PayMethodActivity activity;

    public PayDispatcher(PayMethodActivity activity) {
        super(activity);
        this.activity = activity;
    }
    @Override
    public final void onSuccess(ApiResult result) {
        HashMap resultMap = result.data;
        // Here the voucher comes from the "tn" key, while PayStepCallback reads "payVoucher"; if
        // the key is missing, null is passed on.
        String payVoucher = (String) resultMap.get("tn");
        String appId = (String) resultMap.get("appId");
        PayMethodActivity activity = this.activity;
        activity.a.a();
        String CHANNEL_ALIPAY = androidx.concurrent.futures.a_2.a(2);
        // The channel checks are separate ifs, not else-if, so a branch runs for every code equal
        // to g's result; if none match, only a.a() has run.
        if (CHANNEL_ALIPAY.equals(PayMethodActivity.g(activity))) {
            PayMethodActivity.i(activity, payVoucher);
        }
        //微信服务窗支付
        String CHANNEL_WECHAT_SW = androidx.concurrent.futures.a_2.a(3);
        if (CHANNEL_WECHAT_SW.equals(PayMethodActivity.g(activity))) {
            // Output type "3" goes to the host app's own WXPayEntryActivity, whose component name
            // is built from getPackageName(). Any other result goes to WeChatNotifyActivity, which
            // also receives the raw respOutputType.
            if (CommonUtil2.equalsSafe((String) resultMap.get("respOutputType"), "3")) {
                Intent intent = new Intent();
                String packageName = activity.getPackageName();
                // For example, package com.example.game gives the class
                // com.example.game.wxapi.WXPayEntryActivity.
                intent.setComponent(new ComponentName(packageName, String.valueOf(packageName).concat(".wxapi.WXPayEntryActivity")));
                Bundle bundle = new Bundle();
                String wxAppId  = PayMethodActivity.j(activity).getClass()==null?null:null;
                bundle.putString("appId", wxAppId);
                bundle.putString("mhtOrderNo", (String) resultMap.get("mhtOrderNo"));
                bundle.putString("payVoucher", payVoucher);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                PayMethodActivity.h(activity, Boolean.TRUE);
            } else {
                Intent intent = new Intent(activity, WeChatNotifyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tn", payVoucher);
                bundle.putString("appId", appId);
                bundle.putString("mhtOrderNo", (String) resultMap.get("mhtOrderNo"));
                bundle.putString("respOutputType", (String) resultMap.get("respOutputType"));
                intent.putExtras(bundle);
                activity.startActivity(intent);
                PayMethodActivity.h(activity, Boolean.TRUE);
            }
        }
        //qq钱包支付
        String CHANNEL_QQWP = androidx.concurrent.futures.a_2.a(6);
        if (CHANNEL_QQWP.equals(PayMethodActivity.g(activity))) {
            Intent intent = new Intent(activity, QQWapPayActivity.class);
            Bundle bundle = new Bundle();
            String appId2 =  PayMethodActivity.j(activity).getClass()==null?null:null;
            bundle.putString("appId", appId2);
            bundle.putString("mhtOrderNo", (String) resultMap.get("mhtOrderNo"));
            bundle.putString("payVoucher", payVoucher);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            PayMethodActivity.h(activity, Boolean.TRUE);
        }
        //银联
        String PAY_CHANNEL_UNIONPAY = androidx.concurrent.futures.a_2.a(1);
        if (PAY_CHANNEL_UNIONPAY.equals(PayMethodActivity.g(activity))) {
            // Throwable rather than Exception is caught, so an Error the UnionPay SDK raises while
            // loading its native library, such as UnsatisfiedLinkError, also reaches the fallback.
            try {
                UPPayAssistEx.startPay(activity, null, null, payVoucher, "00");
                PayMethodActivity.h(activity, Boolean.TRUE);
            } catch (Throwable e) {
                Log.e("bramelio", "银联动态库加载失败");
                e.printStackTrace();
                // The fallback passes FALSE to h, resets the UI helper and fails the flow, then
                // runs BasePresenter.d() and payLoader.load().
                PayMethodActivity.h(activity, Boolean.FALSE);
                PayUiHelper.reset();
                PayFlowController.instance.fail();
                BasePresenter.d();
                HexTable.payLoader.load();
            }
        }
    }
}
