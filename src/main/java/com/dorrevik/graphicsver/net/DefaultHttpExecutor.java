/*
 * Sends form-encoded POST requests on a worker pool and reports the outcome on the main thread.
 * performRequest hands a task to ThreadPoolUtils. The task calls httpPost, which serializes the
 * parameters with urlParamsFormat, sets the caller's headers and returns the body or null; the
 * result is then posted through mainHandler to the callback. Exceptions, non-200 codes and empty
 * bodies all arrive as onFailure(500, "error response") rather than the real status.
 */
package com.dorrevik.graphicsver.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dorrevik.graphicsver.util.ThreadPoolUtils;
import com.evledex.oaidfacade.net.IHttpCallback;
import com.evledex.oaidfacade.net.IHttpExecutor;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class DefaultHttpExecutor implements IHttpExecutor {
    private static final String LOG_TAG = "defHttp";
    private static final String NAME_VALUE_SEPARATOR = "=";
    private static final String PARAMETER_SEPARATOR = "&";

    private static final int TIMEOUT = 15000;

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread created this
     * executor.
     */
    private Handler mainHandler;

    public DefaultHttpExecutor() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void performRequest(final int method, final String url, final Map<String, String> headers,
                               final Map<String, String> params, final IHttpCallback callback) {

        final String url_final = url;
        final Map<String, String> params_final = params;

        Runnable runnable = new Runnable() {
            public void run() {
                String response = httpPost(url_final, headers, params_final);
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (callback != null) {
                            // Null and empty bodies are treated alike, so a 200 response with an
                            // empty body is reported as a failure.
                            if (TextUtils.isEmpty(response)) {
                                callback.onFailure(500, "error response");
                            } else {
                                callback.onSuccess(response);
                            }
                        }
                    }
                });
            }
        };

        ThreadPoolUtils.getInstance().execute(runnable);
    }

    private static String httpPost(String urlStr, Map<String, String> headers, Map<String, String> params) {
        Log.d(LOG_TAG, "httpPost urlStr:" + urlStr);

        HttpURLConnection conn = null;
        InputStreamReader isr = null;
        String result = null;
        try {
            String urlParams = "";
            if (params != null) {
                urlParams = urlParamsFormat(params, "UTF-8");
            }
            Log.d(LOG_TAG, "httpPost params:" + params);

            URL url = new URL(urlStr);

            conn = (HttpURLConnection) url.openConnection();

            // Connect and read timeouts are 15 s each, so one attempt can hold the worker for
            // about 30 s plus the time spent writing.
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setInstanceFollowRedirects(true);
            // This static setter changes the default for every HttpURLConnection created
            // afterwards in the process, not just this one.
            HttpURLConnection.setFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(true);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Charset", "utf-8");
            // Applied after the defaults, so a caller header with the same name, such as
            // Content-Type, replaces the default.
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }


            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(urlParams);
            dos.flush();
            dos.close();

            int responseCode = conn.getResponseCode();

            if (responseCode == 200) {
                isr = new InputStreamReader(conn.getInputStream());

                BufferedReader br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();

                String temp = "";
                // readLine drops line terminators, so a body "a\nb" comes back as "ab".
                while ((temp = br.readLine()) != null) {
                    sb.append(temp);
                }

                result = sb.toString();
                br.close();

                Log.d(LOG_TAG, "httpPost result:" + result);

            } else if (responseCode == 301 || responseCode == 302 || responseCode == 303) {//301,自动转向
                String sRedirectedUrl = conn.getHeaderField("Location");
                if (!TextUtils.isEmpty(sRedirectedUrl)) {
                    Log.e(LOG_TAG, "httpPost " + url + " is redirected to " + sRedirectedUrl);
                    result = httpPost(sRedirectedUrl, headers, params);
                }
            } else {
                Log.d(LOG_TAG, "post connection failed, code:" + conn.getResponseCode() + ";url:" + urlStr);
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, "httpPost Exception:" + e.getMessage());
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Skips entries with an empty key, writes null or empty values as an empty string and joins
     * entries in the map's iteration order. URLEncoder turns spaces into "+", so {"a":"x
     * y","b":null} becomes "a=x+y&b=".
     */
    private static String urlParamsFormat(Map<String, String> params, String encode)
            throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, encode);
                value = !TextUtils.isEmpty(value) ? URLEncoder.encode(value, encode) : "";
                if (sb.length() > 0) {
                    sb.append(PARAMETER_SEPARATOR);
                }
                sb.append(key).append(NAME_VALUE_SEPARATOR).append(value);
            }
        }
        return sb.toString();
    }
}
