package app.net;

import config.ApiConfig;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The call factory ApiClient's Retrofit uses: each request is sent with its URL pointed at the
 * configured server (config.ApiConfig), then made by the wrapped client.
 */
public final class ClientCallFactory implements Call.Factory {
    private final OkHttpClient client;

    public ClientCallFactory(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Call newCall(Request request) {
        String url = request.url().toString();
        String target = ApiConfig.url(url);
        if (!target.equals(url)) {
            request = request.newBuilder().url(target).build();
        }
        return client.newCall(request);
    }
}
