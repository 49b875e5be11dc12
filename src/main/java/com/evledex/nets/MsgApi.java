/*
 * Retrofit interface of the message server. Each call posts a form and returns an Observable that
 * emits the parsed reply: a MsgWrapperTo of messages for allMsg, and a plain ResponseTO for the
 * two marking calls.
 */
package com.evledex.nets;

import com.evledex.tos.MsgWrapperTo;
import com.evledex.tos.ResponseTO;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 消息服务接口 (message server, /annserver/); replies use code 2000 for success.
 */
public interface MsgApi {
    /**
     * The paths below have no leading slash, so they resolve under this base's path; SygNet passes
     * the base through ApiConfig.url before use.
     */
    String BASE_URL = "https://servermsg-service.platform.example/annserver/";

    /**
     * Only these three of the eight fields are named for signing; page, size, token and the rest
     * are posted as well.
     */
    @SesKeys({"channelCode", "mid", "msgType"})
    @FormUrlEncoded
    @POST("msg/allMsg")
    Observable<MsgWrapperTo> allMsg(@Field("channelCode") String channelCode, @Field("mid") String mid,
                                    @Field("page") int page, @Field("size") int size,
                                    @Field("msgType") int msgType, @Field("channelId") int channelId,
                                    @Field("token") String token, @Field("appid") String appId);

    @SesKeys({"mid", "channelCode", "msgId"})
    @FormUrlEncoded
    @POST("msg/readThis")
    Observable<ResponseTO> readThis(@Field("mid") String mid, @Field("token") String token,
                                    @Field("channelCode") String channelCode, @Field("msgId") String msgId);

    @SesKeys({"channelCode", "mid"})
    @FormUrlEncoded
    @POST("msg/readAllMsg")
    Observable<ResponseTO> readAllMsg(@Field("channelCode") String channelCode, @Field("mid") String mid,
                                      @Field("channelId") int channelId, @Field("token") String token);
}
