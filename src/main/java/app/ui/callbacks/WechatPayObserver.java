/*
 * Turns a server order response into a WeChat Pay request. It closes the loading dialog first. On
 * code 2000 with data, it copies the fields of PayWechatResultTO into an OpenSDK PayReq and sends
 * it through CommonUtil2.getWxApi. Code 2003 shows a login-expired toast, and other outcomes show
 * the server message or a default failure text.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.evledex.tos.PayWechatResultTO;
import com.evledex.tos.ResponseTO;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.common.CommonUtil2;
import app.net.ApiObserver;
import app.util.DialogUtil;
import app.util.UiUtils;

public final class WechatPayObserver extends ApiObserver {
    public WechatPayObserver(Object paramObject) {
        super(paramObject);
    }

    public void onError(Throwable paramThrowable) {
        // A request or parsing failure shows a toast saying the payment service request failed.
        DialogUtil.dismissLoadingDialog();
        UiUtils.showToast("支付失败，请求服务异常");
    }

    public void onNext(Object paramObject) {
        ResponseTO response = (ResponseTO) paramObject;
        DialogUtil.dismissLoadingDialog();
        if (response.getCode() == 2003) {
            UiUtils.showToast("登录已失效，请重新登录");
        } else if ((response.getCode() == 2000) && (response.getData() != null)) {
            PayWechatResultTO payResult = (PayWechatResultTO) response.getData();
            // The signature and order fields come from the server response; the client only copies
            // them, unchanged, into the request.
            PayReq localPayReq = new PayReq();
            localPayReq.appId = payResult.getAppId();
            localPayReq.partnerId = payResult.getPartnerId();
            localPayReq.prepayId = payResult.getPrepayId();
            localPayReq.packageValue = payResult.getPackageValue();
            localPayReq.nonceStr = payResult.getNonceStr();
            localPayReq.timeStamp = payResult.getTimeStamp();
            localPayReq.sign = payResult.getSign();
            CommonUtil2.getWxApi().sendReq(localPayReq);
        } else {
            String msg = response.getMsg();
            String str = "支付失败，请求微信支付异常";
            // A non-empty server message replaces the default. For example, an empty msg shows
            // 支付失败，请求微信支付异常 (payment failed, WeChat Pay request error).
            if (!TextUtils.isEmpty(msg)) {
                str = msg;
            }
            UiUtils.showToast(str);
        }
    }
}
