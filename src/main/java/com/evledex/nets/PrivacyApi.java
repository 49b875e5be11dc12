/*
 * Retrofit interface that checks for privacy-configuration updates; ParamsEncryptInterceptor
 * recognizes its uapp/ path and gives those requests no common headers and no body encryption.
 */
package com.evledex.nets;

import com.evledex.tos.PrivacyUpdateTO;
import com.evledex.tos.ResponseTO;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 隐私类配置
 */
public interface PrivacyApi {
    int BID = 1;
    int TYPE_ALL = 0;
    String BASE_URL = "https://antiaddictionsdk.platform.example/";

    @FormUrlEncoded
    @POST("uapp/checkUpdate")
    Observable<ResponseTO<PrivacyUpdateTO>> checkUpdate(@Field("bid") int bid, @Field("type") int type);
}
