/*
 * Abstract base for one HTTP request. It holds the URL, the context, the body bytes and the result
 * fields. RequestTask reads the settings buildJson, encrypt, getHeaders, usesPost and logTag on a
 * worker thread, then fills resultCode, resultMessage and resultData. Subclasses supply the
 * headers and the JSON parsing.
 */
package captcha.request;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

import captcha.util.Logger2;

/**
 * 网络请求基类，封装网络请求完成解包逻辑
 */
public abstract class BaseRequest<T> {

    protected static final String TAG_START = "REQUEST START";

    protected static final String TAG_PARSE_ERROR = "parse error";

    protected static final String TAG_END = "REQUEST END";

    protected static final String TAG_AJAX = "Ajax";
    protected static final String TAG_GETTYPE = "Gettype";
    protected static final String TAG_API1 = "API1";
    protected static final String TAG_GET_CODE = "GetCoder";
    protected static final String TAG_API2_CODER = "API2Coder";

    /**
     * Set by RequestTask when the device reports no connectivity; the request is then never sent.
     */
    static final int NETWORK_ERROR_CODE = -1;

    /**
     * Used for every failure after the network check: an empty response, a non-200 status, an
     * exception, bad JSON, or parseResponse returning false.
     */
    static final int PARSE_ERROR_CODE = -2;

    public static final int SUCCESS_CODE = 0;

    public final String url;

    /**
     * Reset to null at the start of each run, then filled with the gzipped JSON when encrypt is
     * set and gzip works, otherwise with the raw JSON bytes.
     */
    public byte[] cachedBytes;

    public final Context context;

    public String logTag;

    public int resultCode;

    public String resultMessage;

    public boolean encrypt = false;

    public T resultData;

    public BaseRequest(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public abstract HashMap getHeaders();

    public boolean usesPost() {
        // Only GetRequest instances skip POST; every other subclass is posted, even with no body.
        return this instanceof GetRequest ? false : true;
    }

    public abstract boolean parseResponse(ParseResult result, JSONObject jsonObject);

    public JSONObject buildJson() {
        return null;
    }

    /**
     * Logs the missing item under logTag and returns the localized data-error text for the caller
     * to use as its message.
     */
    public String getDataError(String msg) {
        Logger2.log(this.logTag + " " + String.format("%s %s", "absent", msg));
        return context.getString(StringRes.gt3_request_data_error);
    }
}
