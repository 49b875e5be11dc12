/*
 * Builds signed GET URLs for the payment server by appending query parameters to a Uri.Builder
 * rooted at the payment base URL. Each public entry point picks an endpoint, then calls
 * buildPayCommonParameters, which adds the shared identity, signature, device and locale fields,
 * and then adds its own fields. Every parameter goes through appendQueryParameter, so a later
 * value for an existing name replaces the earlier one instead of adding a second copy.
 */
package com.evledex.util.pay;

import config.ApiConfig;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.evledex.accountshare.UserTO;
import com.evledex.accountshare.core.Util;
import com.evledex.datas.AccountManager;
import com.evledex.db.DatabaseUtil;
import com.evledex.nets.SygParamsConfig;
import com.evledex.util.FindEmulator;
import com.evledex.util.Utils;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 支付接口URL生成辅助类
 */
class PayUriHelper {

    private static final String PAY_APP_ID = "PAY_APP_ID_PLACEHOLDER";
    private static final String PAY_APP_KEY = "PAY_APP_KEY_PLACEHOLDER";

    /**
     * Base address for both endpoints in this class, which are resolved against it with
     * Uri.withAppendedPath.
     */
    private static final String APIPAY_HTTPS = ApiConfig.url("https://paysrv.pay.example/");


    public static String getPayResultUrl(Context context, String seqId, int resultCode,
            String resultMessage) {
        Uri.Builder builder = Uri.withAppendedPath(Uri.parse(APIPAY_HTTPS), "order/getResult.do")
                .buildUpon();
        // With no logged-in user the request still goes out, with mid 0 and an empty token; the
        // signature is then computed over these defaults.
        long mid = 0;
        String token = "";
        UserTO user = AccountManager.getUser();
        if (user != null) {
            mid = user.getMid();
            token = user.getToken();
        }
        buildPayCommonParameters(context, builder, mid, token);
        appendQueryParameter(builder, "seqId", seqId);
        appendQueryParameter(builder, "code", String.valueOf(resultCode));
        appendQueryParameter(builder, "msg", resultMessage);
        return builder.build().toString();
    }


    /**
     * Changes the passed builder in place; the callers in this class ignore the returned string
     * and keep using the builder.
     */
    public static String buildPayCommonParameters(Context context, Uri.Builder builder, long mid,
            String token) {
        String soVersion = DatabaseUtil.getSoVersion();
        // The same soVersion string is signed here and sent as "sov" below, so the server can
        // check the signature against the sent value.
        String sig = DatabaseUtil.signParam(getAppId(), String.valueOf(mid), token,
                getAppKey(), soVersion);

        appendQueryParameter(builder, "appid", getAppId());
        appendQueryParameter(builder, "sig", sig);
        appendQueryParameter(builder, "pf", "1");
        appendQueryParameter(builder, "sov", soVersion);    //so版本号
        appendQueryParameter(builder, "token", token);
        appendQueryParameter(builder, "mid", String.valueOf(mid));
        appendQueryParameter(builder, "serviceType", "2");
        appendQueryParameter(builder, "cid", SygParamsConfig.getChannelId());
        appendQueryParameter(builder, "seqNum", "1");
        String isEmulatorStr = FindEmulator.isEmulator(context) ? "1" : "0";
        appendQueryParameter(builder, "emu", isEmulatorStr);//是否模拟器

        appendQueryParameter(builder, "language", context.getResources().getConfiguration().locale
                .getLanguage());
        appendQueryParameter(builder, "local", Locale.getDefault().toString());



        appendPayParams(context, builder);
        return builder.toString();
    }


    private static void appendPayParams(Context context, Uri.Builder builder) {
        appendQueryParameter(builder, "nfc", String.valueOf(PayTypeUtil.getPayType(context)));
    }

