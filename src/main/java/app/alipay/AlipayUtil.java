package app.alipay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Whether the Alipay app is there to take a payment.
 */
public final class AlipayUtil {
    private AlipayUtil() {
    }

    public static boolean isAvailable(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(activity.getPackageManager()) != null;
    }
}
