package app.sync;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.config.AppHelper;
import com.evledex.accountshare.core.MD5Util;
import app.net.ApiClient;
import app.net.NoopSubscriberOne;
import app.net.RequestHelper;

import com.evledex.SygApp;

public final class DeviceIdActivateTracker extends ActivateTracker {

    /**
     * Codes sent as strings: start 0, open 1, register 2, launch 6.
     */
    public static void sendDeviceActivation(int activationType) {
        final String type = String.valueOf(activationType);
        final TelephonyManager telephonyManager =
                (TelephonyManager) SygApp.instance.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service, an empty string is used for the device id. On Android,
        // getDeviceId needs the phone-state permission and throws SecurityException without it;
        // that is caught and the empty id is used.
        String rawDeviceId = "";
        try {
            rawDeviceId = telephonyManager != null ? telephonyManager.getDeviceId() : "";
        } catch (SecurityException e) {
            // No phone-state access: keep the empty device id.
        }
        final String deviceId = MD5Util.encode(rawDeviceId, true);
        // The Android id comes from Settings.System, read through the SygApp.instance resolver.
        final String androidId = MD5Util.encode(Settings.System.getString(SygApp.instance.getContentResolver(), Settings.System.ANDROID_ID), true);
        final String channel = AppHelper.channel;
        NoopSubscriberOne noopSubscriberOne = new NoopSubscriberOne();
        RequestHelper.request(ApiClient.getServiceB()
                .reportDeviceActivation(deviceId, androidId, channel, type, "1", 0), noopSubscriberOne);
    }


    /**
     * Each hook differs only in the code it reports. Keep the codes distinct from each other.
     */
    @Override
    public final void activateOnStart() {
        sendDeviceActivation(0);
    }

    @Override
    public final void activateOnLaunch() {
        sendDeviceActivation(6);
    }

    @Override
    public final void activateOnRegister() {
        sendDeviceActivation(2);
    }

    @Override
    public final void activateOnOpen() {
        sendDeviceActivation(1);
    }
}
