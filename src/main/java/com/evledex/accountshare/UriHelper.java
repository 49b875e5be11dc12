/*
 * Builds the request URLs for an account service: name and phone login, registration, token
 * refresh and logout, password change, callback logins, SMS codes, account checks, a
 * native-library version check and account binding. The signed builders share one path: parse an
 * endpoint into a Uri.Builder, add request-specific parameters, pack credentials into an encrypted
 * "info" value with DatabaseUtil.sdkEncrypt, sign app and device values with
 * DatabaseUtil.signParam into "par_sig", then call appendCommonParams. Simpler builders take
 * "par_sig" from the caller or concatenate strings by hand. The cached UDID and the SIG constant
 * are the only shared state, and every method just returns a string.
 */
package com.evledex.accountshare;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.evledex.accountshare.core.MD5Util;
import com.evledex.accountshare.core.Util;
import com.evledex.db.DatabaseUtil;
import com.evledex.util.StorageManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UriHelper {

    /**
     * Computed once at class load as md5 of "APP_ID|APP_KEY". It can refer to constants declared
     * further down because string literals marked static final are compile-time constants and are
     * inlined. Several request types send this same value as "sig".
     */
    public static final String SIG = Util.md5(UriHelper.APP_ID + "|" + UriHelper.APP_KEY);

    public static final int APP_MOBILE = 2;

    /**
     * Sent as the "pf" query parameter and also passed into every signParam call, so the query
     * value and the signed value always match.
     */
    public static final String PF = "1";

    public static final String APP_ID = "YOUR_APP_ID";

    public static final String APP_KEY = "YOUR_APP_KEY";

    public static final String APP_F = "sdk";

    public static final String ACCOUNT_TYPE_NAME = "1";

    public static final String ACCOUNT_TYPE_PHONE = "2";

    public static final String ACCOUNT_TYPE_EMAIL = "3";

    /**
     * Every endpoint below is built from this base. Endpoints ending in "?" are used with
     * hand-written "name=value&" concatenation; the rest go through Uri.Builder.
     */
    private static final String BASE_URL = "https://oauth.example/auth2";

    private static final String LOGIN_URL = BASE_URL + "/api/user/login";

    private static final String LOGIN_BY_PHONE_URL = BASE_URL + "/api/user/loginPhone";

    private static final String REGISTER_URL = BASE_URL + "/api/user/regByUsername";

    private static final String REFRESH_TOKEN_URL = BASE_URL + "/refresh_token?";

    private static final String CHANGE_PASSWORD_URL = BASE_URL + "/user/modifyPassword?";

    private static final String LOGOUT_URL = BASE_URL + "/del_token?";

    private static final String WX_LOGIN_URL = BASE_URL + "/oauth/wx/callback";

    private static final String QQ_LOGIN_URL = BASE_URL + "/oauth/qq/callback";

    private static final String SINA_LOGIN_URL = BASE_URL + "/oauth/sina/callback";

    private static final String AUTH_THIRD_LOGIN = BASE_URL + "/djapp/request_auth_code";

    private static final String REGISTER_SEND_SMS = BASE_URL + "/api/common/sendSms";

    private static final String REGISTER_BY_PHONE = BASE_URL + "/api/user/verifyRegisterAccount";

    private static final String CHECK_ACCOUNT_VALID = BASE_URL + "/api/user/checkRegAccountValid";

    private static final String CHECK_SO_VERSION_URL = BASE_URL + "/api/common/getso";

    private static final String CHECK_BIND_WECHAT_URL = BASE_URL + "/oauth/wx/checkExsit";

    private static final String BIND_WECHAT_URL = BASE_URL + "/oauth/wx/bind";

    private static String sUDID;

    /**
     * Lazily caches the device id in a static field. The first call derives it from the external
     * storage directory path. Later calls return the cached value whatever context they pass.
     */
    public static String getUdid(Context context) {
        if (sUDID == null) {
            sUDID = DatabaseUtil.getUdid(context, StorageManager.getExternalStorageDirectory(context).getAbsolutePath());
        }

        return sUDID;
    }

    public static String getLoginUri(Context context, String name, String password, String key, String cid,
                                     String version, String ss, String vcode, String buyCid, String challenge,
                                     String validate, String seccode) {
        // Optional "vcode" goes on first. Like the geetest values below, it is not passed to
        // signParam, so it does not affect par_sig.
        Uri.Builder builder = Uri.parse(LOGIN_URL).buildUpon();
        if (!TextUtils.isEmpty(vcode)) {
            builder.appendQueryParameter("vcode", vcode);
        }
        String value;
        // Credentials are joined with "&": name, the SHA-256 hex of the password, then key. For an
        // empty or null password the middle field is left blank, so name "a" and key "k" give
        // "a&&k".
        if (!TextUtils.isEmpty(password)) {
            value = name + "&" + bin2hex(password) + "&" + key;
        } else {
            value = name + "&&" + key;
        }
        String info = DatabaseUtil.sdkEncrypt(value);
        builder.appendQueryParameter("info", info);
        String soVersion = DatabaseUtil.getSoVersion();
        String deviceInfo = DatabaseUtil.getDeviceInfo(context);
        String sinfo = DatabaseUtil.getSinfo(context);
        // A null buyCid becomes "" so the value that is signed and the "buyCid" query parameter
        // are the same string.
        String appendBuyCid = "";
        if (buyCid != null) {
            appendBuyCid = buyCid;
        }
        if (!TextUtils.isEmpty(challenge)) {
            builder.appendQueryParameter("geetest_challenge", challenge);
        }
        if (!TextUtils.isEmpty(validate)) {
            builder.appendQueryParameter("geetest_validate", validate);
        }
        if (!TextUtils.isEmpty(seccode)) {
            builder.appendQueryParameter("geetest_seccode", seccode);
        }
        // Argument order is part of the signature contract: buyCid, udid, version, cid, ss, PF,
        // APP_ID, soVersion, deviceInfo, sinfo, info. appendCommonParams later reads soVersion,
        // deviceInfo and sinfo again from DatabaseUtil for the query values.
        String parSign = DatabaseUtil.signParam(appendBuyCid, getUdid(context), version, cid, ss, PF, APP_ID, soVersion, deviceInfo, sinfo, info);
        builder.appendQueryParameter("par_sig", parSign);
        appendCommonParams(context, builder, cid, version, ss, appendBuyCid);
        return builder.toString();
    }

    public static String getLoginByPhoneUri(Context context, String name, String password, String cid,
                                            String version, String ss, String realName, String idcard,
                                            String realStatus, String buyCid, String challenge,
                                            String validate, String seccode) {
        Uri.Builder builder = Uri.parse(LOGIN_BY_PHONE_URL).buildUpon();
        // Each real-name field is appended whenever it is non-null, even if it is empty. realName
        // itself is never signed.
        if (realName != null) {
            builder.appendQueryParameter("real_name", realName);
        }
        if (idcard != null) {
            builder.appendQueryParameter("id_card", idcard);
        }
        if (realStatus != null) {
            builder.appendQueryParameter("real_status", realStatus);
        }
        String appendBuyCid = "";
        if (buyCid != null) {
            appendBuyCid = buyCid;
        }
        if (!TextUtils.isEmpty(challenge)) {
            builder.appendQueryParameter("geetest_challenge", challenge);
        }
        if (!TextUtils.isEmpty(validate)) {
            builder.appendQueryParameter("geetest_validate", validate);
        }
        if (!TextUtils.isEmpty(seccode)) {
            builder.appendQueryParameter("geetest_seccode", seccode);
        }
        // Unlike getLoginUri, the password goes into "info" as given, without hashing, and no key
        // field is added.
        String info = DatabaseUtil.sdkEncrypt(name + "&" + password);
        builder.appendQueryParameter("info", info);
        String soVersion = DatabaseUtil.getSoVersion();
        String deviceInfo = DatabaseUtil.getDeviceInfo(context);
        String sinfo = DatabaseUtil.getSinfo(context);
        String parSign;
        // idcard and realStatus are signed only when both are non-null. Otherwise two empty
        // strings take their places, so signParam always receives thirteen values on this path.
        if (idcard != null && realStatus != null) {
            parSign = DatabaseUtil.signParam(appendBuyCid, getUdid(context), version, cid, ss, PF, APP_ID, soVersion, deviceInfo, sinfo, info, idcard, realStatus);
        } else {
            parSign = DatabaseUtil.signParam(appendBuyCid, getUdid(context), version, cid, ss, PF, APP_ID, soVersion, deviceInfo, sinfo, info, "", "");
        }
        builder.appendQueryParameter("par_sig", parSign);
        appendCommonParams(context, builder, cid, version, ss, appendBuyCid);
        return builder.toString();
    }

    /**
     * Adds the parameters shared by the signed requests. server_id is fixed at "1". buyCid is
     * appended exactly as passed: the login builders pass "" in place of null, while the register
     * and account-check builders pass the caller's value unchanged.
     */
    public static final void appendCommonParams(Context context, Uri.Builder builder, String cid,
                                                String version, String ss, String buyCid) {
        builder.appendQueryParameter("cid", cid);
        builder.appendQueryParameter("version", version);
        builder.appendQueryParameter("ss", ss);
        builder.appendQueryParameter("pf", PF);
        builder.appendQueryParameter("appid", APP_ID);
        builder.appendQueryParameter("sig", SIG);
        builder.appendQueryParameter("sov", DatabaseUtil.getSoVersion());
        builder.appendQueryParameter("di", DatabaseUtil.getDeviceInfo(context));
        builder.appendQueryParameter("sinfo", DatabaseUtil.getSinfo(context));
        builder.appendQueryParameter("server_id", "1");
        builder.appendQueryParameter("buyCid", buyCid);
        builder.appendQueryParameter("udid", getUdid(context));
    }

    /**
     * On NoSuchAlgorithmException this returns a one-byte zero array. bin2hex then formats it with
     * width 2, which gives "00". getBytes() uses the platform default charset.
     */
    private static byte[] getHash(String paramString) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            return digest.digest(paramString.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return new byte[1];
    }

    // SHA-256 of the input as zero-padded upper-case hex
    private static String bin2hex(String paramString) {
        // The pad width is twice the byte count: a 32-byte SHA-256 digest gives "%064X".
        // BigInteger(1, …) treats the bytes as unsigned, and the padding restores leading zero
        // nibbles that the number would otherwise drop.
        byte[] hash = getHash(paramString);
        return String.format("%0" + hash.length * 2 + "X", new Object[]{
                new BigInteger(1, hash)
        });
    }

    public static String getRegisterUri(Context context, String name, String password, String cid,
                                        String version, String f, String ss, String buyCid) {
        Uri.Builder builder = Uri.parse(REGISTER_URL).buildUpon();
        // "info" holds name, password and MD5Util.encode(name + password, true), joined by "&".
        String info = DatabaseUtil.sdkEncrypt(name + "&" + password + "&" + MD5Util.encode(name + password, true));
        builder.appendQueryParameter("info", info);
        String soVersion = DatabaseUtil.getSoVersion();
        String deviceInfo = DatabaseUtil.getDeviceInfo(context);
        String sinfo = DatabaseUtil.getSinfo(context);
        // Here f fills the signParam slot that the login builders fill with cid, while the "cid"
        // query parameter added by appendCommonParams still carries cid.
        String parSign = DatabaseUtil.signParam(buyCid, getUdid(context), version, f, ss, PF, APP_ID, soVersion, deviceInfo, sinfo, info);
        builder.appendQueryParameter("par_sig", parSign);
        appendCommonParams(context, builder, cid, version, ss, buyCid);
        return builder.toString();
    }

    /**
     * Only the token is URI-encoded. APP_ID and SIG are appended as they are, straight after the
     * trailing "?" of the endpoint.
     */
    public static String getRefreshTokenUri(String token) {
        return new StringBuffer(REFRESH_TOKEN_URL).append("appid=").append(APP_ID).append("&")
                .append("sig=").append(SIG).append("&")
                .append("refresh_token=").append(Uri.encode(token)).toString();
    }

    public static String getLogoutUri(String token) {
        return new StringBuffer(LOGOUT_URL).append("appid=").append(APP_ID).append("&")
                .append("sig=").append(SIG).append("&")
                .append("access_token=").append(Uri.encode(token)).toString();
    }

    public static String getChangePasswordUri(String mid, String token,
                                              String oldPassword, String newPassword) {
        // This request signs with a per-request md5 of "token|APP_KEY" instead of the class-wide
        // SIG.
        String sig = Util.md5(token + "|" + APP_KEY);
        // newPassword is sent twice, as "password" and as "rePass". getParameters() is appended
        // last because the preceding "&" already supplies its separator.
        return new StringBuffer(CHANGE_PASSWORD_URL).append("app_id=").append(APP_ID).append("&")
                .append("mid=").append(Uri.encode(mid)).append("&")
                .append("token=").append(Uri.encode(token)).append("&")
                .append("sig=").append(sig).append("&")
                .append("oldPassword=").append(Uri.encode(oldPassword)).append("&")
                .append("password=").append(Uri.encode(newPassword)).append("&")
                .append("rePass=").append(Uri.encode(newPassword)).append("&")
                .append(getParameters()).toString();
    }

    public static String getAvatarUri(String mid) {
        // Uses a separate host from BASE_URL. The size is fixed at "large".
        return new StringBuffer("http://tools.example/userhead/get?")
                .append("mid=").append(Uri.encode(mid))
                .append("&size=large").toString();
    }

    /**
     * Returns "platform=android&channel=dj&key=" followed by APP_KEY, with no leading "&" or "?",
     * so the caller must supply the separator.
     */
    public static String getParameters() {
        return new StringBuffer().append("platform")
                .append("=").append("android")
                .append("&").append("channel")
                .append("=").append("dj")
                .append("&").append("key")
                .append("=").append(APP_KEY).toString();
    }

    /**
     * par_sig is computed by the caller, and no common parameters are added. second_appid is added
     * only when non-null and all digits; an empty string passes TextUtils.isDigitsOnly and is
     * appended as an empty value.
     */
    public static String getWxLoginUri(String openid, String unionid, String nick, String gender,
                                       String parSig, String accessToken, String secondAppId) {
        Uri.Builder builder = Uri.parse(WX_LOGIN_URL).buildUpon();
        builder.appendQueryParameter("openid", openid);
        builder.appendQueryParameter("unionid", unionid);
        builder.appendQueryParameter("nick", nick);
        builder.appendQueryParameter("gender", gender);
        builder.appendQueryParameter("par_sig", parSig);
        builder.appendQueryParameter("access_token", accessToken);
        if (secondAppId != null && TextUtils.isDigitsOnly(secondAppId)) {
            builder.appendQueryParameter("second_appid", secondAppId);
        }

        return builder.toString();
    }

    /**
     * Same layout as getWxLoginUri but without "unionid".
     */
    public static String getQQLoginUri(String openid, String nick, String gender, String parSig,
                                       String accessToken, String secondAppId) {
        Uri.Builder builder = Uri.parse(QQ_LOGIN_URL).buildUpon();
        builder.appendQueryParameter("openid", openid);
        builder.appendQueryParameter("nick", nick);
        builder.appendQueryParameter("gender", gender);
        builder.appendQueryParameter("par_sig", parSig);
        builder.appendQueryParameter("access_token", accessToken);
        if (secondAppId != null && TextUtils.isDigitsOnly(secondAppId)) {
            builder.appendQueryParameter("second_appid", secondAppId);
        }

        return builder.toString();
    }

    /**
     * Same layout as getQQLoginUri against the sina callback endpoint.
     */
    public static String getSinaLoginUri(String openid, String nick, String gender, String parSig,
                                         String accessToken, String secondAppId) {
        Uri.Builder builder = Uri.parse(SINA_LOGIN_URL).buildUpon();
        builder.appendQueryParameter("openid", openid);
        builder.appendQueryParameter("nick", nick);
        builder.appendQueryParameter("gender", gender);
        builder.appendQueryParameter("par_sig", parSig);
        builder.appendQueryParameter("access_token", accessToken);
        if (secondAppId != null && TextUtils.isDigitsOnly(secondAppId)) {
            builder.appendQueryParameter("second_appid", secondAppId);
        }

        return builder.toString();
    }

    /**
     * All five values are appended unconditionally. No signature, udid or common parameters are
     * added.
     */
    public static String getAuthLoginUri(String appid, String scope, String state, String redirectUri,
                                         String accessToken) {
        Uri.Builder builder = Uri.parse(AUTH_THIRD_LOGIN).buildUpon();
        builder.appendQueryParameter("appid", appid);
        builder.appendQueryParameter("scope", scope);
        builder.appendQueryParameter("state", state);
        builder.appendQueryParameter("redirect_uri", redirectUri);
        builder.appendQueryParameter("access_token", accessToken);
        return builder.toString();
    }

    /**
     * par_sig is supplied by the caller. No common parameters are added.
     */
    public static String getSendSMSUri(String phone, String parSig, String action) {
        Uri.Builder builder = Uri.parse(REGISTER_SEND_SMS).buildUpon();
        builder.appendQueryParameter("phone", phone);
        builder.appendQueryParameter("action", action);
        builder.appendQueryParameter("par_sig", parSig);
        return builder.toString();
    }

    /**
     * The verification code is sent as "vcode", the same name getLoginUri uses for its optional
     * code.
     */
    public static String getRegisterByPhoneUri(String phone, String password, String authCode, String parSig) {
        Uri.Builder builder = Uri.parse(REGISTER_BY_PHONE).buildUpon();
        builder.appendQueryParameter("phone", phone);
        builder.appendQueryParameter("pwd", password);
        builder.appendQueryParameter("vcode", authCode);
        builder.appendQueryParameter("par_sig", parSig);
        return builder.toString();
    }

    public static String getAccountCheckUri(Context context, String accountName, String accountType, String version,
                                        String f, String ss, String cid, String buyCid) {
        Uri.Builder builder = Uri.parse(CHECK_ACCOUNT_VALID).buildUpon();
        builder.appendQueryParameter("account", accountName);
        builder.appendQueryParameter("account_type", accountType);
        String soVersion = DatabaseUtil.getSoVersion();
        String deviceInfo = DatabaseUtil.getDeviceInfo(context);
        String sinfo = DatabaseUtil.getSinfo(context);
        // The account name and type are appended to the signed values after sinfo, in place of the
        // "info" blob the login builders sign. As in getRegisterUri, f takes the cid slot in the
        // signature.
        String parSign = DatabaseUtil.signParam(buyCid, getUdid(context), version, f, ss, PF, APP_ID, soVersion, deviceInfo, sinfo, accountName, accountType);
        builder.appendQueryParameter("par_sig", parSign);
        appendCommonParams(context, builder, cid, version, ss, buyCid);

        return builder.toString();
    }

    public static String getCheckSoVersionUrl(Context context, String cid, String ss) {
        Uri.Builder builder = Uri.parse(CHECK_SO_VERSION_URL).buildUpon();
        builder.appendQueryParameter("cid", cid);
        builder.appendQueryParameter("pf", PF);
        builder.appendQueryParameter("appid", APP_ID);
        builder.appendQueryParameter("sig", SIG);
        builder.appendQueryParameter("ss", ss);
        // The ABI is lowercased, and a null ABI is treated as "". Any value containing "x86" or
        // "x64" maps to "x86", so "x86_64" gives "x86". Everything else, including "armeabi-v7a",
        // "arm64-v8a" and the empty string, gives "arm".
        String cpuAbi = Build.CPU_ABI;
        if (cpuAbi != null) {
            cpuAbi = cpuAbi.toLowerCase();
        } else {
            cpuAbi = "";
        }
        if (cpuAbi.contains("x86") || cpuAbi.contains("x64")) {
            builder.appendQueryParameter("type", "x86");
        } else {
            builder.appendQueryParameter("type", "arm");
        }
        return builder.toString();
    }

    /**
     * par_sig comes from the caller. Only mid, the token and the signature are sent.
     */
    public static String getCheckBindWechatUrl(Context context, String mid, String accessToken, String parSign) {
        Uri.Builder builder = Uri.parse(CHECK_BIND_WECHAT_URL).buildUpon();
        builder.appendQueryParameter("mid", mid);
        builder.appendQueryParameter("access_token", accessToken);
        builder.appendQueryParameter("par_sig", parSign);
        return builder.toString();
    }

    public static String getBindWechatUrl(String mid, String accessToken, String openId, String unionId, String nick,
                                          String parSign) {
        // Parameter names differ from the login callbacks: "open_id", "union_id" and "nick_name"
        // instead of "openid", "unionid" and "nick".
        Uri.Builder builder = Uri.parse(BIND_WECHAT_URL).buildUpon();
        builder.appendQueryParameter("mid", mid);
        builder.appendQueryParameter("access_token", accessToken);
        builder.appendQueryParameter("open_id", openId);
        builder.appendQueryParameter("union_id", unionId);
        builder.appendQueryParameter("nick_name", nick);
        builder.appendQueryParameter("par_sig", parSign);
        return builder.toString();
    }
}
