/*
 * Retrofit endpoints on the OAuth server for WeChat and QQ login callbacks and for token refresh,
 * each returning an RxJava Observable of UserTO.
 */
package com.evledex.nets;

import com.evledex.accountshare.UriHelper;
import com.evledex.accountshare.UserTO;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AuthApi {

    String APP_ID = "11528";
    String SIG = UriHelper.SIG;
    /**
     * The trailing slash lets the relative paths below append to the auth2 segment.
     */
    String BASE_URL = "https://oauth.d.cn/auth2/";

    @POST("oauth/syg/wx/callback")
    Observable<UserTO> wxLogin(@QueryMap Map<String, String> parameters);

    @POST("oauth/syg/qq/callback")
    Observable<UserTO> qqLogin(@QueryMap Map<String, String> parameters);

    /**
     * Callers are expected to pass APP_ID and SIG as appid and sig.
     */
    @GET("refresh_token")
    Observable<UserTO> refreshToken(@Query("appid") String appid,
                                    @Query("sig") String sig, @Query("refresh_token") String refreshToken);
}
