/*
 * Declares the Retrofit endpoints of every server the app calls, each returning an RxJava
 * Observable, so nothing is sent until the stream is subscribed and each new subscription sends
 * the request again. Relative paths resolve against the Retrofit base URL, while annotations that
 * start with a BASE_URL constant take their address from that constant; being annotation values,
 * those concatenations must stay compile-time constants. Form-encoded methods send each @Field as
 * a body parameter, and the few others send theirs in the query string or as multipart parts.
 * Results come in several envelopes (typed ResponseTO, raw ResponseTO, BaseResultTO or a server's
 * own type), so callers must read the envelope of the method they call.
 */
package app.net;

import com.evledex.accountshare.UserTO;
import com.evledex.nets.AuthApi;
import com.evledex.nets.ImageUploadApi;
import com.evledex.nets.PrivacyApi;
import com.evledex.nets.QQApi;
import com.evledex.nets.ValidCodeApi;
import com.evledex.nets.WechatApi;
import com.evledex.tos.AppAuthLoginTO;
import com.evledex.tos.BalanceTO;
import com.evledex.tos.BaseResultTO;
import com.evledex.tos.CategoryRecommendTO;
import com.evledex.tos.ChargeGiftTo;
import com.evledex.tos.CommonVerInputTo;
import com.evledex.tos.CustomerServiceTo;
import com.evledex.tos.FeedbackListTo;
import com.evledex.tos.GameBalanceTo;
import com.evledex.tos.GameCoinTo;
import com.evledex.tos.GameCouponTO;
import com.evledex.tos.GameDetailBargainTo;
import com.evledex.tos.GameDetailTO;
import com.evledex.tos.HomeADTo;
import com.evledex.tos.GameTO;
import com.evledex.tos.GiftAccountListTO;
import com.evledex.tos.GiftListTO;
import com.evledex.tos.GiftTO;
import com.evledex.tos.GrabGiftResultTO;
import com.evledex.tos.IdAuthTo;
import com.evledex.tos.InitTO;
import com.evledex.tos.MsgWrapperTo;
import com.evledex.tos.NewUserRewardTo;
import com.evledex.tos.SimpleGameTO;
import com.evledex.tos.SplashAdTO;
import com.evledex.tos.OrderInfoTO;
import com.evledex.tos.PayWechatResultTO;
import com.evledex.tos.OpenServerTableTO;
import com.evledex.tos.PageTO;
import com.evledex.tos.PrivacyUpdateTO;
import com.evledex.tos.QQUserInfoTO;
import com.evledex.tos.QsVerifyTo;
import com.evledex.tos.QuestionTo;
import com.evledex.tos.RechargeStatusTO;
import com.evledex.tos.RechargeTo;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.SearchConfigTO;
import com.evledex.tos.SendSmsTo;
import com.evledex.tos.SettingTo;
import com.evledex.tos.SignTo;
import com.evledex.tos.TaskTO;
import com.evledex.tos.UplaodTo;
import com.evledex.tos.UserDetailTo;
import com.evledex.tos.UserInfoTo;
import com.evledex.tos.UserRoleTo;
import com.evledex.tos.WechatAccessTokenTO;
import com.evledex.tos.WechatUserInfo;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The service ApiClient hands out. Main-server paths are relative to ApiClient's base
 * (…/enc/); the other servers' endpoints carry their full URL, on the paths of PayApi,
 * MessageApi, MiscApi and the com.evledex.nets interfaces. ClientCallFactory points every URL
 * at the configured server (config.ApiConfig).
 */
public interface ApiInterface {

    // ---- main server (…/enc/), paths of SygApi / MainApi ----

    @FormUrlEncoded
    @POST("system/init")
    Observable<ResponseTO<InitTO>> getInitData(@Field("pksign") String signature);

    @POST("system/initParam")
    Observable<ResponseTO<SettingTo>> getSettingInfo();

    @POST("ad/indexPopupAd")
    Observable<ResponseTO<HomeADTo>> getIndexPopupAd();

    @POST("ad/startPageAd")
    Observable<ResponseTO<SplashAdTO>> getSplashAd();

    @POST("reward/newUserReward")
    Observable<ResponseTO<NewUserRewardTo>> getRewardInfo();

    /**
     * Raw ResponseTO: no payload type is declared, so only the envelope has a known shape.
     */
    @POST("reward/receiveNewUserReward")
    Observable<ResponseTO> receiveNewUserReward();

