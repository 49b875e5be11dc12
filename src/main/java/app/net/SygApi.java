/*
 * Declares server endpoints as a Retrofit interface in which each method returns an RxJava
 * Observable of the parsed body, with paths resolved against the configured base URL. Methods with
 * parameters are form-encoded POSTs whose @Field strings are the wire names. Renaming a Java
 * parameter is harmless, but editing a @Field string changes the request. Methods without
 * parameters omit @FormUrlEncoded, since Retrofit rejects a form-encoded method with no @Field.
 * @SignFields lists field names, sometimes in an order that differs from the parameters.
 */
package app.net;

import com.evledex.tos.BalanceTO;
import com.evledex.tos.BaseResultTO;
import com.evledex.tos.CategoryRecommendTO;
import com.evledex.tos.ChargeGiftTo;
import com.evledex.tos.CustomerServiceTo;
import com.evledex.tos.FeedbackListTo;
import com.evledex.tos.GameBalanceTo;
import com.evledex.tos.GameCoinTo;
import com.evledex.tos.GameCouponTO;
import com.evledex.tos.GameDetailTO;
import com.evledex.tos.GameTO;
import com.evledex.tos.GiftAccountListTO;
import com.evledex.tos.GiftListTO;
import com.evledex.tos.GiftTO;
import com.evledex.tos.GrabGiftResultTO;
import com.evledex.tos.HomeADTo;
import com.evledex.tos.InitTO;
import com.evledex.tos.NewUserRewardTo;
import com.evledex.tos.PageTO;
import com.evledex.tos.QsVerifyTo;
import com.evledex.tos.QuestionTo;
import com.evledex.tos.RechargeStatusTO;
import com.evledex.tos.RechargeTo;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.SearchConfigTO;
import com.evledex.tos.SettingTo;
import com.evledex.tos.SignTo;
import com.evledex.tos.SimpleGameTO;
import com.evledex.tos.SplashAdTO;
import com.evledex.tos.TaskTO;
import com.evledex.tos.UserDetailTo;
import com.evledex.tos.UserRoleTo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SygApi {
    @SignFields("id")
    @FormUrlEncoded
    @POST("system/feedbackDetail")
    Observable<ResponseTO<FeedbackListTo>> getFeedbackDetail(@Field("id") int feedbackId);

    /**
     * Both feedback calls key on the same int id field; this one also sends the solved status.
     */
    @SignFields({"id", "solveProblemStatus"})
    @FormUrlEncoded
    @POST("system/updateFeedBack")
    Observable<ResponseTO> updateFeedback(@Field("id") int feedbackId, @Field("solveProblemStatus") int solveProblemStatus);

    /**
     * Takes no arguments, so it is a POST with an empty body.
     */
    @POST("ad/startPageAd")
    Observable<ResponseTO<SplashAdTO>> getSplashAd();

    /**
     * isBugAppId is sent alongside appId but is not among the listed sign fields.
     */
    @SignFields("appId")
    @FormUrlEncoded
    @POST("res/detail")
    Observable<ResponseTO<GameDetailTO>> getGameDetail(@Field("appId") int gameId, @Field("isBugAppId") boolean isBugAppId);

    @SignFields("appId")
    @FormUrlEncoded
    @POST("res/gameSubscribe")
    Observable<ResponseTO> subscribeGame(@Field("appId") int gameId);

    /**
     * Paged: pn is the page number and ps the page size; the sign list orders them categoryTagId,
     * type, pn, ps.
     */
    @SignFields({"categoryTagId", "type", "pn", "ps"})
    @FormUrlEncoded
    @POST("gamePage/categoryTagResource")
    Observable<ResponseTO<PageTO<GameTO>>> getCategoryTagResources(
            @Field("categoryTagId") int categoryTagId, @Field("type") String type,
            @Field("pn") int pageNum, @Field("ps") int pageSize);

    @SignFields("id")
    @FormUrlEncoded
    @POST("gamePage/categoryPage")
    Observable<ResponseTO<CategoryRecommendTO>> getCategoryPage(@Field("id") int id);

    /**
     * Uses the same pn/ps paging as the other lists, with the Java parameters in key, pageIndex,
     * pageSize order.
     */
    @SignFields({"key", "pn", "ps"})
    @FormUrlEncoded
    @POST("search/fuzzy")
    Observable<ResponseTO<PageTO<GameTO>>> trollSearch(@Field("key") String key,
                                                   @Field("pn") int pageIndex, @Field("ps") int pageSize);

    /**
     * Unpaged suggestion lookup for a partial key, returning a list of SimpleGameTO rather than a
     * page.
     */
    @SignFields("key")
    @FormUrlEncoded
    @POST("search/auto")
    Observable<ResponseTO<List<SimpleGameTO>>> trollRecommend(@Field("key") String key);

    /**
     * All events travel in the single string field datas, so the caller must serialize them first.
     */
    @SignFields("datas")
    @FormUrlEncoded
    @POST("sygstatistic/events")
    Observable<ResponseTO> reportEvents(@Field("datas") String uploadDatas);

    @POST("system/initParam")
    Observable<ResponseTO<SettingTo>> getInitParam();

    /**
     * The Java parameter contactType goes out as contractType, and contractValue as contractVal;
     * the server sees only the wire names.
     */
    @SignFields({"contractType", "contractVal", "content", "imgs", "feedBackType"})
    @FormUrlEncoded
    @POST("system/addFeedback")
    Observable<ResponseTO> addFeedback(@Field("contractType") int contactType,
                                   @Field("contractVal") String contractValue, @Field("content") String content,
                                   @Field("imgs") String images, @Field("feedBackType") int feedBackType);

    @POST("system/customerService")
    Observable<ResponseTO<CustomerServiceTo>> getCustomerService();

    /**
     * Returns BaseResultTO directly instead of a ResponseTO wrapper.
     */
    @SignFields({"osVersion", "version", "device", "info"})
    @FormUrlEncoded
    @POST("system/reportCrashLog")
    Observable<BaseResultTO> reportCrashLog(@Field("osVersion") String osVersion,
                                        @Field("version") String version,
                                        @Field("device") String device,
                                        @Field("info") String info);

    /**
     * Takes page size first, then page index; swapped arguments at a call site still compile,
     * because both are int.
     */
    @SignFields({"ps", "pn"})
    @FormUrlEncoded
    @POST("user/userDetail")
    Observable<ResponseTO<UserDetailTo>> getUserDetail(@Field("ps") int pageSize,
                                                   @Field("pn") int pageIndex);

    @SignFields({"ps", "pn"})
    @FormUrlEncoded
    @POST("user/myGames")
    Observable<ResponseTO<PageTO<GameTO>>> getMyGames(@Field("ps") int pageSize,
                                                  @Field("pn") int pageIndex);

    /**
     * appId is a String here, while most other calls take it as an int.
     */
    @SignFields("appId")
    @FormUrlEncoded
    @POST("user/userRoleAndZone")
    Observable<ResponseTO<UserRoleTo>> getUserRoleAndZone(@Field("appId") String gameId);

    @POST("user/balanceMoney")
    Observable<ResponseTO<BalanceTO>> getBalanceMoney();

    @SignFields({"ps", "pn"})
    @FormUrlEncoded
    @POST("user/gameMoneyList")
    Observable<ResponseTO<List<GameBalanceTo>>> getGameMoneyList(@Field("ps") int pageSize,
                                                             @Field("pn") int pageIndex);

    @SignFields({"ps", "pn"})
    @FormUrlEncoded
    @POST("user/balanceRecord")
    Observable<ResponseTO<PageTO<GameCoinTo>>> getBalanceRecords(@Field("ps") int pageSize,
                                                             @Field("pn") int pageIndex);

    /**
     * Returns the recharge status for one game; the gameId argument is sent as appId.
     */
    @SignFields("appId")
    @FormUrlEncoded
    @POST("user/isCharged")
    Observable<ResponseTO<RechargeStatusTO>> getChargeStatus(@Field("appId") int gameId);

    @SignFields({"ps", "pn"})
    @FormUrlEncoded
    @POST("user/payOrders")
    Observable<ResponseTO<PageTO<RechargeTo>>> getPayOrders(@Field("ps") int pageSize,
                                                        @Field("pn") int pageIndex);

    /**
     * The gameId argument is sent under the wire name channelId.
     */
    @SignFields("channelId")
    @FormUrlEncoded
    @POST("gift/chargeGiftList")
    Observable<ResponseTO<List<ChargeGiftTo>>> getChargeGifts(@Field("channelId") String gameId);

    /**
     * The long id and three verification values from a challenge step are all listed for signing.
     */
    @SignFields({"id", "geetest_challenge", "geetest_validate", "geetest_seccode"})
    @FormUrlEncoded
    @POST("gift/grab")
    Observable<ResponseTO<GrabGiftResultTO>> grabGift(
            @Field("id") long id,
            @Field("geetest_challenge") String geetestChallenge,
            @Field("geetest_validate") String geetestValidate,
            @Field("geetest_seccode") String geetestSeccode);

    /**
     * The refId argument is sent as appId; paging uses pn and ps like the other lists.
     */
    @SignFields({"pn", "ps", "distinctRefId", "sort", "appId"})
    @FormUrlEncoded
    @POST("gift/getSaleSettingList")
    Observable<ResponseTO<PageTO<GiftListTO>>> getSaleGiftList(@Field("pn") int pageIndex,
                                                           @Field("ps") int pageSize, @Field("appId") int refId);

    @SignFields({"pn", "ps"})
    @FormUrlEncoded
    @POST("gift/getMyItems")
    Observable<ResponseTO<PageTO<GiftAccountListTO>>> getMyGiftItems(
            @Field("pn") int pageIndex, @Field("ps") int pageSize);

    @SignFields("id")
    @FormUrlEncoded
    @POST("gift/getSaleSettingDetail")
    Observable<ResponseTO<GiftTO>> getSaleGiftDetail(@Field("id") String giftId);

    /**
     * voucherType selects which voucher list comes back; the arguments come in ps, then pn order.
     */
    @SignFields({"type", "ps", "pn"})
    @FormUrlEncoded
    @POST("user/voucherList")
    Observable<ResponseTO<PageTO<GameCouponTO>>> getVoucherList(
            @Field("type") int voucherType, @Field("ps") int pageSize, @Field("pn") int pageIndex);

    @POST("search/searchConfig")
    Observable<ResponseTO<SearchConfigTO>> getSearchConfig();

    @POST("dq/getQuestion")
    Observable<ResponseTO<QuestionTo>> getQuestion();

    /**
     * All answers travel in one string field, so the caller chooses their encoding.
     */
    @SignFields({"questionId", "answers"})
    @FormUrlEncoded
    @POST("dq/verify")
    Observable<ResponseTO<QsVerifyTo>> verifyQuestion(@Field("questionId") String questionId,
                                                  @Field("answers") String answers);

    @SignFields("voucherId")
    @FormUrlEncoded
    @POST("user/voucherDetail")
    Observable<ResponseTO<GameCouponTO>> getVoucherDetail(@Field("voucherId") String voucherId);

    /**
     * The voucherId argument is sent under the wire name voucherStoreId.
     */
    @SignFields("voucherStoreId")
    @FormUrlEncoded
    @POST("welfare/bindVoucher")
    Observable<ResponseTO> bindVoucher(@Field("voucherStoreId") String voucherId);

    @POST("dq/dailySituation")
    Observable<ResponseTO<SignTo>> getDailySign();

    @SignFields("channelId")
    @FormUrlEncoded
    @POST("res/cooperateGameInfo")
    Observable<ResponseTO<GameDetailTO>> getCooperateGameInfo(@Field("channelId") int channelId);

    /**
     * Sends six fields; oaid and isCallback are not among the four sign fields.
     */
    @SignFields({"imei", "androidId", "eventType", "source"})
    @FormUrlEncoded
    @POST("oeDataTrack")
    Observable<ResponseTO> trackEvent(@Field("imei") String imei,
                                  @Field("androidId") String androidId,
                                  @Field("oaid") String oaid,
                                  @Field("eventType") String eventType,
                                  @Field("source") String source,
                                  @Field("isCallback") int isCallback);

    @FormUrlEncoded
    @POST("bdData/regAct")
    Observable<ResponseTO> reportRegistration(@Field("atype") String atype,
                                          @Field("oaid") String oaid,
                                          @Field("isCallback") int isCallback);

    /**
     * Sends the single pksign value and returns InitTO.
     */
    @SignFields("pksign")
    @FormUrlEncoded
    @POST("system/init")
    Observable<ResponseTO<InitTO>> initApp(@Field("pksign") String signature);

    /**
     * Only missionId is sent as a form field.
     */
    @SignFields({"missionStoreId", "missionId"})
    @FormUrlEncoded
    @POST("welfare/applyMission")
    Observable<BaseResultTO> applyMission(@Field("missionId") int missionId);


    /**
     * Returns an untyped ResponseTO, leaving any body for the caller to interpret.
     */
    @POST("welfare/vipWelfareApplicationRule")
    Observable<ResponseTO> getVipWelfareRule();


    @SignFields("appId")
    @FormUrlEncoded
    @POST("welfare/vipWelfareApplicationStatus")
    Observable<ResponseTO> getVipWelfareStatus(@Field("appId") int appId);

    @SignFields({"applicationForm", "appId", "appName"})
    @FormUrlEncoded
    @POST("welfare/vipWelfareApplication")
    Observable<BaseResultTO> applyVipWelfare(@Field("applicationForm") String applicationForm,
                                         @Field("appId") int appId, @Field("appName") String appName);

    @SignFields("appId")
    @FormUrlEncoded
    @POST("welfare/gameMissionList")
    Observable<ResponseTO<List<TaskTO>>> getGameMissionList(@Field("appId") int appId);

    /**
     * missionStoreId is sent as a long here.
     */
    @SignFields("missionStoreId")
    @FormUrlEncoded
    @POST("welfare/welfareMissionList")
    Observable<ResponseTO<List<TaskTO>>> getWelfareMissions(
            @Field("missionStoreId") long missionStoreId);

    /**
     * type is sent together with pn/ps paging; the parameter order is pn, ps, type.
     */
    @SignFields({"pn", "ps", "type"})
    @FormUrlEncoded
    @POST("welfare/welfareMemorabilia")
    Observable<ResponseTO<PageTO<GameTO>>> getWelfareMemorabilia(
            @Field("pn") int pageNum, @Field("ps") int pageSize, @Field("type") int type);

    /**
     * This and the next two endpoints take no arguments and are POSTs with empty bodies.
     */
    @POST("ad/indexPopupAd")
    Observable<ResponseTO<HomeADTo>> getIndexPopupAd();

    @POST("reward/newUserReward")
    Observable<ResponseTO<NewUserRewardTo>> getNewUserReward();

    @POST("reward/receiveNewUserReward")
    Observable<ResponseTO> receiveNewUserReward();

}
