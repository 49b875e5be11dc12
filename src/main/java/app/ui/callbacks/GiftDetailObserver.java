/*
 * Handles the gift-detail response of GiftDetailActivity. Any kind of failure switches the page to
 * showLoading2, and the server message is toasted when a response came back. Success resets the
 * loading view, writes the gift's name, description, remaining count, expiry and usage tips, and
 * stores the get button in messageView for GiftReceiveCallback.
 */
package app.ui.callbacks;

import android.widget.TextView;

import com.dorrevik.syg.R;
import com.evledex.tos.GiftTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.GiftDetailActivity;

import app.net.ApiObserver;
import app.util.UiUtils;

/**
 * Fills the gift detail page from the loaded gift; the get button takes the gift.
 */
public final class GiftDetailObserver extends ApiObserver {
    public final GiftDetailActivity activity;

    public GiftDetailObserver(GiftDetailActivity giftDetailActivity, GiftDetailActivity context) {
        super(context);
        activity = giftDetailActivity;
    }

    public final void onError(Throwable paramThrowable) {
        activity.showLoading2();
    }

    public final void onNext(Object paramObject) {
        ResponseTO response = (ResponseTO) paramObject;
        // A successful response with null data is treated as a failure, so the page never shows an
        // empty gift.
        if (response == null || !response.success() || response.getData() == null) {
            activity.showLoading2();
            if (response != null) {
                UiUtils.showToast(response.getMsg());
            }
            return;
        }
        activity.resetLoading();
        // The data must be a GiftTO. The remaining count written below is stocks minus sale count:
        // 100 in stock with 37 sold shows 63.
        GiftTO gift = (GiftTO) response.getData();
        ((TextView) activity.findViewById(R.id.agd_tv_gift_name)).setText(gift.getItemName());
        ((TextView) activity.findViewById(R.id.agd_tv_gift_content)).setText(gift.getDescription());
        ((TextView) activity.findViewById(R.id.agd_tv_gift_remain)).setText("剩余：" + (gift.getStocks() - gift.getSaleCnt()));
        ((TextView) activity.findViewById(R.id.agd_tv_gift_valid_day)).setText("有效期至：" + gift.getItemExpireDate());
        ((TextView) activity.findViewById(R.id.agd_tv_get_tips)).setText(gift.getAccountUsage());
        // messageView is kept on the activity so GiftReceiveCallback can mark this button as
        // taken; DispatchClickListener with type 3 takes the gift.
        activity.messageView = activity.findViewById(R.id.agd_tv_gift_get);
        activity.messageView.setOnClickListener(new DispatchClickListener(3, activity, gift));
    }
}
