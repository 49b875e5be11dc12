/*
 * Sends every verification request as a POST through one DefaultHttpExecutor held by a single
 * shared instance.
 */
package com.dorrevik.graphicsver.util;

import com.dorrevik.graphicsver.net.DefaultHttpExecutor;
import com.evledex.oaidfacade.net.IHttpCallback;
import com.evledex.oaidfacade.net.IHttpExecutor;

import java.util.Map;

/**
 * Sends the verification requests, as POST, through DefaultHttpExecutor.
 */
public class HttpHelper {

    private static final HttpHelper INSTANCE = new HttpHelper();

    private final IHttpExecutor executor = new DefaultHttpExecutor();

    private HttpHelper() {
    }

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    public void submit(String url, Map<String, String> headers, Map<String, String> params, IHttpCallback callback) {
        // Headers and params go to the executor as given, and the outcome comes back only through
        // callback.
        executor.performRequest(IHttpExecutor.POST, url, headers, params, callback);
    }
}
