/*
 * Builds and caches device identifiers in static volatile fields: an OAID obtained asynchronously
 * through OaidFacade, an Android ID with an install-time fallback, an encrypted build-info string,
 * and a UDID kept in a file under the app's external files directory. getOaid caches the first
 * result with a status other than 198, so later calls answer at once. A 198 result parks the
 * caller in pendingCallbacks until PendingOaidCertProvider.onRefreshOaidResult delivers a final
 * status. md5 turns raw IDs into lowercase hex, and notifyListeners reaches UDID listeners through
 * weak references held in listeners.
 */
package device.identity;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.evledex.accountshare.core.MD5Util;

import com.evledex.db.DatabaseUtil;
import com.evledex.oaidfacade.OaidCallback;
import com.evledex.oaidfacade.OaidFacade;
import com.evledex.oaidfacade.SampleOaidCertProvider;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.UUID;

public final class DeviceIdentifier {
    /**
     * Holds WeakReference entries whose referents notifyListeners casts to UdidListener; cleared
     * references stay in the list and are skipped.
     */
    public static final ArrayList listeners = new ArrayList();

    // 首次获取 oaid 时创建，并设置给 OaidFacade
    public static PendingOaidCertProvider certProvider = null;

    // 收到 198 的回调先放这里，等 onRefreshOaidResult 收到其他结果后再重新触发
    public static final HashSet pendingCallbacks = new HashSet<OaidCallback>();


