/*
 * Builds request descriptors for a code-fetch call and a verify call against one base URL, and
 * holds a signing routine. Each builder starts from a fresh parameter map, adds actionId, accessId
 * and a fixed type of "1", and wraps the full URL and the map in an ApiEntity. appendSignParam
 * reads per-API key lists that the static initializer gathers from SignKeys-annotated fields.
 * getHeaders supplies the extra request header.
 */
package com.dorrevik.graphicsver.net;

import config.ApiConfig;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorrevik.graphicsver.util.MD5;
import com.evledex.oaidfacade.net.SignKeys;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiHelper {

    private static final String[] BASE_HOST = new String[]{
            ApiConfig.url("https://vcode.example/")
    };

    private static final String GET_CODE_URL = "valid-web/getCode"; // 获取验证码
    private static final String VERIFY_NEW_URL = "valid-web/verify"; // 验证

    /**
     * Endpoint paths are joined by plain concatenation and have no leading slash, so this base
     * must end with "/".
     */
    private static String BASE_URL = BASE_HOST[0];

    public static void init(Context context) {

    }

    public interface CustomSignHandler {
        String transform(String key, String value);
    }

    /**
     * Returns a new LinkedHashMap on each call, so callers may add entries freely. Its insertion
     * order fixes the order of the common values in the signature string.
     */
    private static Map<String, String> getCommonSignParams() {
        Map<String, String> map = new LinkedHashMap<>();
        return map;
    }

    private static Map<String, String> getCommonParams() {
        return getCommonSignParams();
    }

    private static List<String> getCommonSignValues() {
        List<String> list = new ArrayList<>();
        Map<String, String> params = getCommonSignParams();
        for (String param : params.keySet()) {
            list.add(params.get(param));
        }
        return list;
    }


    /**
     * Must stay declared above the static block. Static initializers run in textual order, so a
     * later declaration would leave this null when the block writes to it.
     */
    private static Map<String, String[]> sSignKeys = new HashMap<>();

    // Collects the sign keys of every field annotated with SignKeys, keyed by the field's value
    static {
        Field[] fields = ApiHelper.class.getDeclaredFields();
        for (Field f : fields) {
            if (!f.isAnnotationPresent(SignKeys.class))
                continue;
            SignKeys sign = f.getAnnotation(SignKeys.class);
            String apiName = null;
            try {
                f.setAccessible(true);
                apiName = f.get(null).toString();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
            if (!TextUtils.isEmpty(apiName)) {
                sSignKeys.put(apiName, sign.value());
            }
        }
    }

    /**
     * Returns null for an unknown api, for an empty api and when nothing was collected, so callers
     * treat all three cases alike.
     */
    private static String[] getSignKeys(String api) {
        if (sSignKeys == null || sSignKeys.isEmpty())
            return null;
        if (TextUtils.isEmpty(api)) {
            return null;
        }
        return sSignKeys.get(api);
    }

    /**
     * Signs values only, not names. The common values come first, then each configured key's value
     * in array order, optionally rewritten by signhandler; empty values are skipped and each is
     * cut to 100 characters. For keys {"a","b"} with a="x" and b="", the joined string is "x", and
     * a 150-character value contributes its first 100. The result of MD5.toMD5 on the joined
     * string is stored under "sign" in the same map, which is returned.
     */
    private static Map<String, String> appendSignParam(Context context, String api, Map<String, String> params, CustomSignHandler signhandler) {
        // A null map is replaced so the sign entry always has a home, but the caller then sees it
        // only through the return value.
        if (null == params) {
            params = new HashMap<>();
        }

        List<String> signList = getCommonSignValues();

        String[] signKeys = getSignKeys(api);
        if (signKeys != null && signKeys.length > 0) {
            for (String key : signKeys) {
                String value = params.get(key);
                if (signhandler != null) {
                    value = signhandler.transform(key, value);
                }
                if (!TextUtils.isEmpty(value)) {
                    signList.add(value.length() > 100 ? value.substring(0, 100) : value);
                }
            }
        }

        String signString = TextUtils.join("&", signList.toArray(new String[signList.size()]));
        Log.d("sign:", signString);
        String sign_value = MD5.toMD5(signString);
        params.put("sign", sign_value);
        return params;
    }

    private static Map<String, String> appendSignParam(Context context, String api, Map<String, String> params) {
        return appendSignParam(context, api, params, null);
    }

    /**
     * Builds a new map per call, so callers can add headers without affecting later requests.
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("PF", "1");
        return headers;
    }

    public static ApiEntity getCodeUrl(Context context, String accessId, String actionId) {
        Map<String, String> params = getCommonParams();
        params.put("actionId", actionId);
        params.put("accessId", accessId);
        params.put("type", "1");

        ApiEntity entity = new ApiEntity(BASE_URL + GET_CODE_URL,params);
        return entity;
    }

    public static ApiEntity getVerifiyNewUrl(Context context, String accessId, String actionId, String code) {
        Map<String, String> params = getCommonParams();
        params.put("actionId", actionId);
        params.put("accessId", accessId);
        params.put("type", "1");

        // The code travels as a JSON string inside v_params; for example, code "ab12" becomes
        // {"code":"ab12"}.
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("v_params",json.toString());

        ApiEntity entity = new ApiEntity(BASE_URL + VERIFY_NEW_URL,params);
        return entity;
    }
}