    @POST("search/searchConfig")
    Observable<ResponseTO<SearchConfigTO>> getSearchConfig();

    /**
     * Returns a plain list for typing suggestions, while searchGames returns one page of results
     * for the same key field.
     */
    @FormUrlEncoded
    @POST("search/auto")
    Observable<ResponseTO<List<SimpleGameTO>>> matchGames(@Field("key") String key);

    /**
     * Page arguments are all ints, so their order matters: here pn comes before ps, while
     * getUserDetail and the other user lists take ps first, and a swap compiles but asks for the
     * wrong page.
     */
    @FormUrlEncoded
    @POST("search/fuzzy")
    Observable<ResponseTO<PageTO<GameTO>>> searchGames(@Field("key") String key, @Field("pn") int pageIndex,
                                                       @Field("ps") int pageSize);

    @FormUrlEncoded
    @POST("gamePage/categoryPage")
    Observable<ResponseTO<CategoryRecommendTO>> getCategoryPage(@Field("id") int id);

    /**
     * Order is tag id, type, page number, then page size; type goes as text.
     */
    @FormUrlEncoded
    @POST("gamePage/categoryTagResource")
    Observable<ResponseTO<PageTO<GameTO>>> getGameList(@Field("categoryTagId") int categoryTagId,
                                                       @Field("type") String type, @Field("pn") int pageNum,
                                                       @Field("ps") int pageSize);

    /**
     * Overloaded with the next method: two arguments reach res/detail and one argument reaches
     * res/cooperateGameInfo, both typed GameDetailTO, so dropping isBugAppId silently changes the
     * endpoint.
     */
    @FormUrlEncoded
    @POST("res/detail")
    Observable<ResponseTO<GameDetailTO>> getGameDetail(@Field("appId") int gameId,
                                                       @Field("isBugAppId") boolean isBugAppId);

    @FormUrlEncoded
    @POST("res/cooperateGameInfo")
    Observable<ResponseTO<GameDetailTO>> getGameDetail(@Field("channelId") int channelId);

    /**
     * Returns the mission list of one game, not a GameDetailTO.
     */
    @FormUrlEncoded
    @POST("welfare/gameMissionList")
    Observable<ResponseTO<List<TaskTO>>> getGameDetailExtra(@Field("appId") int appId);

    @FormUrlEncoded
    @POST("res/bargainDiscount")
    Observable<ResponseTO<GameDetailBargainTo>> getGameDiscount(@Field("appId") int appId);

    @FormUrlEncoded
    @POST("res/gameSubscribe")
    Observable<ResponseTO> reserveGame(@Field("appId") int appId);

    /**
     * Overloaded with the next method: three ints give the sale gift list of one game, two ints
     * give the user's own items; both take the page index first.
     */
    @FormUrlEncoded
    @POST("gift/getSaleSettingList")
    Observable<ResponseTO<PageTO<GiftListTO>>> getGiftList(@Field("pn") int pageIndex, @Field("ps") int pageSize,
                                                           @Field("appId") int appId);

    @FormUrlEncoded
    @POST("gift/getMyItems")
    Observable<ResponseTO<PageTO<GiftAccountListTO>>> getGiftList(@Field("pn") int pageIndex,
                                                                  @Field("ps") int pageSize);

    /**
     * The Java parameter is named appId but is sent as channelId, and as a String, unlike the int
     * channelId of getGameDetail.
     */
    @FormUrlEncoded
    @POST("gift/chargeGiftList")
    Observable<ResponseTO<List<ChargeGiftTo>>> getGiftExtra(@Field("channelId") String appId);

    /**
     * The gift id is a String here but a long in grabGift.
     */
    @FormUrlEncoded
    @POST("gift/getSaleSettingDetail")
    Observable<ResponseTO<GiftTO>> getGiftDetail(@Field("id") String giftId);

    @FormUrlEncoded
    @POST("gift/grab")
    Observable<ResponseTO<GrabGiftResultTO>> grabGift(@Field("id") long giftId,
                                                      @Field("geetest_challenge") String challenge,
                                                      @Field("geetest_validate") String validate,
                                                      @Field("geetest_seccode") String seccode);

    /**
     * Both ids go as strings.
     */
    @FormUrlEncoded
    @POST("gift/applyGift")
    Observable<ResponseTO> applyGift(@Field("giftId") String giftId, @Field("appId") String appId);