    /**
     * Indexed by a 4-bit value from 0 to 15.
     */
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Returns the MD5 digest of the string's bytes in the platform default charset as 32 lowercase
     * hex characters. Each byte yields two characters: byte 0xAB (171) gives
     * HEX_DIGITS[171>>>4=10]='a' and then HEX_DIGITS[171&15=11]='b'.
     */
    public static String md5(String str) {
        String md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            byte[] bytes = md.digest(str.getBytes());
            char[] chars = new char[bytes.length << 1];
            for (int index = 0, i = 0; index < bytes.length; index++) {
                // Masking with 255 turns a negative byte into 0–255; without it, >>> on the
                // sign-extended int would index far past the table.
                int byteVal = bytes[index] & 255;
                chars[i++] = HEX_DIGITS[byteVal >>> 4];
                chars[i++] = HEX_DIGITS[byteVal & 15];
            }
            md5 = new String(chars);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Falls back to a name-based UUID of the same bytes with the hyphens removed, which is
            // still 32 hex characters.
            md5 = UUID.nameUUIDFromBytes(str.getBytes())
                    .toString().replace("-", "");
        }
        return md5;
    }


    /**
     * Rebuilds an eight-character salt from codes, places value between its first four and its
     * last four characters, and passes the result to MD5Util.encode; any exception yields an empty
     * string.
     */
    public static String saltedHash(String value) {
        String result = "";
        try {
            int[] codes = {53156, 53001, 52891, 48320, 52655, 61818, 41677, 59223, 54634, 51264};
            char[] str = new char[9];
            // Entry 1 of codes is skipped and every other entry i goes to slot i-1 (entry 0 to
            // slot 0), so slots 0–8 are filled and the String keeps the first eight.
            for (int i = 0; i < 10; i++) {
                if (i != 1) {
                    int index = i == 0 ? 0 : i - 1;
                    int code = (codes[i] - index) - 1;
                    str[index] = (char) ((code & 255) - (255 - (code >> 8)));
                }
            }
            String temp = new String(str, 0, 8);
            result = MD5Util.encode(temp.substring(0, 4) + value + temp.substring(4), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * These are process-wide caches; volatile makes a value written on a callback thread visible
     * to other threads. udid is set by OaidResultListener, oaid by getOaid and deviceInfo by
     * getDeviceInfo.
     */
    public static volatile String udid;
    public static volatile String oaid;
    public static volatile String deviceInfo;

    /**
     * Computes the encrypted string once and caches it. The joined text has eight '&'-separated
     * fields, with the model, display ID and release version in positions four to six and null in
     * the others.
     */
    public static String getDeviceInfo() {
        if (deviceInfo != null) return deviceInfo;
        String model = Build.MODEL;
        String id = Build.DISPLAY;
        String sdkVersion = Build.VERSION.RELEASE;
        String encode = DatabaseUtil.sdkEncrypt(TextUtils.join("&", new String[]{null, null, null, model, id, sdkVersion, null, null}));
        deviceInfo = encode;
        return deviceInfo;
    }

    /**
     * Cert provider installed into OaidFacade; its refresh callback releases the callbacks parked
     * on status 198.
     */
    public static final class PendingOaidCertProvider  extends SampleOaidCertProvider {

        public PendingOaidCertProvider(Context context) {
            super(context);
        }

        @Override
        public String loadCertFromLocal() {
            return super.loadCertFromLocal();
        }

        @Override
        public void onRefreshOaidResult(int statusCodeIn,
                                        String msgIn,
                                        String oaidIn,
                                        String vaidIn,
                                        String aaidIn) {

            Log.d("DeviceInfo", "onRefreshOaidResult pendingOaidCallback, code=" + statusCodeIn);
            // 198 时继续等待，不触发挂起的回调
            if (statusCodeIn == 198) return;
            try {
                // Each pending callback is called with the refreshed result and then removed, so
                // it fires once. If one throws, the loop stops and that callback and the remaining
                // ones stay pending for the next refresh.
                Iterator iterator = pendingCallbacks.iterator();
                while (iterator.hasNext()) {
                    OaidCallback callback = (OaidCallback) iterator.next();
                    callback.onOaidResult(statusCodeIn, msgIn, oaidIn, vaidIn, aaidIn);
                    iterator.remove();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Delivers the OAID to callback, from the cache with status 200 if it is already known,
     * otherwise through OaidFacade; a null or all-zero OAID is reported as an empty string.
     */
    public static void getOaid(Context context, OaidCallback callback) {
        try {
            Log.d("DeviceInfo", "getOaid start");

            // An empty cached value still counts as known, so a device without an OAID is answered
            // here with 200 and "".
            if (oaid != null) {
                Log.d("DeviceInfo", "return prefetched oaid = " + oaid);
                callback.onOaidResult(200, "", oaid, null, null);
                return;
            }
            // Creates and registers the provider only once, so onRefreshOaidResult runs on a
            // single shared instance.
            if (certProvider == null) {
                certProvider = new PendingOaidCertProvider(context);
                OaidFacade.INSTANCE.setOaidCertProvider(certProvider);
            }
            OaidFacade.getOaid(context, new OaidCallback() {
                @Override
                public void onOaidResult(int statusCodeIn, String msgIn, String oaidIn, String vaidIn, String aaidIn) {
                    Log.d("DeviceInfo", "onOaidResult " + statusCodeIn + ", " + msgIn + ", " + oaidIn);

                    if (oaidIn == null || DeviceIdentifier.isAllZeros(oaidIn)) {
                        oaidIn = "";
                    }
                    // A 198 result is passed through at once, and the callback is parked so it is
                    // called again after a later final refresh.
                    if (statusCodeIn == 198) {
                        pendingCallbacks.add(callback);
                        callback.onOaidResult(statusCodeIn, msgIn, oaidIn, vaidIn, aaidIn);
                        return;
                    }
                    // Caches only final statuses, so a 198 result leaves oaid null and the next
                    // getOaid queries OaidFacade again.
                    DeviceIdentifier.oaid = oaidIn;
                    callback.onOaidResult(statusCodeIn, msgIn, oaidIn, vaidIn, aaidIn);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DeviceInfo", "getOaid Exception");
            // On failure the OAID is cached as empty and status 199 is reported, so later calls
            // return "" with 200 without retrying.
            String str = "";
            oaid = str;
            callback.onOaidResult(199, "getOaid Exception", "", "", "");
        }

    }

    /**
     * Returns the ANDROID_ID setting. If it is all zeros, empty or one fixed value, it falls back
     * to the app's first-install time in milliseconds, or to the current time when that is
     * unavailable; for example, "0000-0000" becomes the install timestamp as a string.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            if (isAllZeros(androidId)) androidId = "";
            if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
                long startTime = 0L;
                try {
                    startTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A zero value means getPackageInfo threw or reported no install time.
                if (startTime <= 0) startTime = System.currentTimeMillis();
                androidId = String.valueOf(startTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading the setting also yields the current time, so the result is
            // never null.
            androidId = String.valueOf(System.currentTimeMillis());
        }
        return androidId;

    }

    /**
     * Returns the cached udid, or, when that is empty, the whole content of the .udid file.
     * Content equal to either value rejected by isValidId becomes "". When neither the cache nor
     * the file has content the result is null, because isValidId(null) is true. Content read from
     * the file is not stored back into udid.
     */
    public static String readUdidFile(Context context) {
        String str = udid;
        if (TextUtils.isEmpty(str)) {
            File file = new File(context.getExternalFilesDir(""), "dorrevik/.udid");
            StringBuilder sb = new StringBuilder();
            try (BufferedReader open = new BufferedReader(new FileReader(file))) {
                char[] buffer = new char[1024];
                int read;
                while ((read = open.read(buffer)) > 0) {
                    sb.append(buffer, 0, read);
                }
            } catch (Exception ignored) {
            }
            // A missing or unreadable file leaves sb empty, which maps to null here.
            str = sb.length() == 0 ? null : sb.toString();
        }
        return isValidId(str) ? str : "";
    }

    /**
     * False only for the two fixed digests; any other input, including null and the empty string,
     * passes.
     */
    public static boolean isValidId(String str) {
        return !"9f89c84a559f573636a47ff8daed0d33".equals(str)
                && !"10eab6008d5642cf42abd2aa41f847cb".equals(str);
    }

    /**
     * True only for a non-empty string made solely of '0' and '-' that holds at least one '0'. For
     * example, "0000-00" is true, while "---", "00a0" and null are false.
     */
    public static boolean isAllZeros(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        boolean containsZero = false;
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (charAt == '0') {
                containsZero = true;
            } else if (charAt != '-') {
                return false;
            }
        }
        return containsZero;
    }

    public interface UdidCallback {
        void onUdid(String udid);
    }

    public interface UdidListener extends UdidCallback {
    }

    
    /**
     * Calls each live listener with str. Null entries and cleared references are skipped, and a
     * listener that throws is logged without stopping the rest.
     */
    public static void notifyListeners(String str) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            WeakReference weakReference = (WeakReference) it.next();
            if (weakReference == null) {
                continue;
            }
            UdidListener udidListener = (UdidListener) weakReference.get();
            if (udidListener == null) {
                continue;
            }
            try {
                udidListener.onUdid(str);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Overwrites the .udid file with str and creates the dorrevik directory first. Write failures
     * are only logged, so the in-memory udid can differ from the file.
     */
    public static void writeUdidFile(Context context, String str) {
        File file = new File(context.getExternalFilesDir(""), "dorrevik/.udid");
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        try (BufferedWriter open = new BufferedWriter(new FileWriter(file))) {
            open.write(str);
            open.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