    /**
     * netName is sent as "userName", while the userName argument is sent as "roleName".
     */
    public static String getNewPayV3Uri(Context context, long mid, String token, float amount,
            String body, String subject, String billNo, String netName, String cpInfo, String roleZiRoService,
            String roleZoneName, String userId, String userName) {
        // One timestamp feeds both the "time" parameter and paySig, so the two always agree.
        long currentTimeMillis = System.currentTimeMillis();
        Uri.Builder builder;
        builder = Uri.withAppendedPath(Uri.parse(APIPAY_HTTPS), "act/consumeV3.do").buildUpon();
        buildPayCommonParameters(context, builder, mid, token);
        appendQueryParameter(builder, "userName", netName);
        appendQueryParameter(builder, "amount", String.valueOf(amount));
        appendQueryParameter(builder, "transNo", billNo);
        appendQueryParameter(builder, "body", body);
        appendQueryParameter(builder, "subject", subject);
        appendQueryParameter(builder, "time", String.valueOf(currentTimeMillis));

        int width = Util.getScreenWidth(context);
        int height = Util.getScreenHeight(context);
        // Screen size as width x height, for example 1080 and 1920 give "1080x1920".
        String ss = String.valueOf(width) + "x" + String.valueOf(height);
        appendQueryParameter(builder, "ss", ss);

        if (!TextUtils.isEmpty(cpInfo)) {
            appendQueryParameter(builder, "ext", cpInfo);
        }

        // Empty zone and role fields are replaced by fixed defaults before they are appended, so
        // the request always has all four.
        if (TextUtils.isEmpty(roleZiRoService)) {
            roleZiRoService = "1";
        }
        appendQueryParameter(builder, "zoneId", roleZiRoService);

        if (TextUtils.isEmpty(roleZoneName)) {
            roleZoneName = "001";
        }
        appendQueryParameter(builder, "zoneName", roleZoneName);

        if (TextUtils.isEmpty(userId)) {
            userId = "1";
        }
        appendQueryParameter(builder, "roleId", userId);

        if (TextUtils.isEmpty(userName)) {
            userName = "001";
        }
        appendQueryParameter(builder, "roleName", userName);


        // Signed after the defaulting above, so zoneId and roleId in the signature match the
        // values sent; for example an empty zone is both sent and signed as "1".
        String sig = DatabaseUtil.signParam(getVersionName(context), token,
                String.valueOf(amount), String.valueOf(currentTimeMillis), getAppKey(),
                DatabaseUtil.getSoVersion(), billNo, roleZiRoService, userId);

        appendQueryParameter(builder, "paySig", sig);
        return builder.toString();
    }

    private static Uri.Builder appendQueryParameter(Uri.Builder builder, String key, String value) {
        // On the non-Honeycomb branch the value is simply appended, so a repeated key yields two
        // entries.
        if (!Utils.hasHoneycomb()) {
            return builder.appendQueryParameter(key, value);
        } else {
            Uri uri = builder.build();
            // LinkedHashSet keeps the parameters' original order for the rebuild below.
            Set<String> queryParamNames = new LinkedHashSet<>(uri.getQueryParameterNames());
            if (!queryParamNames.contains(key)) {
                // no duplicate found, so it is safe to just call appendQueryParameter()
                return builder.appendQueryParameter(key, value);
            } else {
                // Rebuilds the whole query with one entry per name, taking each other name's first
                // value and giving the key its new value; for example a=1&b=2 with a set to 3
                // becomes a=3&b=2.
                Uri.Builder newBuilder = builder.clearQuery();
                for (String paramName : queryParamNames) {
                    newBuilder.appendQueryParameter(
                            paramName,
                            paramName.equals(key) ? value : uri.getQueryParameter(paramName)
                    );
                }
                return newBuilder;
            }
        }
    }

    private static String getAppId() {
        return "APP_ID_PLACEHOLDER";
    }

    private static String getAppKey() {
        return "APP_KEY_PLACEHOLDER";
    }

    private static String getVersionName(Context context) {
        return "";
    }
}
