package app.login.prefetch;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.config.AppHelper;

/**
 * Device facts for one-key login: the stored device id, model, brand, OS version, package name
 * and the SIM's carrier.
 */
public final class DeviceIdProvider {

    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    private DeviceIdProvider() {
    }

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }

    /** The id made once and stored under "cl_jm_a4". */
    public String getDeviceId(Context context) {
        return AppHelper.getOrCreateDeviceId(context);
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** "CMCC", "CUCC" or "CTCC" from the SIM's operator code, else "Unknown_Operator". */
    public String getOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = manager == null ? null : manager.getSimOperator();
        if (code == null) {
            return "Unknown_Operator";
        }
        switch (code) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "CMCC";
            case "46001":
            case "46006":
            case "46009":
                return "CUCC";
            case "46003":
            case "46005":
            case "46011":
                return "CTCC";
            default:
                return "Unknown_Operator";
        }
    }
}
