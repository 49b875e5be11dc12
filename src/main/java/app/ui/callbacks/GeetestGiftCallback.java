/*
 * Captcha listener for gift claiming. On success it stores the three captcha values on the
 * activity and repeats the grab request; that request's GiftGrabCallback may open this captcha
 * again if asked. Failure and cancel are only logged.
 */
package app.ui.callbacks;

import com.evledex.tos.GiftTO;
import com.evledex.tos.GtInfoTO;
import com.evledex.uis.activities.GiftDetailActivity;

import com.evledex.util.LOG;
import app.net.RequestHelper;
import app.util.DialogUtil;
import com.evledex.util.GtUtil;

/**
 * 极验验证码回调，验证通过后重新领取礼包
 */
public final class GeetestGiftCallback implements GtUtil.GtListener {
    public final GiftDetailActivity activity;
    public final GiftTO gift;

    public GeetestGiftCallback(GiftDetailActivity activity, GiftTO gift) {
        this.activity = activity;
        this.gift = gift;
    }

    @Override
    public void onSuccess(String challenge, String validate, String seccode) {
        // A fresh GtInfoTO replaces any earlier one, so each retry sends only the latest captcha
        // result.
        activity.giftInfo = new GtInfoTO();
        activity.giftInfo.setGeetest_challenge(challenge);
        activity.giftInfo.setGeetest_validate(validate);
        activity.giftInfo.setGeetest_seccode(seccode);
        // The loading dialog shown here is dismissed by GiftGrabCallback when the request returns.
        DialogUtil.showLoadingDialog(activity, "加载中");
        RequestHelper.grabGift(gift.getId(),
                activity.giftInfo,
                new GiftGrabCallback(activity, activity, gift)
        );
    }

    @Override
    public void onFailed(String msg) {
        LOG.d("XXX", "onFailed：".concat(msg));
    }

    @Override
    public void onCancel(int msg) {
        LOG.d("XXX", "onCancel：" + msg);
    }
}
