/*
 * Checks the real-name status for QsActivity. On a successful response whose IdAuthTo reports user
 * status 0, it shows a toast asking for real-name verification, opens that flow and closes the
 * screen. Errors only restore the content view.
 */
package app.ui.callbacks;

import com.evledex.tos.IdAuthTo;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.QsActivity;

import app.net.ApiObserver;
import app.util.Navigator;
import app.util.UiUtils;

public final class RealNameCheckObserver extends ApiObserver {
    public final QsActivity activity;

    public RealNameCheckObserver(QsActivity paramQsActivity, Object paramObject) {
        super(paramObject);
        activity = paramQsActivity;
    }

    public void onError(Throwable paramThrowable) {
        activity.showContent();
    }

    public void onNext(Object paramObject) {
        ResponseTO response = (ResponseTO) paramObject;
        // Any other status, and any failed response, leaves the screen open. The cast assumes a
        // successful response carries an IdAuthTo.
        if ((response.success()) && (((IdAuthTo) response.getData()).getUserStatus() == 0)) {
            UiUtils.showToast("请先实名认证");
            Navigator.openRealNameAuth(activity, 0, false);
            activity.finish();
        }
    }
}
