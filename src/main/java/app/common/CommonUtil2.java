package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evledex.SygApp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * App-wide static helpers: screen metrics and dp/sp sizes, keyboard, date and duration text,
 * list and string checks, phone numbers, hex/digest, the WeChat API and config lookups.
 */
public class CommonUtil2 {
    /** The shorter screen side in pixels, stored by SygApp at start. */
    public static int screenShortSide;

    /** Log switches read by db.Logger2: enabled for debug/warn output, debugEnabled for verbose. */
    public static boolean enabled;
    public static boolean debugEnabled;

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");
    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private static IWXAPI wxApi;

    protected CommonUtil2() {
    }

    // ---- sizes and screen ----

    /** dp to whole pixels, rounded to nearest. */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** sp to whole pixels, rounded to nearest. */
    public static int spToPx(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the system status bar, or 0 when the system does not define one. */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    // ---- keyboard ----

    /** Shows the soft keyboard for editText when hidden, hides it when shown. */
    public static void toggleKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    // ---- text ----

    /** Formats a millisecond timestamp with pattern, e.g. "yyyy-MM-dd HH:mm". */
    public static String formatDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * A remaining time in milliseconds as text: "2天03:04:05" with days, "03:04:05" without.
     */
    public static String formatDuration(long millis) {
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long days = totalSeconds / 86400L;
        long hours = totalSeconds % 86400L / 3600L;
        long minutes = totalSeconds % 3600L / 60L;
        long seconds = totalSeconds % 60L;
        String time = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        return days > 0 ? days + "天" + time : time;
    }

    /** Breaks text into lines of four characters, e.g. "ABCDEFGH" gives "ABCD\nEFGH". */
    public static String splitEveryFour(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i += 4) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(text, i, Math.min(i + 4, text.length()));
        }
        return sb.toString();
    }

    public static void setHtmlText(TextView textView, String html) {
        textView.setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlankString(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Whether text is a mainland mobile number: 11 digits starting with 1. */
    public static boolean matchesPattern(String text) {
        return text != null && PHONE_PATTERN.matcher(text).matches();
    }

    /** Hides the middle four digits of a phone number: "13812345678" gives "138****5678". */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Integer.parseInt; throws NumberFormatException for text that is not a number. */
    public static int parseInt(String s) {
        return Integer.parseInt(s);
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- lists ----

    public static boolean hasElements(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static <T> List<T> singletonList2(T item) {
        return Collections.singletonList(item);
    }

    public static List<Object> listOf(Object... items) {
        return Arrays.asList(items);
    }

    /**
     * Stores the part just read by a query-string parser: with isKey the buffer text is a key
     * with an empty value, otherwise key maps to the buffer text. An empty key gives false and
     * leaves map untouched.
     */
    public static boolean flushQueryParam(StringBuilder buffer, boolean isKey, String key, Map map) {
        if (isKey) {
            String text = buffer.toString();
            if (text.length() == 0) {
                return false;
            }
            map.put(text, "");
        } else {
            if (key == null || key.length() == 0) {
                return false;
            }
            map.put(key, buffer.toString());
        }
        return true;
    }

    /** The columns read from the account table's rows. */
    public static String[] getStorageKeys() {
        return new String[]{"MID", "TOKEN", "USERNAME", "NICKNAME", "LAST_LOGIN_TIME", "AVATAR",
                "LOGIN_STR", "ENCRYPTED_STR_V4", "CHANNEL_ID", "BUY_CHANNEL"};
    }

    // ---- bytes ----

    public static String bytesToHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            out[i * 2] = HEX[v >>> 4];
            out[i * 2 + 1] = HEX[v & 0x0F];
        }
        return new String(out);
    }

    /** MD5 of the bytes as lowercase hex, or "" when it cannot be computed. */
    public static String hashBytes(byte[] data) {
        try {
            return bytesToHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return "";
        }
    }

    /** MD5 of the UTF-8 text as lowercase hex, or "" when it cannot be computed. */
    public static String digestHex(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return bytesToHex(md.digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    // ---- okio ----

    public static Source fileSource(File file) throws FileNotFoundException {
        return Okio.source(file);
    }

    /** A buffered reader over source. */
    public static BufferedSource bufferedSink(Source source) {
        return Okio.buffer(source);
    }

    // ---- reflection ----

    /** The value of a public static field, or null when the class or field is missing. */
    public static Object getStaticField(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getField(fieldName);
            return field.get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    // ---- app services ----

    /** The WeChat API of the app, created and registered on first use. */
    public static synchronized IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(SygApp.instance.getApplicationContext(), WECHAT_APP_ID, false);
            wxApi.registerApp(WECHAT_APP_ID);
        }
        return wxApi;
    }

    private static SharedPreferences config(String group) {
        return SygApp.instance.getSharedPreferences(group, Context.MODE_PRIVATE);
    }

    /** A config value of group, or null when it is not set or cannot be read. */
    private static String getConfig(String group, String key) {
        try {
            return config(group).getString(key, null);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getConfigInt(int defaultValue, String group, String key) {
        String value = getConfig(group, key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** True only when the config value is "true" or "1". */
    public static boolean getConfigBoolean(String group, String key) {
        String value = getConfig(group, key);
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
