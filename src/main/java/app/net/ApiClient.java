package app.net;

import com.google.gson.Gson;

import app.util.GsonHolder;
import app.util.TrustAllManager2;

import java.util.Arrays;
import java.util.Objects;

import rb.c0_2;

public final class ApiClient {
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

    public w7.x_2 okHttpClient;

    public ApiClient() {
        okHttpClient = buildClient();
        if (retrofitService == null) {
            c0_2.b_2 builder = new c0_2.b_2();
            builder.a("https://api.example/enc/");
            w7.x_2 client = okHttpClient;
            Objects.requireNonNull(client, "client == null");
            builder.b = client;
            Gson gson = GsonHolder.getGson();
            builder.d.add(new GsonConverter(gson));
            builder.e_2.add(new sb.h());
            // calls go through a factory that wraps the client
            builder.b = new ClientCallFactory(okHttpClient);
            retrofitService = builder.b().b(ApiInterface.class);
        }
        resourceService = forumService = bbsService =
                payService = taskService = rewardService = communityService
                        = mallService = miscService = extraService = retrofitService;
    }

    public static ApiInterface getResourceService() {
        return getInstance().resourceService;
    }

    public static ApiInterface getForumService() {
        return getInstance().forumService;
    }

    public final w7.x_2 buildClient() {
        if (okHttpClient == null) {
            final w7.x_2.a_2 builder = new w7.x_2.a_2();

            // interceptors
            builder.c.add(new RequestInterceptor());
            builder.c.add(new SignInterceptor());

            // ssl socket factory with trust manager, then hostname verifier
            builder.i(TrustAllManager2.createTrustAllSocketFactory(),
                    new TrustAllManager2());
            builder.f(new TrustAllManager2.AllowAllHostnameVerifier());

            // connection specs
            builder.e(Arrays.asList(new w7.k_2[]{w7.k_2.f, w7.k_2.g}));

            okHttpClient = new w7.x_2(builder);
        }
        return okHttpClient;
    }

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
