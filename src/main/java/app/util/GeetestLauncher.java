/*
 * Configures and starts a Geetest-style captcha for an activity. showGtDialog first stores the
 * activity and builds a GeetestInitializer, which begins X5 environment setup. It then creates a
 * c_2 manager and an a_2 config carrying a GtCaptchaListener, validates that config and settles a
 * language tag. Finally it fires the first request on the e object held by the manager's d_2. The
 * id, challenge and success flag given to the constructor reach only that listener, and results
 * flow back through GeetestCallback.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import captcha.request.a_2;
import captcha.request.c_2;
import captcha.request.d_2;
import captcha.request.e;

import java.util.Locale;

public final class GeetestLauncher {
    /**
     * These three values are passed unchanged to GtCaptchaListener.
     */
    public final String gtId;
    public final String challenge;
    public final boolean success;

    /**
     * Set at the start of showGtDialog; GeetestInitializer reads it, so it must be assigned before
     * that object is built.
     */
    public Activity activity;

    public GeetestLauncher(String gtId, String challenge, boolean success) {
        this.gtId = gtId;
        this.challenge = challenge;
        this.success = success;
    }

    public final void showGtDialog(Activity activity, GeetestCallback callback) {
        // Must come before the next line, whose constructor passes this field to
        // QbSdk.initX5Environment.
        this.activity = activity;
        GeetestInitializer initializer = new GeetestInitializer();
        Log.d("GtUtil", "showGtDialog challenge=" + this.challenge + ", id=" + this.gtId + ", success=" + this.success);
        initializer.gtManager = new c_2(this.activity);
        a_2 config = new a_2(); // 初始化配置
        // g, e, a and b get fixed values; c, which is read later as the language tag, starts null,
        // so the tag is derived from the device locale below.
        config.g = 1;
        config.e = false;
        config.c = null;
        config.a = 10000;
        config.b = 10000;
        // The listener gets the initializer, the callback, both server values and the config
        // itself; it is set before the null check further down.
        config.d = new GtCaptchaListener(initializer, callback, this.success, this.challenge, this.gtId, config);
        d_2 gtCore = initializer.gtManager.a;
        j1.b_2.a("GT3Version-->4.2.1");
        // The config is attached to the d_2 before validation, so it stays attached even when one
        // of the exceptions below is thrown.
        gtCore.b = config;
        if (config.d == null) {
            j1.b_2.a("Listener cannot be null !");
            throw new IllegalArgumentException("Listener cannot be null !");
        }
        // The d_2 keeps the context given to c_2, here this activity; any non-activity context
        // ends in an IllegalArgumentException.
        Context context = gtCore.a;
        if (context == null) {
            j1.b_2.a("Context cannot be null !");
            throw new IllegalArgumentException("Context cannot be null !");
        }
        if (context instanceof Activity) {
            j1.b_2.a("Lang-->" + (TextUtils.isEmpty(config.c) ? "null" : config.c));
            Locale targetLocale = Locale.getDefault();
            // With c null from above, this branch runs: the tag becomes language-country from
            // Locale.getDefault(), the language alone when there is no country, or "zh" when the
            // language is empty.
            if (TextUtils.isEmpty(config.c)) {
                // Java's Locale reports Indonesian under the legacy code "in", so it is rewritten
                // to "id"; for example in_ID gives "id-ID", while en_US gives "en-US".
                if (TextUtils.equals("in", targetLocale.getLanguage())) {
                    StringBuilder idLang = new StringBuilder();
                    idLang.append("id");
                    idLang.append((TextUtils.isEmpty(targetLocale.getCountry())) ? "" : ("-" + targetLocale.getCountry()));
                    config.c = idLang.toString();
                } else if (!TextUtils.isEmpty(targetLocale.getLanguage())) {
                    StringBuilder langBuilder = new StringBuilder();
                    langBuilder.append(targetLocale.getLanguage());
                    langBuilder.append((TextUtils.isEmpty(targetLocale.getCountry())) ? "" : ("-" + targetLocale.getCountry()));
                    config.c = langBuilder.toString();
                } else {
                    config.c = "zh";
                }
                ca.g_2.a(context);
            } else {
                // An explicit tag is lowercased and split on hyphens; it is honoured only if some
                // part is in j1.e.a, otherwise ca.g_2.a runs with the resources untouched.
                String lang = config.c.toLowerCase();
                String[] langArray = lang.split("-");
                boolean isValidLang = false;
                if (langArray != null) {
                    for (String part : langArray) {
                        if (j1.e.a.contains(part)) {
                            isValidLang = true;
                            break;
                        }
                    }
                }
                if (isValidLang) {
                    if (TextUtils.isEmpty(lang)) {
                        targetLocale = Locale.ENGLISH;
                    } else {
                        String[] configLang = lang.split("-");
                        char c = 65535;
                        // Only the first part picks the language; labels are hash codes of the
                        // two-letter names, confirmed by equals, and unmatched names keep 65535
                        // and fall to English.
                        switch (configLang[0].hashCode()) {
                            case 3121:
                                if (configLang[0].equals("ar")) {
                                    c = 2;
                                }
                                break;
                            case 3201:
                                if (configLang[0].equals("de")) {
                                    c = 3;
                                }
                                break;
                            case 3241:
                                if (configLang[0].equals("en")) {
                                    c = 0;
                                }
                                break;
                            case 3246:
                                if (configLang[0].equals("es")) {
                                    c = 4;
                                }
                                break;
                            case 3276:
                                if (configLang[0].equals("fr")) {
                                    c = 5;
                                }
                                break;
                            case 3355:
                                if (configLang[0].equals("id")) {
                                    c = 6;
                                }
                                break;
                            case 3383:
                                if (configLang[0].equals("ja")) {
                                    c = 7;
                                }
                                break;
                            case 3428:
                                if (configLang[0].equals("ko")) {
                                    c = 8;
                                }
                                break;
                            case 3651:
                                if (configLang[0].equals("ru")) {
                                    c = 9;
                                }
                                break;
                            case 3588:
                                if (configLang[0].equals("pt")) {
                                    c = 10;
                                }
                                break;
                            case 3886:
                                if (configLang[0].equals("zh")) {
                                    c = 1;
                                }
                                break;
                            default:
                                break;
                        }
                        switch (c) {
                            case 0:
                                targetLocale = Locale.ENGLISH;
                                break;
                            case 1:
                                targetLocale = Locale.SIMPLIFIED_CHINESE;
                                // The second part refines Chinese: "zh-tw" gives traditional
                                // Chinese, "zh-hk" and "zh-mo" give zh_HK and zh_MO, and anything
                                // else keeps simplified Chinese.
                                if (configLang.length > 1) {
                                    if (TextUtils.equals(configLang[1], "tw")) {
                                        targetLocale = Locale.TRADITIONAL_CHINESE;
                                    } else if (TextUtils.equals(configLang[1], "hk")) {
                                        targetLocale = new Locale("zh", "HK");
                                    } else if (TextUtils.equals(configLang[1], "mo")) {
                                        targetLocale = new Locale("zh", "MO");
                                    }
                                }
                                break;
                            case 2:
                                targetLocale = new Locale("ar");
                                break;
                            case 3:
                                targetLocale = Locale.GERMAN;
                                break;
                            case 4:
                                targetLocale = new Locale("es");
                                break;
                            case 5:
                                targetLocale = Locale.FRENCH;
                                break;
                            case 6:
                                targetLocale = new Locale("in");
                                break;
                            case 7:
                                targetLocale = Locale.JAPANESE;
                                break;
                            case 8:
                                targetLocale = Locale.KOREAN;
                                break;
                            case 10:
                                // Any "pt" tag, "pt-br" included, maps to pt_PT.
                                targetLocale = new Locale("pt", "PT");
                                break;
                            case 9:
                                targetLocale = new Locale("ru");
                                break;
                            default:
                                targetLocale = Locale.ENGLISH;
                                break;
                        }
                    }
                    Resources resources = context.getResources();
                    DisplayMetrics dm = resources.getDisplayMetrics();
                    Configuration config1 = resources.getConfiguration();
                    // The current locale is saved so the app's resources can be restored after the
                    // call below.
                    Locale savedLocale = config1.locale;
                    config1.setLocale(targetLocale);
                    resources.updateConfiguration(config1, dm);
                    // ca.g_2.a runs while resources use the target locale; the next two lines put
                    // the saved locale back, so the switch lasts only for this call.
                    ca.g_2.a(context);
                    config1.setLocale(savedLocale);
                    resources.updateConfiguration(config1, dm);
                } else {
                    ca.g_2.a(context);
                }
            }
            StringBuilder parsedLang = new StringBuilder();
            parsedLang.append("Parsed Lang-->");
            parsedLang.append((TextUtils.isEmpty(config.c)) ? "null" : config.c);
            j1.b_2.a(parsedLang.toString());
            e apiRequest = gtCore.c;
            apiRequest.b = config;
            // Copies a mode into the request: 2 when config g is 2, otherwise 1; with g set to 1
            // above, this gives 1.
            gtCore.c.l = gtCore.b.g == 2 ? 2 : 1;
            // This is the same d_2 as gtCore, read again through the manager; configBean is not
            // read afterwards.
            d_2 gtCore1 = initializer.gtManager.a;
            a_2 configBean = gtCore1.b;
            e apiRequest1 = gtCore1.c;
            // The host is set just before a() so that call sees it.
            apiRequest1.j = "api.geetest.com";
            apiRequest1.a();
        } else {
            j1.b_2.a("Context must be activity type !");
            throw new IllegalArgumentException("Context must be activity type !");
        }
    }

    /**
     * An inner class, so its constructor can read the outer activity field.
     */
    public final class GeetestInitializer {
        public c_2 gtManager;

        public GeetestInitializer() {
            X5InitCallback callback = new X5InitCallback();
            // The setup result arrives later on X5InitCallback, which only logs; showGtDialog does
            // not wait for it.
            QbSdk.initX5Environment(activity, callback);
        }

        public final class X5InitCallback implements QbSdk.PreInitCallback {
            X5InitCallback() {
            }

            @Override
            public final void onCoreInitFinished() {
                Log.e("GtUtil", "onCoreInitFinished");
            }

            @Override
            public final void onViewInitFinished(boolean isViewInited) {
                Log.e("GtUtil", " onViewInitFinished is " + isViewInited);
            }
        }
    }

    /**
     * Contract for the captcha outcome, handed to GtCaptchaListener through showGtDialog.
     */
    public interface GeetestCallback {
        void onSuccess(String challenge, String str2, String str3);

        void onError(int errorCode);

        void onClose(String reason);
    }
}
