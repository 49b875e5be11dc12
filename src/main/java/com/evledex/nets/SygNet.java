/*
 * Builds the app's Retrofit services lazily and keeps one of each. Every service shares the single
 * OkHttpClient made by client(), so all servers get the same two interceptors, timeouts and
 * connection pool; create() differs between them only in base URL and interface. The static
 * getters are synchronized on the class, as is client(), so a first call from two threads still
 * builds a single instance.
 */
package com.evledex.nets;

import com.evledex.util.GsonUtil;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import config.ApiConfig;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络服务: one client (emoji removal, then parameter encryption) and one Retrofit service per
 * server, each built on first use with its base URL passed through ApiConfig.
 */
public class SygNet {
    /** Base of the main server (SygApi); the sign table of ParamsEncryptInterceptor uses it too. */
    public static final String API_BASE_URL = "https://api2.appserver.example/enc/";

    /**
     * Null until client() first runs; only client() assigns it.
     */
    private static OkHttpClient client;
    private static SygApi api;
    private static ConnectApi connectApi;
    private static MsgApi msgApi;
    private static AuthApi authApi;
    private static QQApi qqApi;
    private static WechatApi wechatApi;
    private static ImageUploadApi uploadApi;
    private static ValidCodeApi validCodeApi;
    private static PrivacyApi privacyApi;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            // Application interceptors run in the order they are added, so emojis are removed
            // before ParamsEncryptInterceptor sees and encrypts the parameters. The connection
            // specs allow both TLS and plain HTTP.
            client = new OkHttpClient.Builder()
                    .addInterceptor(new EmojiRemoveInterceptor())
                    .addInterceptor(ParamsEncryptInterceptor.create())
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .connectionSpecs(Arrays.asList(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
                    .build();
        }
        return client;
    }

    /**
     * Each call makes a new Retrofit, so only the getters' caching keeps one service per
     * interface. JSON goes through JsonConverterFactory with the shared Gson, and
     * RxJava2CallAdapterFactory lets the methods return an Observable.
     */
    private static <T> T create(String baseUrl, Class<T> clazz) {
        return new Retrofit.Builder()
                .baseUrl(ApiConfig.url(baseUrl))
                .client(client())
                .addConverterFactory(JsonConverterFactory.create(GsonUtil.get()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(clazz);
    }

    public static synchronized SygApi getApi() {
        // While holding the class lock, this getter reaches client(), which re-enters the same
        // monitor; Java allows that.
        if (api == null) api = create(API_BASE_URL, SygApi.class);
        return api;
    }

    public static synchronized ConnectApi getConnectApi() {
        if (connectApi == null) connectApi = create(ConnectApi.BASE_URL, ConnectApi.class);
        return connectApi;
    }

    public static synchronized MsgApi getMsgApi() {
        if (msgApi == null) msgApi = create(MsgApi.BASE_URL, MsgApi.class);
        return msgApi;
    }

    public static synchronized AuthApi getAuthApi() {
        if (authApi == null) authApi = create(AuthApi.BASE_URL, AuthApi.class);
        return authApi;
    }

    public static synchronized QQApi getQQApi() {
        if (qqApi == null) qqApi = create(QQApi.BASE_URL, QQApi.class);
        return qqApi;
    }

    public static synchronized WechatApi getWechatApi() {
        if (wechatApi == null) wechatApi = create(WechatApi.BASE_URL, WechatApi.class);
        return wechatApi;
    }

    public static synchronized ImageUploadApi getUploadApi() {
        if (uploadApi == null) uploadApi = create(ImageUploadApi.BASE_URL, ImageUploadApi.class);
        return uploadApi;
    }

    public static synchronized ValidCodeApi getValidCodeApi() {
        if (validCodeApi == null) validCodeApi = create(ValidCodeApi.BASE_URL, ValidCodeApi.class);
        return validCodeApi;
    }

    public static synchronized PrivacyApi getPrivacyApi() {
        if (privacyApi == null) privacyApi = create(PrivacyApi.BASE_URL, PrivacyApi.class);
        return privacyApi;
    }
}
