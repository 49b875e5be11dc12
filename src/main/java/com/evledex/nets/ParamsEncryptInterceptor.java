/*
 * Rewrites each outgoing OkHttp request into the signed, encrypted form the servers expect, and
 * decrypts non-JSON responses on the way back. intercept replaces the request's headers with the
 * set built by dealHeader. It then lets specialUrlDeal rewrite the two special URL families; when
 * that returns no body, dealBody packs the form fields into one encrypted data field. Signing
 * reads the static map that initParamsEncryptMap fills from @SesKeys annotations, so that method
 * must run before the first request passes through. All header and signing values come from
 * SygParamsConfig.
 */
package com.evledex.nets;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.evledex.db.DatabaseUtil;
import com.evledex.ktl.net.HttpApi;
import com.evledex.util.GsonUtil;
import com.evledex.util.LOG;
import com.evledex.util.OsUtil;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import config.ApiConfig;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import retrofit2.http.POST;

public class ParamsEncryptInterceptor implements Interceptor {
    public static final String TAG = "paramInterceptor";
    static Map<String, List<String>> paramsEncryptMap;

    /**
     * 初始化需要计算部分参数的sign的url及参数名称，解析SygApi、ConnectApi及MsgApi的@POST及@SesKeys注解
     */
    public static void initParamsEncryptMap() {
        // On a repeat call the existing map object is cleared and refilled rather than replaced,
        // so the object already handed to HttpApi.initEncryptParams sees the new entries.
        if (paramsEncryptMap == null) {
            paramsEncryptMap = new HashMap<>();
        } else {
            paramsEncryptMap.clear();
        }
        // Only methods with @SesKeys are added, and such a method must also carry @POST because
        // its path forms the key.
        Method[] methods = SygApi.class.getMethods();
        for (Method method : methods) {
            POST post = method.getAnnotation(POST.class);
            SesKeys sesKeys = method.getAnnotation(SesKeys.class);
            if (sesKeys != null) {
                paramsEncryptMap.put(ApiConfig.url("https://api2.appserver.example/enc/") + post.value(), Arrays.asList(sesKeys.value()));
            }
        }
        methods = ConnectApi.class.getMethods();
        for (Method method : methods) {
            POST post = method.getAnnotation(POST.class);
            SesKeys sesKeys = method.getAnnotation(SesKeys.class);
            if (sesKeys != null) {
                paramsEncryptMap.put(ApiConfig.url("https://connect2.appserver.example/payserver/enc/") + post.value(), Arrays.asList(sesKeys.value()));
            }
        }

        methods = MsgApi.class.getMethods();
        for (Method method : methods) {
            POST post = method.getAnnotation(POST.class);
            SesKeys sesKeys = method.getAnnotation(SesKeys.class);
            if (sesKeys != null) {
                paramsEncryptMap.put(ApiConfig.url("https://servermsg-service.platform.example/annserver/") + post.value(), Arrays.asList(sesKeys.value()));
            }
        }
        // Shares the finished map with HttpApi.
        HttpApi.initEncryptParams(paramsEncryptMap);
    }

    public static Interceptor create() {
        return new ParamsEncryptInterceptor();
    }

    private ParamsEncryptInterceptor() {
    }

