/*
 * Retrofit interface that fetches a QQ user's profile with a GET, passing the token, app key and
 * openid as query parameters.
 */
package com.evledex.nets;

import com.evledex.tos.QQUserInfoTO;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * QQ Connect open API: the user info of a QQ login.
 */
public interface QQApi {
    String BASE_URL = "https://graph.qq.com/";
    String USER_INFO_PATH = "user/get_user_info";

    @GET(USER_INFO_PATH)
    Observable<QQUserInfoTO> getUserInfo(@Query("access_token") String accessToken,
                                         @Query("oauth_consumer_key") String oauthConsumerKey,
                                         @Query("openid") String openId);
}
