/*
 * Retrofit interface that fetches a verification code for a given action id and access id, mapped
 * to CommonVerInputTo.
 */
package com.evledex.nets;

import com.evledex.tos.CommonVerInputTo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ValidCodeApi {
    String BASE_URL = "https://vcode-vw.platform.example/valid-web/";

    @GET("getCode")
    Observable<CommonVerInputTo> getValidCode(@Query("actionId") String actionId, @Query("accessId") String accessId);
}
