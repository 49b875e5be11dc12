/*
 * Collects the device, app and account values sent with API requests and derives request
 * signatures from them. buildParams returns a fresh map of common parameters on each call, while
 * signRequest and signUrl produce signature strings. Most device values are looked up once and
 * kept in static fields. The account mid and token are read again on every call, so a login change
 * shows up in the next request. Lookups go through SygApp.instance, which must be set first.
 */
package app.net;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.appsflyer.AppsFlyerLib;
import com.evledex.SygApp;
import com.evledex.db.DatabaseUtil;
import com.evledex.util.Cipher;

import app.account.AccountManager;
import channel.Handler;
import app.config.AppHelper;
import app.sync.TrackerHub;
import app.util.EmulatorChecker;
import app.util.PackageChecker;
import app.util.PreferenceUtil;
import com.evledex.accountshare.core.MD5Util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

public final class RequestParams {
    public static String guildId;
    public static String udid;
    public static String[] cachedSignParts;
    public static String signSalt;
    public static String resolution;
    public static String reserved;

    public static final String appIdKey = Handler.convert("YOUR_APP_ID|YOUR_APP_KEY");

    public static int cachedVersionCode = -1;
    public static String cachedVersionName;

    /**
     * Each call builds a new map, so callers may add to it or change it freely; ss, udid, guildId
     * and the version values come from the caching getters below.
     */
    public static HashMap buildParams() {
        final HashMap map = new HashMap();
        map.put("ss", getResolution());
        map.put("pf", "1");
        map.put("version", getVersionName());
        map.put("versionCode", String.valueOf(getVersionCode()));
        map.put("guildId", getGuildId());
        map.put("pushcid", "");
        map.put("appid", "YOUR_APP_ID");
        map.put("sov", DatabaseUtil.getSoVersion());
        map.put("di", DatabaseUtil.getDeviceInfo(SygApp.instance));
        map.put("udid", getUdid(SygApp.instance));
        map.put("emu", EmulatorChecker.isEmulator(SygApp.instance) ? "1" : "0");
        map.put("language", Locale.getDefault().getLanguage());
        map.put("local", Locale.getDefault().toString());
        String sinfo = DatabaseUtil.getSinfo(SygApp.instance);
        map.put("sinfo", sinfo == null ? "" : sinfo);
        map.put("mid", AccountManager.getMidString());
        map.put("accessToken", AccountManager.getToken());
        // hook detection runs once; the result is cached in PackageChecker.xposedState
        if (PackageChecker.xposedState == 0) {
            boolean hooked = false;
            int zygoteCount = 0;
            for (StackTraceElement element : new Throwable().getStackTrace()) {
                // && binds tighter than ||, so there are three separate tests. The first is an
                // exact class name. The second is the second frame whose class contains the zygote
                // init name, since the counter rises only on such frames. The third is a specific
                // class paired with an invoke method.
                if (element.getClassName().equals("de.robv.android.xposed.XposedBridge")
                        || element.getClassName().contains("com.android.internal.os.ZygoteInit") && ++zygoteCount == 2
                        || element.getClassName().equals("com.saurik.substrate.MS$2")
                        && element.getMethodName().equals("invoke")) {
                    hooked = true;
                    break;
                }
            }
            // Each later check runs only while nothing has been found: first installed packages,
            // then class loading, then the process memory map.
            if (!hooked) {
                if (PackageChecker.isPackageInstalled(SygApp.instance, "de.robv.android.xposed.installer")) {
                    hooked = true;
                } else if (!TextUtils.isEmpty("")) {
                    for (String packageName : "".split(",")) {
                        if (PackageChecker.isPackageInstalled(SygApp.instance, packageName)) {
                            hooked = true;
                            break;
                        }
                    }
                }
            }
            if (!hooked) {
                try {
                    hooked = PackageChecker.class.getClassLoader().loadClass("de.robv.android.xposed.XposedHelpers") != null;
                } catch (Throwable e) {
                    hooked = false;
                }
            }
            if (!hooked) {
                // A matching library path on any line of the maps file marks detection; a read
                // error leaves the earlier result.
                String mapsPath = "/proc/" + android.os.Process.myPid() + "/maps";
                try {
                    BufferedReader reader = new BufferedReader(new FileReader(mapsPath));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.contains("app_process64_xposed") || line.contains("app_process32_xposed")
                                || line.contains("com.saurik.substrate")) {
                            hooked = true;
                            break;
                        }
                    }
                    reader.close();
                } catch (Exception e) {
                }
            }
            PackageChecker.xposedState = hooked ? 1 : -1;
        }
        map.put("xposed", String.valueOf(PackageChecker.xposedState == 1 ? 1 : 0));
        String fid = "";
        try {
            // The tracker UID is fetched once and kept in TrackerHub.appsFlyerUid. If the lookup
            // throws, fid stays "" for this call and the next call tries again.
            if (TrackerHub.appsFlyerUid == null) {
                TrackerHub.appsFlyerUid = AppsFlyerLib.getInstance().getAppsFlyerUID(SygApp.instance);
            }
            fid = TrackerHub.appsFlyerUid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("fid", fid);
        map.put("oaid", AppHelper.oaid);
        map.put("testMode", String.valueOf(PreferenceUtil.getInstance().getLong("key_app_test_mode", 0L)));
        map.put("device", Build.BRAND + " " + Build.MODEL);
        return map;
    }

    /**
     * Reads the channel ID once; a null or empty result becomes "0", so the cached value is
     * non-empty after the first call.
     */
    public static String getGuildId() {
        if (guildId == null) {
            guildId = Handler.readChannelId(SygApp.instance);
            if (TextUtils.isEmpty(guildId)) {
                guildId = "0";
            }
        }
        return guildId;
    }

    /**
     * Builds the value array for DatabaseUtil.signParam in a fixed layout: index 0 is the URL
     * path, 1 to 12 are the device parts, then mid and token, then any appends. For example, two
     * appends give 17 entries.
     */
    public static String signRequest(String oldUrl, String... appends) {
        final SygApp sygApp = SygApp.instance;
        // The device parts are captured on first use only, so a later change in sinfo is not seen
        // here, unlike buildParams, which reads sinfo each time.
        if (cachedSignParts == null) {
            String sinfo = DatabaseUtil.getSinfo(sygApp);
            cachedSignParts = new String[]{
                    getResolution(),   // ss
                    "1",  // pf
                    getVersionName(),
                    String.valueOf(getVersionCode()),
                    getGuildId(),
                    "", // pushcid
                    "YOUR_APP_ID",
                    DatabaseUtil.getSoVersion(),
                    DatabaseUtil.getDeviceInfo(sygApp),
                    getUdid(sygApp),
                    EmulatorChecker.isEmulator(sygApp) ? "1" : "0",
                    sinfo == null ? "" : sinfo,
            };
        }
        final String[] rpsCacheNow = new String[cachedSignParts.length + 3];
        // Copying into a new array keeps cachedSignParts unchanged when the path, mid, token and
        // truncation are written.
        System.arraycopy(cachedSignParts, 0, rpsCacheNow, 1, cachedSignParts.length);
        Uri uri = Uri.parse(oldUrl);
        String path = uri.getPath();
        if (path != null) {
            path = path.replace("/payserver", "");
            path = path.replace("/appserver", "");
        }

        rpsCacheNow[0] = path;
        rpsCacheNow[rpsCacheNow.length - 2] = AccountManager.getMidString(); // mid
        rpsCacheNow[rpsCacheNow.length - 1] = AccountManager.getToken(); // token
        String[] signed = rpsCacheNow;
        if (appends != null && appends.length > 0) {
            // The appends are copied, so the caller's array is not shortened by the loop below.
            final String[] concatValues = new String[appends.length + rpsCacheNow.length];
            System.arraycopy(rpsCacheNow, 0, concatValues, 0, rpsCacheNow.length);
            System.arraycopy(appends, 0, concatValues, rpsCacheNow.length, appends.length);
            signed = concatValues;
        }

        for (int i = 0; i < signed.length; i++) {
            String each = signed[i];
            // Caps each value at 100 characters, so a 150-character token contributes only its
            // first 100; null entries stay null.
            if (each != null && each.length() > 100) {
                signed[i] = signed[i].substring(0, 100);
            }
        }

        return DatabaseUtil.signParam(signed);
    }

    /**
     * Hashes path + salt + extra with MD5Util.encode. A null or empty url returns "" without
     * hashing, and a null extra is appended as the text "null". The salt comes from Cipher.vf once
     * and is then reused.
     */
    public static String signUrl(String url, String extra) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Uri.parse(url).getPath());
        if (signSalt == null) {
            signSalt = Cipher.vf(SygApp.instance);
        }
        sb.append(signSalt);
        sb.append(extra);
        String md5 = MD5Util.encode(sb.toString(), false);
        return md5;
    }

    public static String getUdid(ContextWrapper wrapper) {
        if (udid == null) {
            udid = DatabaseUtil.getUdidCompat(wrapper);
        }

        return udid;
    }

    /**
     * Uses the real display size, which includes the system bars, e.g. "1080x2340"; an empty
     * cached value is computed again on the next call.
     */
    public static String getResolution() {
        if (TextUtils.isEmpty(resolution)) {
            WindowManager windowManager = (WindowManager) SygApp.instance.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            resolution = point.x + "x" + point.y;
        }
        return resolution;
    }

    public static String getUserAgent() {
        Properties properties = System.getProperties();
        // If the http.agent property is unset, the concatenation yields "null Syg/" followed by
        // the version.
        return properties.getProperty("http.agent") + " Syg/" + getVersionName();
    }

    public static int getVersionCode() {
        // Only a positive code is cached (the field starts at -1); a failed lookup returns 0, and
        // the next call asks PackageManager again.
        if (cachedVersionCode > 0) {
            return cachedVersionCode;
        }

        try {
            return cachedVersionCode = SygApp.instance.getPackageManager().getPackageInfo(SygApp.instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getVersionName() {
        // A null versionName is stored and returned, so the lookup repeats on the next call.
        if (cachedVersionName != null) {
            return cachedVersionName;
        }

        try {
            return cachedVersionName = SygApp.instance.getPackageManager().getPackageInfo(SygApp.instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
