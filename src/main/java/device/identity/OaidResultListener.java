/*
 * Turns an OAID result into the device UDID, which is the MD5 of the OAID, or of the Android ID
 * when the OAID is empty or all zeros. The UDID is cached in DeviceIdentifier.udid, written to the
 * .udid file, passed to the callback and then broadcast to the registered listeners.
 */
package device.identity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evledex.oaidfacade.OaidCallback;

import callbacks.UdidSaveCallback;

public final class OaidResultListener implements OaidCallback {
    public final Context context;
    public final DeviceIdentifier.UdidCallback callback;
    public OaidResultListener(Context context, UdidSaveCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onOaidResult(int statusCode,
                             String message,
                             String oaid,
                             String vaid,
                             String aaid) {
        Log.d("DeviceInfo", "oaid=" + oaid + ", vaid=" + vaid + ", aaid=" + aaid);
        // statusCode is not checked, so every result, a 198 included, rebuilds and rewrites the
        // UDID.
        if (DeviceIdentifier.isAllZeros(oaid)) oaid = "";
        DeviceIdentifier.udid = DeviceIdentifier.md5(TextUtils.isEmpty(oaid) ? DeviceIdentifier.getAndroidId(context) : oaid);
        Log.d("DeviceInfo", "onOaidResult build udid = " + DeviceIdentifier.udid);
        DeviceIdentifier.writeUdidFile(context, DeviceIdentifier.udid);
        callback.onUdid(DeviceIdentifier.udid);
        DeviceIdentifier.notifyListeners(DeviceIdentifier.udid);
    }
}
