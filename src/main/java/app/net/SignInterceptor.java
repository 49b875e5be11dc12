package app.net;

import android.text.TextUtils;

import com.evledex.db.DatabaseUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.GsonHolder;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Signs every request: the common parameters with stamp, sign and par_sig go, as encrypted JSON,
 * into the single header HEAD; a form body is folded into one encrypted field "data". Requests
 * to the anti-addiction server are sent plain with header PF: 1.
 */
public final class SignInterceptor implements Interceptor {
    /** Full request URL → form fields whose values enter par_sig, in order; filled by SygApp. */
    public static HashMap<String, List<String>> signParams;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        Request.Builder builder = request.newBuilder();
        if (RequestInterceptor.isPrivacyUrl(url)) {
            builder.header("PF", "1");
            return chain.proceed(builder.build());
        }
        String stamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> head = new HashMap<>();
        head.put("User_Agent", RequestParams.getUserAgent());
        head.put("stamp", stamp);
        head.put("sign", RequestParams.signUrl(url, stamp));
        head.put("par_sig", RequestParams.signRequest(url, signedValues(url, request.body())));
        head.putAll(RequestParams.buildParams());
        builder.header("HEAD", DatabaseUtil.encryptBody(GsonHolder.getGson().toJson(head)));

        RequestBody body = request.body();
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            StringBuilder params = new StringBuilder();
            for (int i = 0; i < formBody.size(); i++) {
                String value = formBody.encodedValue(i);
                params.append(formBody.encodedName(i)).append("=")
                        .append(TextUtils.isEmpty(value) ? "" : value).append("&");
            }
            builder.method(request.method(), new FormBody.Builder()
                    .add("data", DatabaseUtil.encryptBody(params.toString())).build());
        }
        return chain.proceed(builder.build());
    }

    /**
     * The trimmed, non-empty form values of the fields signParams lists for this URL, in the listed
     * order (each occurrence of a repeated field); null when the URL has none.
     */
    private static String[] signedValues(String url, RequestBody body) {
        if (signParams == null || !(body instanceof FormBody)) {
            return null;
        }
        List<String> names = signParams.get(url);
        if (names == null || names.isEmpty()) {
            return null;
        }
        FormBody formBody = (FormBody) body;
        List<String> values = new ArrayList<>();
        for (String name : names) {
            for (int i = 0; i < formBody.size(); i++) {
                if (name.equals(formBody.name(i))) {
                    String value = formBody.value(i).trim();
                    if (!TextUtils.isEmpty(value)) {
                        values.add(value);
                    }
                }
            }
        }
        return values.toArray(new String[0]);
    }
}
