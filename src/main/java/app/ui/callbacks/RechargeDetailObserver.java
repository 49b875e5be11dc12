/*
 * Handles the order-detail response for the recharge detail screen. Code 2003 means the login has
 * expired and closes the screen. Code 2000 stores the OrderInfoTO, fills in the order number and
 * creation time, and builds the payment-type list from the usable entries. Any other code, or a
 * network error, calls showLoading2.
 */
package app.ui.callbacks;

import com.dorrevik.syg.R;
import com.evledex.tos.OrderInfoTO;
import com.evledex.tos.PayTypeTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.RechargeDetailActivity;
import com.evledex.uis.adapters.RechargeTypeAdapter;

import java.util.Iterator;
import java.util.List;

import app.common.CommonUtil2;
import app.net.ApiObserver;
import app.util.UiUtils;

public final class RechargeDetailObserver extends ApiObserver {
    public final RechargeDetailActivity activity;

    public RechargeDetailObserver(RechargeDetailActivity paramRechargeDetailActivity, Object paramObject) {
        super(paramObject);
        activity = paramRechargeDetailActivity;
    }

    public void onError(Throwable paramThrowable) {
        activity.showLoading2();
    }

    public void onNext(Object paramObject) {
        ResponseTO response = (ResponseTO) paramObject;
        // The expired-session check comes first, so such a response closes the screen instead of
        // rendering.
        if (response.getCode() == 2003) {
            UiUtils.showToast("登录已失效，请重新登录");
            activity.finish();
        } else if (response.getCode() == 2000) {
            activity.showContent();
            activity.orderInfo = (OrderInfoTO) response.getData();
            activity.orderNumText.setText(activity.getResources().getString(R.string.order_num, new Object[]{activity.orderInfo.getOrderId()}));
            // The creation time shown is the order's server time, not the device clock, formatted
            // down to the second.
            activity.createTimeText.setText(activity.getResources().getString(R.string.order_create_time, new Object[]{CommonUtil2.formatDate(activity.orderInfo.getServerTime(), "yyyy-MM-dd HH:mm:ss")}));
            List<PayTypeTO> payTypeList = activity.orderInfo.getPayTypeList();
            // With no payment list, no adapter is created and the recycler keeps whatever it had.
            if (payTypeList != null) {
                Iterator<PayTypeTO> iterator = payTypeList.iterator();
                while (iterator.hasNext()) {
                    PayTypeTO payTypeTO = iterator.next();
                    // type 252 is never offered here
                    if (payTypeTO.isUse() && payTypeTO.getTypeId() != 252) {
                        // Entries are appended to the activity's payTypes list without clearing it
                        // first.
                        activity.payTypes.add(payTypeTO);
                    }
                }
                activity.rchargeTypeAdapter = new RechargeTypeAdapter(activity, activity.payTypes);
                // The activity itself handles item clicks, so picking a payment type is handled
                // there.
                activity.rchargeTypeAdapter.setOnItemClickListener(activity);
                activity.payTypeRecycler.setAdapter(activity.rchargeTypeAdapter);
            }
        } else {
            // Any code other than 2003 or 2000 leads to the same state as a network error.
            activity.showLoading2();
        }
    }
}
