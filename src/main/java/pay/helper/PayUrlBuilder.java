/*
 * Adds query parameters to a Uri.Builder for pay server requests. putParam sets one parameter in
 * place. appendSignedParams uses it to add a signature from DatabaseUtil.signParam plus account,
 * client, locale and device fields. The builder passed in is changed directly, so callers build
 * the final URL from it afterwards.
 */
package pay.helper;

import android.app.Activity;
import android.net.Uri;

import app.net.RequestParams;
import app.util.EmulatorChecker;

import com.evledex.db.DatabaseUtil;

import java.util.Locale;

public final class PayUrlBuilder {

    // Sets a query parameter, replacing an existing value while keeping parameter order
    @android.annotation.TargetApi(11)
    public static void putParam(Uri.Builder builder, String key, String value) {
        Uri uri = builder.build();
        // The LinkedHashSet keeps first-seen order and drops repeated names, so a key that appears
        // twice is written back once, and any other repeated name keeps only its first value.
        java.util.Set<String> params = new java.util.LinkedHashSet<String>(uri.getQueryParameterNames());
        if (!params.contains(key)) {
            builder.appendQueryParameter(key, value);
            return;
        }
        // clearQuery returns this same builder, so the rebuilt query lands in the caller's
        // builder. Example: a=1&b=2 with putParam(b, 3) becomes a=1&b=3, not a=1&b=2&b=3.
        Uri.Builder newBuilder = builder.clearQuery();
        for (String name : params) {
            String val = name.equals(key) ? value : uri.getQueryParameter(name);
            newBuilder.appendQueryParameter(name, val);
        }
    }

    public static String appendSignedParams(Activity activity, Uri.Builder builder, long mid, String token) {
        String sov = DatabaseUtil.getSoVersion();
        // mid and token feed the signature and are also sent below as plain parameters.
        String sig = DatabaseUtil.signParam("APP_ID_PLACEHOLDER", String.valueOf(mid), token, "APP_SECRET_PLACEHOLDER", sov);
        putParam(builder, "appid", "APP_ID_PLACEHOLDER");
        putParam(builder, "sig", sig);
        putParam(builder, "pf", "1");
        putParam(builder, "sov", sov);
        putParam(builder, "token", token);
        putParam(builder, "mid", String.valueOf(mid));
        putParam(builder, "serviceType", "2");
        String guildId = RequestParams.getGuildId();
        putParam(builder, "cid", guildId);
        putParam(builder, "seqNum", "1");
        String emu = !EmulatorChecker.isEmulator(activity) ? "0" : "1";
        putParam(builder, "emu", emu);
        String language = activity.getResources().getConfiguration().locale.getLanguage();
        putParam(builder, "language", language);
        String local = Locale.getDefault().toString();
        putParam(builder, "local", local);
        // Bit flags: 1 = NFC, 4 = no Alipay / 8 = Alipay installed, 16 = WeChat installed
        int flags = 0;
        android.content.pm.PackageManager pm = activity.getPackageManager();
        if (pm.hasSystemFeature("android.hardware.nfc")) flags = 1;
        boolean hasAlipay = false;
        try {
            android.content.pm.PackageInfo info = pm.getPackageInfo("com.eg.android.AlipayGphone", android.content.pm.PackageManager.GET_ACTIVITIES);
            if (info != null) hasAlipay = true;
        } catch (Exception e) {
        }
        // getPackageInfo throws when a package is absent, and the catch leaves the flag false.
        // Example: NFC present, no Alipay and WeChat present give 1 | 4 | 16 = 21.
        flags |= hasAlipay ? 8 : 4;
        boolean hasWechat = false;
        try {
            android.content.pm.PackageInfo info = pm.getPackageInfo("com.tencent.mm", android.content.pm.PackageManager.GET_ACTIVITIES);
            if (info != null) hasWechat = true;
        } catch (Exception e) {
        }
        if (hasWechat) flags |= 16;
        putParam(builder, "nfc", String.valueOf(flags));
        return builder.toString();
    }
}