    /**
     * Debug-only dump of form fields as key=value& pairs in their URL-encoded form; bodies that
     * are not forms are not logged.
     */
    private void logRequestBody(RequestBody requestBody) {
        if (requestBody instanceof FormBody) {
            FormBody body = (FormBody) requestBody;
            StringBuilder paramsBuilder = new StringBuilder();
            paramsBuilder.append("params:");
            for (int i = 0; i < body.size(); i++) {
                String key = body.encodedName(i);
                String value = body.encodedValue(i);
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                paramsBuilder.append(key).append("=").append(value).append("&");
            }
            Log.d(TAG, paramsBuilder.toString());
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (LOG.DEBUG) {
            Log.d(TAG, "request: " + request.url().toString());
            logRequestBody(request.body());
        }
        Request.Builder builder = request.newBuilder();
        // builder.headers replaces every header of the original request with the set dealHeader
        // builds, so headers set by callers are dropped. specialUrlDeal runs afterwards, so the
        // version headers it adds survive.
        builder.headers(dealHeader(request).build());
        // A non-null result means the URL belonged to a special family and its body is final;
        // otherwise dealBody does the generic encryption. For a GET with no body both return null,
        // and the request keeps its method.
        RequestBody body = specialUrlDeal(builder, request);
        if (body == null) {
            body = dealBody(request);
        }
        if (body != null) {
            // builder.post turns the request into a POST carrying the rewritten body.
            builder.post(body);
        }
        Response proceed = chain.proceed(builder.build());
        if (LOG.DEBUG) {
            Log.d(TAG, "response: " + proceed.toString());
        }
        ResponseBody responseBody = proceed.body();
        if (SygParamsConfig.isEncryption() && responseBody != null) {
            BufferedSource source = responseBody.source();
            // Buffers the whole response and reads a clone of the buffer, so the original source
            // stays unread and can still be returned when no decryption is needed.
            source.request(Long.MAX_VALUE);
            byte[] body2 = source.getBuffer().clone().readByteArray();
            String bodyStr = new String(body2, StandardCharsets.UTF_8);
            // A body starting with '{' is treated as plain JSON and passed through. Anything else
            // is decrypted and wrapped in a new ResponseBody with the same content type, and a
            // null decryption result becomes an empty body.
            if (!TextUtils.isEmpty(bodyStr) && !bodyStr.startsWith("{")) {
                bodyStr = DatabaseUtil.decryptBody(bodyStr);
                if (LOG.DEBUG) {
                    LOG.e("response", proceed.request().url() + ", " + bodyStr);
                }
                bodyStr = bodyStr == null ? "" : bodyStr;
                responseBody = ResponseBody.create(responseBody.contentType(), bodyStr);
                return proceed.newBuilder().body(responseBody).build();
            } else if (LOG.DEBUG) {
                LOG.e("response", bodyStr);
            }
        }
        return proceed;
    }

    /**
     * 如果是加密请求，将FormBody的参数拼接后加密，放入新的FormBody的data参数中
     */
    private RequestBody dealBody(Request request) {
        RequestBody body = request.body();
        // Example: fields a=1 and b=x give the plain text "a=1&b=x&", trailing separator included,
        // which is encrypted into a single data field. Names and values are taken in their
        // URL-encoded form. Bodies that are not forms pass through untouched.
        if (SygParamsConfig.isEncryption() && body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            FormBody.Builder formBuilder = new FormBody.Builder();
            StringBuilder paramsBuilder = new StringBuilder();
            for (int i = 0; i < formBody.size(); i++) {
                String key = formBody.encodedName(i);
                String value = formBody.encodedValue(i);
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                paramsBuilder.append(key).append("=").append(value).append("&");
            }
            formBuilder.add(SygParamsConfig.DATA, DatabaseUtil.encryptBody(paramsBuilder.toString()));
            body = formBuilder.build();
        }
        return body;
    }

    /**
     * Oauth认证系统URL特别处理，将url参数加密后放入新的FormBody的data参数中（GET请求则加密后放回url的data参数中），header中添加版本号；
     * 防沉迷系统URL重新构建FormBody，header中添加PF
     */
    private RequestBody specialUrlDeal(Request.Builder builder, Request request) {
        RequestBody body = null;
        Uri url = Uri.parse(request.url().uri().toString());
        // OAuth URLs. A GET gets both version headers and has its whole encoded query replaced by
        // one encrypted data parameter; a GET without a query keeps its URL unchanged.
        if (url.toString().contains(ApiConfig.url("https://oauth.platform.example/auth2/"))) {
            String version = String.valueOf(OsUtil.getAppVersionCode(null));
            if (request.method().equals("GET")) {
                builder.header(SygParamsConfig.VERSION_CODE, version);
                builder.header("SYG_VERSION_CODE", version);
                String paramsStr = url.getEncodedQuery();
                if (!TextUtils.isEmpty(paramsStr)) {
                    builder.url(url.toString().split("\\?")[0] + "?data=" + DatabaseUtil.encryptBody(paramsStr));
                }
            } else {
                // Other methods move the query parameters, as decoded by Uri, into an encrypted
                // data form field and strip the query from the URL. A repeated name contributes
                // only its first value. Version headers are added only when a query exists; with
                // no query, the encrypted empty string is still sent as the body.
                String paramsStr = url.getEncodedQuery();
                FormBody.Builder formBuilder = new FormBody.Builder();
                StringBuilder paramsBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(paramsStr)) {
                    builder.url(url.toString().split("\\?")[0]);
                    builder.header(SygParamsConfig.VERSION_CODE, version);
                    builder.header("SYG_VERSION_CODE", version);
                    Set<String> names = url.getQueryParameterNames();
                    for (String key : names) {
                        String value = url.getQueryParameter(key);
                        if (TextUtils.isEmpty(value)) {
                            value = "";
                        }
                        paramsBuilder.append(key).append("=").append(value).append("&");
                    }
                }
                formBuilder.add(SygParamsConfig.DATA, DatabaseUtil.encryptBody(paramsBuilder.toString()));
                body = formBuilder.build();
            }
        } else if (url.toString().contains(ApiConfig.url(PrivacyApi.BASE_URL + "uapp/"))) {
            body = request.body();
            if (body instanceof FormBody) {
                builder.header("PF", "1");
                FormBody formBody = (FormBody) body;
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                for (int i = 0; i < formBody.size(); i++) {
                    String key = formBody.encodedName(i);
                    String value = formBody.encodedValue(i);
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    bodyBuilder.addEncoded(key, value);
                }
                body = bodyBuilder.build();
            }
        }
        return body;
    }