    /**
     * ps comes before pn here, as in the user lists that follow.
     */
    @FormUrlEncoded
    @POST("user/userDetail")
    Observable<ResponseTO<UserDetailTo>> getUserDetail(@Field("ps") int pageSize, @Field("pn") int pageNum);

    @FormUrlEncoded
    @POST("user/myGames")
    Observable<ResponseTO<PageTO<GameTO>>> getRechargeGames(@Field("ps") int pageSize, @Field("pn") int pageNum);

    @POST("user/balanceMoney")
    Observable<ResponseTO<BalanceTO>> getRechargeInfo();

    /**
     * appId is a String here and an int in getRechargeStatus.
     */
    @FormUrlEncoded
    @POST("user/userRoleAndZone")
    Observable<ResponseTO<UserRoleTo>> getRoleInfo(@Field("appId") String appId);

    @FormUrlEncoded
    @POST("user/isCharged")
    Observable<ResponseTO<RechargeStatusTO>> getRechargeStatus(@Field("appId") int appId);

    @FormUrlEncoded
    @POST("user/gameMoneyList")
    Observable<ResponseTO<List<GameBalanceTo>>> getGameBalance(@Field("ps") int pageSize, @Field("pn") int pageNum);

    @FormUrlEncoded
    @POST("user/balanceRecord")
    Observable<ResponseTO<PageTO<GameCoinTo>>> getGameCoin(@Field("ps") int pageSize, @Field("pn") int pageNum);

    @FormUrlEncoded
    @POST("user/payOrders")
    Observable<ResponseTO<PageTO<RechargeTo>>> getRechargeList(@Field("ps") int pageSize, @Field("pn") int pageNum);

    /**
     * type comes first, then ps and pn.
     */
    @FormUrlEncoded
    @POST("user/voucherList")
    Observable<ResponseTO<PageTO<GameCouponTO>>> getGameCoupons(@Field("type") int type, @Field("ps") int pageSize,
                                                                @Field("pn") int pageNum);

    @FormUrlEncoded
    @POST("user/voucherDetail")
    Observable<ResponseTO<GameCouponTO>> getCouponDetail(@Field("voucherId") String voucherId);

    @FormUrlEncoded
    @POST("welfare/bindVoucher")
    Observable<ResponseTO> receiveCoupon(@Field("voucherStoreId") String voucherStoreId);

    /**
     * missionStoreId is a long, unlike the int ids of other mission calls.
     */
    @FormUrlEncoded
    @POST("welfare/welfareMissionList")
    Observable<ResponseTO<List<TaskTO>>> getDailyTasks(@Field("missionStoreId") long missionStoreId);

    /**
     * assignTask and signUp send the same missionId form to welfare/applyMission, so both return
     * the same BaseResultTO for the same id.
     */
    @FormUrlEncoded
    @POST("welfare/applyMission")
    Observable<BaseResultTO> assignTask(@Field("missionId") int missionId);

    @FormUrlEncoded
    @POST("welfare/applyMission")
    Observable<BaseResultTO> signUp(@Field("missionId") int missionId);

    /**
     * Here pn comes first and type last, the reverse of getGameCoupons.
     */
    @FormUrlEncoded
    @POST("welfare/welfareMemorabilia")
    Observable<ResponseTO<PageTO<OpenServerTableTO>>> getOpenServers(@Field("pn") int pageNum, @Field("ps") int pageSize,
                                                          @Field("type") int type);

    @POST("welfare/vipWelfareApplicationRule")
    Observable<ResponseTO> getWelfareRule();

    @FormUrlEncoded
    @POST("welfare/vipWelfareApplicationStatus")
    Observable<ResponseTO> getWelfareApplyStatus(@Field("appId") int appId);

    /**
     * The whole form goes as one string in applicationForm; the caller builds that text.
     */
    @FormUrlEncoded
    @POST("welfare/vipWelfareApplication")
    Observable<BaseResultTO> applyWelfare(@Field("applicationForm") String applicationForm,
                                          @Field("appId") int appId, @Field("appName") String appName);

    @POST("dq/getQuestion")
    Observable<ResponseTO<QuestionTo>> getQuestion();

    /**
     * All answers go in one string field; the caller joins them.
     */
    @FormUrlEncoded
    @POST("dq/verify")
    Observable<ResponseTO<QsVerifyTo>> verifyAnswer(@Field("questionId") String questionId,
                                                    @Field("answers") String answers);

