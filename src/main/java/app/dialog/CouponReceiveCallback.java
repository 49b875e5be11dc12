/*
 * Handles the result of a coupon receive request for one row of a CouponDialog. Both paths dismiss
 * the loading dialog; an error shows a fixed toast and an unsuccessful response shows the server
 * message. On success it reports the claim to each registered tracker, then marks the coupon
 * claimed and usable. For time type 2 it also sets the validity window, and it redraws only that
 * row.
 */
package app.dialog;

import com.evledex.tos.GameCouponTO;
import com.evledex.tos.ResponseTO;

import app.net.ApiObserver;
import app.sync.EventTracker;
import app.sync.TrackerHub;
import app.util.DialogUtil;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public final class CouponReceiveCallback extends ApiObserver {
    public final CouponDialog dialog;
    public final int position;

    public CouponReceiveCallback(CouponDialog dialog, Object tag, int position) {
        super(tag);
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onError(Throwable t) {
        DialogUtil.dismissLoadingDialog();
        UiUtils.showToast("领取失败");
    }

    @Override
    public final void onNext(Object o) {
        ResponseTO response = (ResponseTO) o;
        DialogUtil.dismissLoadingDialog();
        if (response.success()) {
            CouponDialog dialog = this.dialog;
            List<GameCouponTO> coupons = dialog.coupons;
            int position = this.position;

            // The dialog's list is read when the response arrives, so the row is whatever coupons
            // holds at this position then.
            GameCouponTO data = coupons.get(position);
            String rewardType = data.afType;
            String rewardName = data.getTitle();
            String rewardWorth = String.valueOf(data.getAmount());
            String rewardBaseId = String.valueOf(data.getBaseId());
            try {
                // 通知各事件上报器领券成功
                for (EventTracker item : (ArrayList<EventTracker>) TrackerHub.eventTrackers) {
                    item.voucherClaimed(rewardType, rewardName, rewardWorth, rewardBaseId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 领取后立刻修改状态
            data.setStateShow(2); // 可使用
            data.setReceiveStatus(true);
            // 修改有效期
            if (data.getTimeType() == 2) { // 领取后生效
                int validDays = data.getDays();
                long validStart = System.currentTimeMillis();
                data.setValidityStartTime(validStart);
                // 24L makes the product long; 30 days is 2,592,000,000 ms, more than an int holds.
                // For 7 days the end is start plus 604,800,000 ms.
                long validEnd = validStart + validDays * 24L * 60 * 60 * 1000;
                data.setValidityEndTime(validEnd);
            }
            dialog.adapter.notifyItemRangeChanged(position, 1);
        } else {
            UiUtils.showToast(response.getMsg());
        }
    }
}
