/*
 * Declares two form-encoded POST calls on the message server, one that lists messages page by page
 * and one that marks a single message read.
 */
package app.net;

import com.evledex.tos.MsgWrapperTo;
import com.evledex.tos.ResponseTO;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Message server (/annserver/). Replies use code 2000 for success.
 */
public interface MessageApi {
    String BASE_URL = "https://servermsg.portal.example/annserver/";

    /**
     * Only channelCode, mid and msgType are signed, in that order; page, size, channelId, token
     * and appid are sent unsigned.
     */
    @SignFields({"channelCode", "mid", "msgType"})
    @FormUrlEncoded
    @POST("msg/allMsg")
    Observable<MsgWrapperTo> getMessages(@Field("channelCode") String channelCode, @Field("mid") String mid,
                                         @Field("page") int page, @Field("size") int size,
                                         @Field("msgType") int msgType, @Field("channelId") int channelId,
                                         @Field("token") String token, @Field("appid") String appId);

    /**
     * The signing order mid, channelCode, msgId differs from the parameter order, and token is
     * left out of the signature.
     */
    @SignFields({"mid", "channelCode", "msgId"})
    @FormUrlEncoded
    @POST("msg/readThis")
    Observable<ResponseTO> markMessageRead(@Field("mid") String mid, @Field("token") String token,
                                           @Field("channelCode") String channelCode, @Field("msgId") String msgId);
}