    @POST("dq/dailySituation")
    Observable<ResponseTO<SignTo>> getSignInfo();

    @POST("system/customerService")
    Observable<ResponseTO<CustomerServiceTo>> checkPayConfig();

    /**
     * The form names contractType and contractVal are spelled as the server expects and must not
     * follow the Java names; all images travel as one string in imgs.
     */
    @FormUrlEncoded
    @POST("system/addFeedback")
    Observable<ResponseTO> submitFeedback(@Field("contractType") int contactType,
                                          @Field("contractVal") String contractValue, @Field("content") String content,
                                          @Field("imgs") String images, @Field("feedBackType") int feedBackType);

    @FormUrlEncoded
    @POST("system/feedbackDetail")
    Observable<ResponseTO<FeedbackListTo>> getFeedbackDetail(@Field("id") int feedbackId);

    /**
     * Sends the solved status of one feedback entry by its int id.
     */
    @FormUrlEncoded
    @POST("system/updateFeedBack")
    Observable<ResponseTO> replyFeedback(@Field("id") int feedbackId,
                                         @Field("solveProblemStatus") int solveProblemStatus);

    /**
     * All four crash fields are strings and the result uses the BaseResultTO envelope.
     */
    @FormUrlEncoded
    @POST("system/reportCrashLog")
    Observable<BaseResultTO> reportCrash(@Field("osVersion") String osVersion, @Field("version") String version,
                                         @Field("device") String device, @Field("info") String info);

    /**
     * The whole event batch goes as one pre-serialized string in datas.
     */
    @FormUrlEncoded
    @POST("sygstatistic/events")
    Observable<ResponseTO> uploadEventLog(@Field("datas") String datas);

    /**
     * A null identifier is left out of the form rather than sent empty; isCallback is sent as an
     * int.
     */
    @FormUrlEncoded
    @POST("oeDataTrack")
    Observable<ResponseTO> reportDeviceActivation(@Field("imei") String imei, @Field("androidId") String androidId,
                                                  @Field("oaid") String oaid, @Field("eventType") String eventType,
                                                  @Field("source") String source, @Field("isCallback") int isCallback);

    /**
     * Sends only atype, the oaid and isCallback, not the other device ids that
     * reportDeviceActivation sends.
     */
    @FormUrlEncoded
    @POST("bdData/regAct")
    Observable<ResponseTO> reportOaidActivation(@Field("atype") String atype, @Field("oaid") String oaid,
                                                @Field("isCallback") int isCallback);

    // ---- account / pay server, paths of PayApi ----

