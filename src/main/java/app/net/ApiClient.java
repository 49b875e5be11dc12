/*
 * Builds one Retrofit proxy over a single OkHttpClient and hands it out through a lazily created
 * singleton. The constructor first builds the client with two interceptors and the allowed
 * connection specs. It then configures Retrofit with a base URL from ApiConfig, a Gson converter,
 * an RxJava 2 call adapter and a wrapping call factory. Every service field is then set to that
 * same proxy, so the static getters differ only in which field they read. getInstance is the
 * intended entry point, because each direct constructor call builds a fresh client and proxy.
 */
package app.net;

import com.google.gson.Gson;

import app.util.GsonHolder;

import java.util.Arrays;
import java.util.Objects;

import config.ApiConfig;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class ApiClient {
    /**
     * Written only inside the synchronized block of getInstance; volatile makes a fully
     * constructed instance visible to threads that read it without the lock.
     */
    public static volatile ApiClient instance;

    public ApiInterface retrofitService;

    public ApiInterface resourceService;

    public ApiInterface forumService;

    public ApiInterface bbsService;

    public ApiInterface payService;

    public ApiInterface taskService;

    public ApiInterface rewardService;

    public ApiInterface communityService;

    public ApiInterface mallService;

    public ApiInterface miscService;
    public ApiInterface extraService;

    public ApiInterface service;
    public ApiInterface apiService;
    public ApiInterface wechatApi;
    public ApiInterface gameService;
    public ApiInterface routerHome;
    public ApiInterface mainService;
    public ApiInterface serviceG;

    public OkHttpClient okHttpClient;

    public ApiClient() {
        okHttpClient = buildClient();
        if (retrofitService == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(ApiConfig.url("https://api.example/enc/"));
            OkHttpClient client = okHttpClient;
            Objects.requireNonNull(client, "client == null");
            // Retrofit's client() only sets the call factory, so the callFactory call below
            // replaces it.
            builder.client(client);
            Gson gson = GsonHolder.getGson();
            builder.addConverterFactory(new GsonConverter(gson));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            // calls go through a factory that wraps the client
            builder.callFactory(new ClientCallFactory(okHttpClient));
            retrofitService = builder.build().create(ApiInterface.class);
        }
        // All these fields alias one proxy, so a later assignment to any one field changes only
        // the getters that read that field.
        resourceService = forumService = bbsService =
                payService = taskService = rewardService = communityService
                        = mallService = miscService = extraService = retrofitService;
        service = apiService = wechatApi = gameService = routerHome = mainService = serviceG = retrofitService;
    }

    public static ApiInterface getResourceService() {
        return getInstance().resourceService;
    }

    public static ApiInterface getForumService() {
        return getInstance().forumService;
    }

    /**
     * Returns the existing client if set; otherwise it builds the client once and stores it, so
     * repeated calls on one instance share a connection pool.
     */
    public final OkHttpClient buildClient() {
        if (okHttpClient == null) {
            final OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // interceptors
            builder.addInterceptor(new RequestInterceptor());
            // Application interceptors run in the order they are added, so SignInterceptor sees
            // the request after RequestInterceptor has handled it.
            builder.addInterceptor(new SignInterceptor());

            // connection specs
            builder.connectionSpecs(Arrays.asList(new ConnectionSpec[]{ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT}));

            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    public static ApiClient instance() {
        return getInstance();
    }

    public static ApiInterface getServiceB() {
        return getInstance().retrofitService;
    }

    public static ApiInterface getServiceC() {
        return getInstance().payService;
    }

    public static ApiInterface getService() {
        return getInstance().retrofitService;
    }

    public static ApiInterface getService2() {
        return getInstance().extraService;
    }

    public static ApiInterface getApi() {
        return getInstance().retrofitService;
    }

    public static ApiInterface getApiService() {
        return getInstance().apiService;
    }

    public static ApiInterface getUserService() {
        return getInstance().payService;
    }

    public static ApiInterface getAccountService() {
        return getInstance().payService;
    }

    public static ApiInterface getAccountApi() {
        return getInstance().payService;
    }

    public static ApiInterface accountApi() {
        return getInstance().payService;
    }

    public static ApiInterface getGameService() {
        return getInstance().resourceService;
    }

    public final io.reactivex.Observable<com.evledex.tos.ResponseTO> receiveCoupon(String voucherStoreId) {
        return rewardService.receiveCoupon(voucherStoreId);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }
}
