/*
 * Bridges a mini-program permission request back to the app's listeners, and carries static
 * helpers for request signing. Query strings or JSON text become a HashMap through parseQueryToMap
 * or parseJsonToMap. buildSignString turns such a map into a sorted key=value string. As a
 * callback, onSuccess and onFail settle the shared PermissionRequester.RequestState passed to the
 * constructor: under its lock they clear the requesting flag, set denied, notify every queued
 * listener and empty the queue.
 */
package app.signing;

import app.permission.PermissionListener;
import app.permission.PermissionRequester;

import com.tencent.qqmini.sdk.launcher.core.proxy.RequestPermissionCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.CommonUtil2;

public final class PermissionCallback implements RequestPermissionCallback {
    /**
     * Typed as Object so one field can hold either the RequestState or the HashMap built by the
     * no-argument constructor; onSuccess and onFail cast it to RequestState.
     */
    public final Object request;

    public PermissionCallback(PermissionRequester.RequestState requestState) {
        this.request = requestState;
    }

    public PermissionCallback() {
        this.request = new HashMap(13);
    }

    // 解析 key=value&key=value 形式的字符串，格式不合法时返回 null
    public static HashMap parseQueryToMap(String param) {
        HashMap map = new HashMap();
        int pos = 0;
        boolean isKey = true;
        int len = param.length();

        StringBuilder buffer = new StringBuilder();
        String key = null;

        // Walks the string one character at a time: before the first '=' of a pair, characters go
        // to the key, and after it they go to the value. Each '&', and the end of input, hands the
        // pending text to CommonUtil2.flushQueryParam.
        while (pos < len) {
            char c = param.charAt(pos);

            if (c == '&') {
                boolean ret = CommonUtil2.flushQueryParam(buffer, isKey, key, map);
                // A false result from the flush aborts the whole parse with null rather than
                // returning a partial map.
                if (!ret) {
                    return null;
                }
                buffer.setLength(0);
                isKey = true;
            } else {
                if (isKey) {
                    if (c == '=') {
                        key = buffer.toString();
                        buffer.setLength(0);
                        isKey = false;
                    } else {
                        buffer.append(c);
                    }
                } else {
                    buffer.append(c);
                }
            }
            pos++;
        }

        boolean ret = CommonUtil2.flushQueryParam(buffer, isKey, key, map);
        if (!ret) {
            return null;
        }
        return map;
    }


    public static String buildSignString(HashMap param) {
        Set<String> keys = param.keySet();

        ArrayList<String> list = new ArrayList<String>(keys);
        // Sorting the keys makes the output independent of HashMap order, so the same parameters
        // give the same string: {b=2, a=1, signature=x} yields a=1&b=2.
        Collections.sort(list);

        StringBuilder stringBuffer = new StringBuilder();

        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = (String) param.get(key);
             if (!"signature".equals(key) && !"null".equals(value) && !CommonUtil2.isBlankString(value)) {
                stringBuffer.append(key + "=" + value + "&");
            }
        }

        // 去掉末尾多余的 '&'
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }

        return stringBuffer.toString();
    }


    public static HashMap parseJsonToMap(String jsonString) {

        HashMap resultMap = new HashMap();

        try {
            // 首先将String转为JSONObject
            JSONObject jsonObject = new JSONObject(jsonString);

            // 获取所有Key
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                // 获取Key
                String key = keys.next();
                String value = jsonObject.getString(key);
                resultMap.put(key, value);
            }

            return resultMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    @Override
    public void onPartialGrant() {

    }

    @Override
    public void onSuccess() {
        PermissionRequester.RequestState ril = (PermissionRequester.RequestState) request;
        synchronized (ril) {
            ril.requesting = false;
            ril.denied = false;
            Iterator it = ril.listeners.iterator();
            while (it.hasNext()) {
                ((PermissionListener) it.next()).onGranted();
            }
            ril.listeners.clear();
        }
    }

    @Override
    public void onFail() {
        PermissionRequester.RequestState ril = (PermissionRequester.RequestState) request;
        synchronized (ril) {
            ril.requesting = false;
            ril.denied = true;
            Iterator it = ril.listeners.iterator();
            while (it.hasNext()) {
                ((PermissionListener) it.next()).onDenied();
            }
            ril.listeners.clear();
        }
    }
}
