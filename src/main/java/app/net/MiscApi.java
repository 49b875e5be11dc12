/*
 * Declares two signed form POST calls on the misc server, one that checks whether a mini game may
 * open and one that reports its launch.
 */
package app.net;

import com.evledex.tos.BaseResultTO;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Misc server: the mini-game gate and launch report. Replies use code 2000 for success, 5003
 * when the mini game is closed to new users.
 */
public interface MiscApi {
    String BASE_URL = "https://appmisc.portal.example/";

    /**
     * The int fields pf and gameType are sent but never signed.
     */
    @SignFields({"platform", "token", "userName"})
    @FormUrlEncoded
    @POST("minigame/checkCanOpen")
    Observable<BaseResultTO> checkCanOpen(@Field("platform") String platform, @Field("token") String token,
                                          @Field("pf") int pf, @Field("gameType") int gameType,
                                          @Field("userName") String userName);

    /**
     * The data value is signed between token and userName, so any change to its text changes
     * par_sig.
     */
    @SignFields({"platform", "token", "data", "userName"})
    @FormUrlEncoded
    @POST("minigame/reportLaunch")
    Observable<BaseResultTO> reportLaunch(@Field("platform") String platform, @Field("token") String token,
                                          @Field("pf") int pf, @Field("gameType") int gameType,
                                          @Field("data") String data, @Field("userName") String userName);
}
