/*
 * Callback for an API request that either starts the channel's payment step or unwinds the pay
 * flow. An error and a failure both fail PayFlowController.instance, call d() on the activity and
 * call HexTable.payLoader.load(), while onComplete calls a.a() on the activity. onSuccess needs a
 * non-blank "payVoucher" in the reply. It then checks the code from PayMethodActivity.g against
 * each a_2.a code and starts UnionPay or opens a WeChat or QQ activity.
 */
package app.bramelio.pay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.bramelio.api.ApiResult;
import app.bramelio.flow.PayFlowController;
import app.bramelio.flow.PayUiHelper;
import app.bramelio.log.Logger2;
import app.bramelio.util.HexTable;
import app.common.CommonUtil2;

import com.bramelio.plugin.inner_plugin.qqwp.activity.QQWapPayActivity;
import com.bramelio.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity;
import com.bramelio.plugin.presenter.PayMethodActivity;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

public final class PayStepCallback extends Logger2 {
    public final PayMethodActivity activity;

    public PayStepCallback(PayMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(ApiResult result) {
        // Every branch of this chain calls fail(), so the error code and messages do not change
        // the outcome.
        if("A002".equals(result.errorCode)){
            PayFlowController.instance.fail();
        } else if("A003".equals(result.errorCode)) {
            PayFlowController.instance.fail();
        } else if(result.errorMsg!=null&&result.errorDetail!=null){
            PayFlowController.instance.fail();
        }else{
            PayFlowController.instance.fail();
        }
        activity.d();
        HexTable.payLoader.load();
    }

    @Override
    public final void onFailure() {
        PayFlowController.instance.fail();
        activity.d();
        HexTable.payLoader.load();
    }

    @Override
    public final void onComplete() {
        activity.a.a();
    }

    @Override
    public final void onSuccess(ApiResult result) {
        Map resultMap = result.data;
        // Unlike PayDispatcher, this reads the voucher from the "payVoucher" key rather than "tn".
        String payVoucher =(String) resultMap.get("payVoucher");
        // A blank voucher resets the UI helper and runs the same teardown as onError, then returns
        // before any channel is tried.
        if(CommonUtil2.isBlankString(payVoucher)){
            PayUiHelper.reset();
            PayFlowController.instance.fail();
            activity.d();
            HexTable.payLoader.load();
            return ;
        }
        String CHANNEL_UNIONPAY = androidx.concurrent.futures.a_2.a(1);
        PayMethodActivity activity = this.activity;
        if (CHANNEL_UNIONPAY.equals(PayMethodActivity.g(activity))) {
            // Throwable is caught so that a native-library Error from the UnionPay SDK, such as
            // UnsatisfiedLinkError, also reaches the fallback; the fallback here calls
            // activity.d() where PayDispatcher calls BasePresenter.d().
            try {
                UPPayAssistEx.startPay(activity, null, null, payVoucher, "00");
                PayMethodActivity.h(activity, Boolean.TRUE);
            } catch (Throwable e) {
                Log.e("bramelio", "银联动态库加载失败");
                e.printStackTrace();
                PayMethodActivity.h(activity, Boolean.FALSE);
                PayUiHelper.reset();
                PayFlowController.instance.fail();
                activity.d();
                HexTable.payLoader.load();
            }
        }

        String CHANNEL_ALIPAY = androidx.concurrent.futures.a_2.a(2);
        if (CHANNEL_ALIPAY.equals(PayMethodActivity.g(activity))) {
        }

        String CHANNEL_WECHAT = androidx.concurrent.futures.a_2.a(4);
        if (CHANNEL_WECHAT.equals(PayMethodActivity.g(activity))){
        }

        String CHANNEL_WECHAT_SW = androidx.concurrent.futures.a_2.a(3);
        if (CHANNEL_WECHAT_SW.equals(PayMethodActivity.g(activity)))  {
            Intent wechatntent = new Intent(activity, WeChatNotifyActivity.class);
            Bundle wechatParam = new Bundle();
            wechatParam.putString("payVoucher", payVoucher);
            String appId = null;

            appId =  PayMethodActivity.j(activity).getClass()==null?null:null;
            wechatParam.putString("appId", appId);
            // The order number comes from PayMethodActivity.l rather than from the reply data,
            // unlike in PayDispatcher.
            wechatParam.putString("mhtOrderNo", PayMethodActivity.l(activity));
            wechatntent.putExtras(wechatParam);
            activity.startActivity(wechatntent);
            PayMethodActivity.h(activity, Boolean.TRUE);
        }

        String CHANNEL_QQWP = androidx.concurrent.futures.a_2.a(6);
        if (CHANNEL_QQWP.equals(PayMethodActivity.g(activity))) {
            Intent qqwpIntent = new Intent(activity, QQWapPayActivity.class);
            Bundle qqwpParam = new Bundle();
            qqwpParam.putString("appId", PayMethodActivity.j(activity).getClass()==null?null:null);
            qqwpParam.putString("mhtOrderNo", PayMethodActivity.l(activity));
            qqwpParam.putString("payVoucher", payVoucher);
            qqwpIntent.putExtras(qqwpParam);
            activity.startActivity(qqwpIntent);
            // Each activity launched here passes TRUE to h, as the UnionPay success path does,
            // while a UnionPay start failure passes FALSE.
            PayMethodActivity.h(activity, Boolean.TRUE);
        }
    }
}
