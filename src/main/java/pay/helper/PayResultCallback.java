/*
 * Takes a WebView script result, parses it as an int and posts it on the default EventBus. A
 * non-numeric result, such as JSON null or a quoted string, is only logged.
 */
package pay.helper;

import android.util.Log;
import android.webkit.ValueCallback;

public final class PayResultCallback implements ValueCallback<String> {
    @Override
    public final void onReceiveValue(String value) {
        Log.i("PayHelper", "getpayResultByJs:" + value);
        try {
            int payStatus = Integer.parseInt(value);
            org.greenrobot.eventbus.EventBus.getDefault().post(new app.event.IntValue(payStatus));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