    private Headers.Builder dealHeader(Request request) {
        String url = request.url().toString();
        Headers.Builder builder = new Headers.Builder();
        // 防沉迷系统不添加公共header
        if (url.contains(ApiConfig.url(PrivacyApi.BASE_URL + "uapp/"))) {
            return builder;
        }
        // One timestamp value feeds both the stamp header and sign, which keeps the two
        // consistent.
        String timeStamp = SygParamsConfig.getTimeStamp();
        Map<String, String> headers = new HashMap<>();
        headers.put(SygParamsConfig.USER_AGENT, SygParamsConfig.getUserAgent());
        headers.put(SygParamsConfig.TIME_STAMP, timeStamp);
        headers.put(SygParamsConfig.SIGN, SygParamsConfig.getSign(url, timeStamp));
        headers.put(SygParamsConfig.PARAMS_SIGN, SygParamsConfig.getParamsSign(url, getEncryptParams(request)));
        headers.putAll(SygParamsConfig.getCommonHeader());
        // When encryption is on, every header collected so far is serialized to JSON, encrypted
        // and sent as the single HEAD header. Only VERSION_CODE, added next, stays in plain text.
        if (SygParamsConfig.isEncryption()) {
            String headStr = GsonUtil.toJson(headers);
            headStr = DatabaseUtil.encryptBody(headStr);
            headers.clear();
            headers.put(SygParamsConfig.HEAD, headStr);
        }
        headers.put(SygParamsConfig.VERSION_CODE, String.valueOf(SygParamsConfig.getVersionCode()));
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            // Entries with null values are skipped, because OkHttp's Headers.Builder rejects null.
            if (value != null) {
                builder.add(key, value);
            }
        }
        return builder;
    }

    private String[] getEncryptParams(Request request) {
        // Returns the trimmed, non-empty values of the form fields that @SesKeys names for this
        // exact URL, in annotation order, using decoded names and values. A name that occurs
        // several times contributes each occurrence. Example: keys [amount, id] with form id=7 and
        // amount=" 5 " give ["5", "7"]. Values longer than LIMIT_PARAMS_SIZE are cut to 100
        // characters. An unlisted URL, an empty key list, or a missing or empty form gives null,
        // and a body that is not a form gives an empty array.
        String url = request.url().toString();
        if (!paramsEncryptMap.containsKey(url)) {
            return null;
        }
        List<String> paramsNames = paramsEncryptMap.get(url);
        if (paramsNames == null || paramsNames.size() == 0) {
            return null;
        }
        RequestBody requestBody = request.body();
        if (requestBody == null) {
            return null;
        }
        List<String> values = new ArrayList<>();
        if (requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            if (formBody.size() == 0) {
                return null;
            }
            for (String name : paramsNames) {
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                for (int i = 0; i < formBody.size(); i++) {
                    if (name.equals(formBody.name(i))) {
                        String value = formBody.value(i).trim();
                        if (!TextUtils.isEmpty(value)) {
                            if (value.length() > SygParamsConfig.LIMIT_PARAMS_SIZE) {
                                value = value.substring(0, SygParamsConfig.LIMIT_PARAMS_SIZE);
                            }
                            values.add(value);
                        }
                    }
                }
            }
        }
        String[] paramsContent = new String[values.size()];
        for (int i = 0; i < values.size(); i++) {
            paramsContent[i] = values.get(i);
        }
        return paramsContent;
    }
}
