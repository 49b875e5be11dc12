/*
 * Retrofit declaration of a multipart image upload to the picture server, returning an Observable
 * of the upload result.
 */
package com.evledex.nets;

import com.evledex.tos.ResponseTO;
import com.evledex.tos.UplaodTo;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ImageUploadApi {

    String BASE_URL = "https://picserver.ng.d.cn/";
    /**
     * 1024 * 1024 = 1,048,576 bytes.
     */
    int IMG_MAX_SIZE = 1024 * 1024;

    @POST("pic/uploadImage")
    @Multipart
    Observable<ResponseTO<UplaodTo>> uploadImg(@Part MultipartBody.Part file,
                                               @Part("access_token") RequestBody accessToken,
                                               @Part("resId") RequestBody resId,
                                               @Part("mid") RequestBody mid,
                                               @Part("watermark") RequestBody watermark,
                                               @Part("isCompress") RequestBody isCompress,
                                               @Part("businessType") RequestBody businessType);
}
