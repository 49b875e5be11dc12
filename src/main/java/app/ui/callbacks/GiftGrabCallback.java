/*
 * Handles the gift-grab response for GiftDetailActivity by dispatching on the result code. Code
 * 200 marks the gift as claimed, 4000002 opens a captcha dialog whose GeetestGiftCallback repeats
 * the request, and other codes toast a message. Both onNext and onError first dismiss the loading
 * dialog.
 */
package app.ui.callbacks;

import com.dorrevik.syg.R;
import com.evledex.tos.GiftTO;
import com.evledex.tos.GrabGiftResultTO;
import com.evledex.tos.GtInfoTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.GiftDetailActivity;

import app.net.ApiObserver;
import app.sync.TrackerHub;
import app.util.DialogUtil;
import com.evledex.util.GtUtil;
import app.util.UiUtils;

/**
 * 礼包领取回调，需要验证时弹出极验校验
 */
public final class GiftGrabCallback extends ApiObserver {
    public final GiftDetailActivity activity;
    public final GiftTO gift;

    public GiftGrabCallback(GiftDetailActivity activity, Object tag, GiftTO gift) {
        super(tag);
        this.activity = activity;
        this.gift = gift;
    }

    @Override
    public void onNext(Object response) {
        ResponseTO<GrabGiftResultTO> resultWrap = (ResponseTO<GrabGiftResultTO>) response;
        DialogUtil.dismissLoadingDialog();
        DialogUtil.dismissLoadingDialog();
        // A null envelope returns silently; null data toasts the envelope's own message.
        if (resultWrap == null) {
            return;
        }
        GrabGiftResultTO result = resultWrap.getData();
        if (result == null) {
            UiUtils.showToast(resultWrap.getMsg());
            return;
        }
        if (result.getCode() == 200) {
            // Tracking is reported only when the gift has a channel, using the channel name and
            // the item name.
            if (gift.getChannelTO() != null) {
                TrackerHub.notifyGiftReceived(gift.getChannelTO().getName(), gift.getItemName());
            }
            UiUtils.showToast("领取成功");
            activity.messageView.setText(R.string.getted);
            // The label switches to the claimed text and loses its click listener, so it cannot
            // start another claim.
            activity.messageView.setOnClickListener(null);
        } else if (result.getCode() == 4000002) {
            GtInfoTO gtInfo = result.getData();
            new GtUtil(gtInfo.getGt(),
                    gtInfo.getGtChallenge(),
                    gtInfo.getGtSuccess() == 1
            ).showGtDialog(activity, new GeetestGiftCallback(activity, gift));
        } else {
            // Code 4000004 toasts that the account has no bound phone, 4000006 that the role check
            // failed, and any other code the result's own message.
            UiUtils.showToast(result.getCode() == 4000004 ? "该账号未绑定手机，绑定手机后即可领取" :
                            (result.getCode() == 4000006 ? "角色检验错误，请确认该账号角色是否正常"
                                    : result.getMsg())
            );
        }
    }

    @Override
    public void onError(Throwable e) {
        DialogUtil.dismissLoadingDialog();
        UiUtils.showToast("领取失败");
    }
}
