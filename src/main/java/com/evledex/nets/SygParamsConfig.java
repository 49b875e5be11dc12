/*
 * Supplies the static values ParamsEncryptInterceptor puts into each request: device, app and
 * account fields, the timestamp-based sign and the parameter signature. Most values are looked up
 * once and cached in static fields. versionCode is cached only when positive, and versionName only
 * when found. getParamsSign builds its base list lazily through initBaseSignParams, which also
 * sets sdRoot, the directory that getCommonHeader and the signer share.
 */
package com.evledex.nets;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.evledex.SygApp;
import com.evledex.accountshare.core.MD5Util;
import com.evledex.accountshare.core.Util;
import com.evledex.datas.AccountManager;
import com.evledex.db.DatabaseUtil;
import com.evledex.util.AppSetting;
import com.evledex.util.Cipher;
import com.evledex.util.FileUtil;
import com.evledex.util.FindEmulator;
import com.evledex.util.XposedDetector;
import com.evledex.util.track.Tracker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SygParamsConfig {
    public static final String AUTH_TOKEN = "Auth-Access-Token";
    public static final String APP_F = "sdk";
    public static final String OA_F = "_f";
    public static final String OA_APP_MOBILE = "mobile";
    public static final String OA_AT = "oa_at";
    public static final String OA_APPID = "oa_appid";

    public static final String DATA = "data";
    public static final String TIME_STAMP = "stamp";
    public static final String SIGN = "sign";
    public static final String PARAMS_SIGN = "par_sig";
    public static final String VERSION_CODE = "VERSION_CODE";
    // UserAgent的header名
    public static final String USER_AGENT = "User_Agent";
    public static final String HEAD = "HEAD";
    public static final String DEFAULT_PLATFORM = "1";
    public static final String DEFAULT_CHANNEL_ID = "0";
    // 标识当前应用的唯一编号
    public static final String APP_ID = "YOUR_APP_ID";
    /**
     * Maximum length of one form value before it enters the parameter signature.
     */
    public static final int LIMIT_PARAMS_SIZE = 100;
    public static final int APP_MOBILE = 2;

    private static String vf;
    private static String channelId;
    /**
     * -1 marks the value as not read yet; getVersionCode caches only positive results.
     */
    private static int versionCode = -1;
    private static String versionName;
    private static String sdRoot;
    private static String udId;
    private static String screenSize;
    // 渠道号
    private static String CHANNEL_ID;
    private static String debugChannelId = "";
    // 构件签名的基础参数
    private static volatile String[] baseSignParams;

    /**
     * Returns true unconditionally, so every encryption branch in the interceptor runs.
     */
    public static boolean isEncryption() {
        return true;
    }

    public static Context getContext() {
        return SygApp.get();
    }

    public static int getVersionCode() {
        // On lookup failure it returns 0 without caching, so the next call tries again.
        if (versionCode > 0) {
            return versionCode;
        }
        try {
            Context context = getContext();
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getVersionName() {
        if (versionName != null) {
            return versionName;
        }
        try {
            Context context = getContext();
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserAgent() {
        // Appends " Syg/" and the version name to the system http.agent property.
        return System.getProperties().getProperty("http.agent") + " Syg/" + getVersionName();
    }

    /**
     * 请求当前时间戳
     */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 生成sign
     */
    public static String getSign(String stringUrl, String timestamp) {
        // MD5 of the URL path, vf and timestamp joined with no separator; host and query do not
        // count. Example: path /enc/login with timestamp 123 hashes "/enc/login" + vf + "123". An
        // empty URL yields an empty sign.
        if (TextUtils.isEmpty(stringUrl)) {
            return "";
        }
        return MD5Util.encode(Uri.parse(stringUrl).getPath() + getVf() + timestamp, false);
    }

    /**
     * 获取vf，首次调用时通过Cipher生成并缓存
     */
    public static String getVf() {
        if (vf == null) {
            vf = Cipher.vf(getContext());
        }
        return vf;
    }

    /**
     * 对参数如果超过100，进行截取
     * 根据链接路径、基础参数、账号信息及指定参数生成参数签名
     */
    public static String getParamsSign(String stringUrl, String... paramsContent) {
        if (baseSignParams == null) {
            initBaseSignParams();
        }
        // Slot 0 holds the URL path with /payserver and /appserver removed, slots 1 to 12 the base
        // parameters, and the last two mid and token, hence fixSize 3. Example: path
        // /payserver/enc/pay with two extra values gives 17 entries, the first being "/enc/pay".
        int fixSize = 3;
        String[] paramsToSign = new String[baseSignParams.length + fixSize];
        System.arraycopy(baseSignParams, 0, paramsToSign, 1, baseSignParams.length);
        String url = Uri.parse(stringUrl).getPath();
        paramsToSign[0] = url != null ? url.replace("/payserver", "").replace("/appserver", "") : url;
        paramsToSign[paramsToSign.length - 2] = AccountManager.getMid();
        paramsToSign[paramsToSign.length - 1] = AccountManager.getToken();
        // Null or empty extras, as getEncryptParams returns for unlisted URLs, leave the 15-entry
        // array as it is.
        if (paramsContent != null && paramsContent.length > 0) {
            String[] signParams = new String[paramsToSign.length + paramsContent.length];
            System.arraycopy(paramsToSign, 0, signParams, 0, paramsToSign.length);
            System.arraycopy(paramsContent, 0, signParams, paramsToSign.length, paramsContent.length);
            paramsToSign = signParams;
        }
        // 如果超过限定长度，进行截取
        for (int i = 0; i < paramsToSign.length; i++) {
            // Null entries are kept; only non-null strings longer than 100 characters are cut.
            if (paramsToSign[i] != null && paramsToSign[i].length() > 100) {
                paramsToSign[i] = paramsToSign[i].substring(0, 100);
            }
        }
        // sdRoot is set here whenever initBaseSignParams has completed, since it assigns sdRoot
        // first.
        return DatabaseUtil.signParam(getContext(), sdRoot, 10, paramsToSign);
    }

    /**
     * 公用的header参数
     */
    public static Map<String, String> getCommonHeader() {
        SygApp context = SygApp.get();
        // Builds a fresh map on each call. Mid, token, xposed, fid, OAID and the locale values are
        // read every time, while the rest come from cached getters. dealHeader drops any null
        // values when copying these into headers.
        Map<String, String> params = new HashMap<>();
        // 屏幕大小
        params.put("ss", getScreenSize());
        // 平台
        params.put("pf", SygParamsConfig.DEFAULT_PLATFORM);
        // app版本名
        params.put("version", getVersionName());
        // app版本号
        params.put("versionCode", String.valueOf(getVersionCode()));
        // 渠道号
        params.put("guildId", getChannelId());
        // 推送id
        params.put("pushcid", getPushCID());
        // 应用唯一标识符
        params.put("appid", SygParamsConfig.APP_ID);
        // 当前so版本
        params.put("sov", DatabaseUtil.getSoVersion());
        // 设备info
        params.put("di", DatabaseUtil.getDeviceInfo(context));
        // Resolves the shared sdRoot here if the signing path has not set it yet.
        if (sdRoot == null) {
            sdRoot = FileUtil.getSDRootDir(context).getAbsolutePath();
        }
        // 设备唯一id
        params.put("udid", getUdId(context, sdRoot));
        // 是否模拟器
        params.put("emu", getEmulator());
        // 系统语言
        params.put("language", Locale.getDefault().getLanguage());
        // 本地
        params.put("local", Locale.getDefault().toString());
        // 应用签名信息
        params.put("sinfo", getSignSInfo());
        // mid
        params.put("mid", AccountManager.getMid());
        // token
        params.put("accessToken", AccountManager.getToken());
        // 是否存在xposed框架
        params.put("xposed", String.valueOf(XposedDetector.hasXposed(context) ? 1 : 0));
        // fid
        params.put("fid", getFid());
        // oaid
        params.put("oaid", AppSetting.OAID);
        return params;
    }

    private static void initBaseSignParams() {
        // The order of the twelve slots is part of the signature input, so reordering changes
        // every par_sig. Language, locale, xposed, fid and OAID from the common header are not
        // included, and mid and token are appended by getParamsSign.
        Context context = getContext();
        sdRoot = FileUtil.getSDRootDir(context).getAbsolutePath();
        String[] baseSignParams = new String[12];
        baseSignParams[0] = getScreenSize();
        // 平台
        baseSignParams[1] = SygParamsConfig.DEFAULT_PLATFORM;
        // app版本名
        baseSignParams[2] = getVersionName();
        // app版本号
        baseSignParams[3] = String.valueOf(getVersionCode());
        // 渠道号
        baseSignParams[4] = getChannelId();
        // 推送id
        baseSignParams[5] = getPushCID();
        // 应用唯一标识符
        baseSignParams[6] = SygParamsConfig.APP_ID;
        // 当前so版本
        baseSignParams[7] = DatabaseUtil.getSoVersion();
        // 设备info
        baseSignParams[8] = DatabaseUtil.getDeviceInfo(context);
        // 设备唯一id
        baseSignParams[9] = getUdId(context, sdRoot);
        // 是否模拟器
        baseSignParams[10] = getEmulator();
        // 应用签名信息
        baseSignParams[11] = getSignSInfo();
        SygParamsConfig.baseSignParams = baseSignParams;
    }

    private static String getUdId(Context context, String sdRoot) {
        // Cached after the first non-null lookup.
        if (udId == null) {
            udId = DatabaseUtil.getUdid(context, sdRoot);
        }
        return udId;
    }

    public static String getUdId(Context context) {
        // Public variant that reuses the cached sdRoot.
        return getUdId(context, sdRoot);
    }

    private static String getSignSInfo() {
        String sinfo = DatabaseUtil.getSinfo(getContext());
        // Null signature info becomes an empty string.
        return sinfo == null ? "" : sinfo;
    }

    public static String getScreenSize() {
        // Real display size including system decorations, formatted as width x height, for example
        // 1080x2400; cached once non-empty.
        if (!TextUtils.isEmpty(screenSize)) {
            return screenSize;
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        screenSize = point.x + "x" + point.y;
        return screenSize;
    }

    public static String getChannelId() {
        // Cached after the first non-null lookup.
        if (CHANNEL_ID == null) {
            // 获取mcid
            CHANNEL_ID = Util.getChn(getContext());
        }
        return CHANNEL_ID;
    }

    /**
     * 模拟器检测
     *
     * @return 0代表非模拟器，1代表模拟器
     */
    private static String getEmulator() {
        return FindEmulator.isEmulator(getContext()) ? "1" : "0";
    }

    /**
     * fid
     */
    private static String getFid() {
        return Tracker.getFid();
    }

    private static String getPushCID() {
        // Always empty, so the pushcid header and base slot 5 carry an empty string.
        return "";
    }
}
