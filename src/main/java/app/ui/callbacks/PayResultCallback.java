/*
 * Observer that stores the customer-service info on PayWebActivity only when the response
 * succeeded and its status equals 1.
 */
package app.ui.callbacks;

import com.evledex.tos.CustomerServiceTo;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.PayWebActivity;

import app.net.ApiObserver;

/**
 * 查询客服信息回调
 */
public final class PayResultCallback extends ApiObserver {
    public final PayWebActivity activity;

    public PayResultCallback(PayWebActivity activity, Object tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onNext(Object res) {
        ResponseTO<CustomerServiceTo> resp = (ResponseTO<CustomerServiceTo>) res;
        // A null or failed response is dropped silently.
        if (resp == null || !resp.success()) {
            return;
        }
        CustomerServiceTo customer = resp.getData();
        // Any status other than 1 leaves the activity's customerService as it was.
        if (customer.getStatus() != 1) {
            return;
        }
        activity.customerService = customer;
    }

    @Override
    public void onError(Throwable e) {
    }
}