    @FormUrlEncoded
    @POST(PayApi.BASE_URL + "api/user/login")
    Observable<UserTO> submitRealName(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(PayApi.BASE_URL + "api/user/loginPhone")
    Observable<UserTO> phoneLogin(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST(PayApi.BASE_URL + "api/user/regByUsername")
    Observable<UserTO> register(@FieldMap Map<String, String> fields);

    /**
     * Same map contract as the calls above; only the path differs.
     */
    @FormUrlEncoded
    @POST(PayApi.BASE_URL + "api/user/regByUdid")
    Observable<UserTO> autoRegister(@FieldMap Map<String, String> fields);

    /**
     * Answers in its own SendSmsTo envelope; as in grabGift, null captcha fields are left out.
     */
    @FormUrlEncoded
    @POST(PayApi.BASE_URL + "api/common/sendSms")
    Observable<SendSmsTo> sendSms(@Field("phone") String phone, @Field("businessCode") String businessCode,
                                  @Field("geetest_challenge") String challenge,
                                  @Field("geetest_validate") String validate,
                                  @Field("geetest_seccode") String seccode);

    @FormUrlEncoded
    @POST(PayApi.BASE_URL + "api/user/validate")
    Observable<ResponseTO> verifyPhone(@Field("contact") String contact, @Field("code") String code);

    @FormUrlEncoded
    @POST(PayApi.BASE_URL + "api/user/bandPhone")
    Observable<ResponseTO> bindPhone(@Field("phone") String phone, @Field("validCode") String validCode);

    /**
     * Needs a code for the old phone and one for the new phone in the same request.
     */
    @FormUrlEncoded
    @POST(PayApi.BASE_URL + "api/user/upBandPhone")
    Observable<ResponseTO> unbindPhoneByCode(@Field("oldPhone") String oldPhone,
                                             @Field("oldValidCode") String oldValidCode,
                                             @Field("phone") String phone, @Field("validCode") String validCode);

    /**
     * The code field is named vcode here, unlike code in verifyPhone and validCode in bindPhone.
     */
    @FormUrlEncoded
    @POST(PayApi.BASE_URL + "api/user/updatePassword")
    Observable<ResponseTO> changePassword(@Field("phone") String phone, @Field("vcode") String code,
                                          @Field("newPwd") String pwd);

    @FormUrlEncoded
    @POST(PayApi.BASE_URL + "api/user/logout")
    Observable<ResponseTO> checkRealName(@Field("accessToken") String accessToken, @Field("pkg_sig") String pkgSig);

    /**
     * mid goes as a String on this server.
     */
    @FormUrlEncoded
    @POST(PayApi.BASE_URL + "api/user/realNameSubmit")
    Observable<ResponseTO> verifyIdCard(@Field("mid") String mid, @Field("name") String name,
                                        @Field("idcard") String idcard);

    /**
     * getAuthInfo and getUserVerify send the identical request and get the same IdAuthTo.
     */
    @POST(PayApi.BASE_URL + "api/user/realNameStatus")
    Observable<ResponseTO<IdAuthTo>> getAuthInfo();

    @POST(PayApi.BASE_URL + "api/user/realNameStatus")
    Observable<ResponseTO<IdAuthTo>> getUserVerify();

    /**
     * getUserInfo and getBindPhoneInfo send the identical request to api/user/info.
     */
    @POST(PayApi.BASE_URL + "api/user/info")
    Observable<ResponseTO<UserInfoTo>> getUserInfo();

    @POST(PayApi.BASE_URL + "api/user/info")
    Observable<ResponseTO<UserInfoTo>> getBindPhoneInfo();

    /**
     * bindWechat and bindQq send the same four fields and differ only in path.
     */
    @FormUrlEncoded
    @POST(PayApi.BASE_URL + "api/user/bindWx")
    Observable<ResponseTO> bindWechat(@Field("nickName") String nickName, @Field("unionId") String unionId,
                                      @Field("openId") String openId, @Field("accessToken") String accessToken);

    @FormUrlEncoded
    @POST(PayApi.BASE_URL + "api/user/bindQQ")
    Observable<ResponseTO> bindQq(@Field("nickName") String nickName, @Field("unionId") String unionId,
                                  @Field("openId") String openId, @Field("accessToken") String accessToken);

    @FormUrlEncoded
    @POST(PayApi.BASE_URL + "api/user/unbindThird")
    Observable<ResponseTO> unbindThirdAccount(@Field("tpType") int tpType);

    @POST(PayApi.BASE_URL + "api/user/createPayOrderId")
    Observable<ResponseTO<OrderInfoTO>> obtainOrder();

    /**
     * Amounts go as strings, so the text the caller formats is sent exactly as written; pay_app_id
     * and pc_id are ints.
     */
    @FormUrlEncoded
    @POST(PayApi.BASE_URL + "api/user/sygPay")
    Observable<ResponseTO<PayWechatResultTO>> obtainChargeOrder(@Field("pay_app_id") int payAppId, @Field("amount") String amount,
                                             @Field("balance_amount") String balanceAmount, @Field("pc_id") int pcId,
                                             @Field("pkg_sig") String pkgSig, @Field("orderId") String orderId,
                                             @Field("orderMd5") String orderMd5);

    /**
     * Sends the current access token with an oauthAppId and returns an AppAuthLoginTO in
     * ResponseTO.
     */
    @FormUrlEncoded
    @POST(PayApi.BASE_URL + "api/user/appAuthLogin")
    Observable<ResponseTO<AppAuthLoginTO>> getAuthToken(@Field("accessToken") String accessToken,
                                                        @Field("oauthAppId") String oauthAppId);

    // ---- message server, paths of MessageApi ----

    @FormUrlEncoded
    @POST(MessageApi.BASE_URL + "msg/allMsg")
    Observable<MsgWrapperTo> getMessages(@Field("channelCode") String channelCode, @Field("mid") String mid,
                                         @Field("page") int page, @Field("size") int size,
                                         @Field("msgType") int msgType, @Field("channelId") int channelId,
                                         @Field("token") String token, @Field("appid") String appId);

    /**
     * Field order differs from getMessages: mid, token, then channelCode, with the message id
     * last.
     */
    @FormUrlEncoded
    @POST(MessageApi.BASE_URL + "msg/readThis")
    Observable<ResponseTO> markMessageRead(@Field("mid") String mid, @Field("token") String token,
                                           @Field("channelCode") String channelCode, @Field("msgId") String msgId);

    // ---- misc server, paths of MiscApi ----

    @FormUrlEncoded
    @POST(MiscApi.BASE_URL + "minigame/checkCanOpen")
    Observable<BaseResultTO> checkCanOpen(@Field("platform") String platform, @Field("token") String token,
                                          @Field("pf") int pf, @Field("gameType") int gameType,
                                          @Field("userName") String userName);

    /**
     * Same fields as checkCanOpen plus a data string that the caller serializes.
     */
    @FormUrlEncoded
    @POST(MiscApi.BASE_URL + "minigame/reportLaunch")
    Observable<BaseResultTO> reportLaunch(@Field("platform") String platform, @Field("token") String token,
                                          @Field("pf") int pf, @Field("gameType") int gameType,
                                          @Field("data") String data, @Field("userName") String userName);

    // ---- other servers, paths of the com.evledex.nets interfaces ----

    @FormUrlEncoded
    @POST(PrivacyApi.BASE_URL + "uapp/checkUpdate")
    Observable<ResponseTO<PrivacyUpdateTO>> getPrivacyInfo(@Field("bid") int bid, @Field("type") int type);

    /**
     * Sends the same request as getPrivacyInfo.
     */
    @FormUrlEncoded
    @POST(PrivacyApi.BASE_URL + "uapp/checkUpdate")
    Observable<ResponseTO<PrivacyUpdateTO>> getPrivacyUpdate(@Field("bid") int bid, @Field("type") int type);

    @GET(ValidCodeApi.BASE_URL + "getCode")
    Observable<CommonVerInputTo> requestValidActionId(@Query("actionId") String actionId,
                                                     @Query("accessId") String accessId);

    /**
     * A POST with its parameters in the query string and an empty body; a null key or value in the
     * map makes Retrofit throw.
     */
    @POST(AuthApi.BASE_URL + "oauth/syg/wx/callback")
    Observable<UserTO> postSigned(@QueryMap Map<String, String> parameters);

    /**
     * The same path and map as postSigned, but sent as a GET.
     */
    @GET(AuthApi.BASE_URL + "oauth/syg/wx/callback")
    Observable<UserTO> getSigned(@QueryMap Map<String, String> parameters);

    /**
     * The OAuth authorization-code exchange; grant_type is passed in by the caller, not fixed
     * here, and the answer is the provider's own object, not ResponseTO.
     */
    @GET(WechatApi.BASE_URL + "oauth2/access_token")
    Observable<WechatAccessTokenTO> getWechatAccessToken(@Query("appid") String appid, @Query("secret") String secret,
                                                         @Query("code") String code,
                                                         @Query("grant_type") String grantType);

    /**
     * Needs the access token and openid returned by getWechatAccessToken.
     */
    @GET(WechatApi.BASE_URL + "userinfo")
    Observable<WechatUserInfo> getWechatUserInfo(@Query("access_token") String accessToken,
                                                 @Query("openid") String openid);

    /**
     * The whole address comes from two constants joined at compile time.
     */
    @GET(QQApi.BASE_URL + QQApi.USER_INFO_PATH)
    Observable<QQUserInfoTO> getQqUserInfo(@Query("access_token") String accessToken,
                                           @Query("oauth_consumer_key") String oauthConsumerKey,
                                           @Query("openid") String openId);

    @Multipart
    @POST(ImageUploadApi.BASE_URL + "pic/uploadImage")
    Observable<ResponseTO<UplaodTo>> uploadImage(@Part MultipartBody.Part file,
                                                 @Part("access_token") RequestBody accessToken,
                                                 @Part("resId") RequestBody resId,
                                                 @Part("mid") RequestBody mid,
                                                 @Part("watermark") RequestBody watermark,
                                                 @Part("isCompress") RequestBody isCompress,
                                                 @Part("businessType") RequestBody businessType);

    // ---- message server, path of MsgApi ----

    @FormUrlEncoded
    @POST(MessageApi.BASE_URL + "msg/readAllMsg")
    Observable<ResponseTO> markAllMessagesRead(@Field("mid") String mid, @Field("token") String token,
                                               @Field("channelCode") String channelCode);
}
