package app.net;

import android.text.TextUtils;

import com.evledex.db.DatabaseUtil;
import com.evledex.nets.PrivacyApi;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import config.ApiConfig;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * Adds the plain VERSION_CODE header to every request except the anti-addiction server's, and
 * decrypts response bodies that are not plain JSON.
 */
public final class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!isPrivacyUrl(request.url().toString())) {
            request = request.newBuilder()
                    .header("VERSION_CODE", String.valueOf(RequestParams.getVersionCode()))
                    .build();
        }
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return response;
        }
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        String bodyStr = new String(source.getBuffer().clone().readByteArray(), StandardCharsets.UTF_8);
        // A body starting with "{" is plain JSON and passes unchanged; anything else is decrypted.
        if (!TextUtils.isEmpty(bodyStr) && !bodyStr.startsWith("{")) {
            bodyStr = DatabaseUtil.decryptBody(bodyStr);
            bodyStr = bodyStr == null ? "" : bodyStr;
            return response.newBuilder().body(ResponseBody.create(responseBody.contentType(), bodyStr)).build();
        }
        return response;
    }

    /** The anti-addiction server (uapp/…) takes neither the common headers nor encryption. */
    static boolean isPrivacyUrl(String url) {
        return url.startsWith(ApiConfig.url(PrivacyApi.BASE_URL + "uapp/"));
    }
}
