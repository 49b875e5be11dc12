/*
 * Retrofit interface for the WeChat OAuth endpoints. The first exchanges an authorization code
 * plus app id and secret for an access token. The second fetches the user profile with that token
 * and openid.
 */
package com.evledex.nets;

import com.evledex.tos.WechatAccessTokenTO;
import com.evledex.tos.WechatUserInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WechatApi {
    String BASE_URL = "https://api.weixin.qq.com/sns/";

    @GET("oauth2/access_token")
    Observable<WechatAccessTokenTO> getWechatAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);

    @GET("userinfo")
    Observable<WechatUserInfo> getUserInfo(@Query("access_token") String at, @Query("openid") String openid);
}
