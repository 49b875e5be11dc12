package pay.helper;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * Receives the value of the result page's getPayStatus() call. The page reports the status to the
 * app itself through the JS bridge, so the returned value is only logged.
 */
public final class PayStatusCallback implements ValueCallback<String> {

    @Override
    public void onReceiveValue(String value) {
        Log.d("PayStatusCallback", "getPayStatus: " + value);
    }
}
