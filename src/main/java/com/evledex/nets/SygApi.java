/*
 * Retrofit interface of the main server, built by SygNet.getApi on API_BASE_URL. Calls with
 * parameters post a form: the @Field names are the keys sent over the wire, and @SesKeys names
 * which of them enter the sign. Calls with no parameters are plain POSTs without @FormUrlEncoded,
 * since Retrofit rejects a form-encoded method that has no fields. Most calls wrap their data in a
 * ResponseTO typed by the payload; a few return BaseResultTO or an untyped ResponseTO.
 */
package com.evledex.nets;

import com.evledex.tos.AllVoucherTo;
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
import com.evledex.tos.GameTaskTo;
import com.evledex.tos.GiftAccountListTO;
import com.evledex.tos.GiftListTO;
import com.evledex.tos.GiftTO;
import com.evledex.tos.GrabGiftResultTO;
import com.evledex.tos.HomeADTo;
import com.evledex.tos.IndexAdTO;
import com.evledex.tos.IndexResultTO;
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

/**
 * 主站接口 (main server, /enc/). ParamsEncryptInterceptor reads @POST and @SesKeys of these methods
 * into its sign table.
 */
public interface SygApi {

    /**
     * The caller supplies the signature; this call only posts it as pksign and lists it for
     * signing.
     */
    @SesKeys({"pksign"})
    @FormUrlEncoded
    @POST("system/init")
    Observable<ResponseTO<InitTO>> init(@Field("pksign") String signature);

    @POST("system/initParam")
    Observable<ResponseTO<SettingTo>> appSetting();

    @POST("ad/startPageAd")
    Observable<ResponseTO<SplashAdTO>> getSplashAd();

    @POST("ad/indexAd")
    Observable<ResponseTO<IndexAdTO>> getIndexAd();

    /**
     * Emits the index as a list of sections rather than as one object.
     */
    @POST("gamePage/index")
    Observable<ResponseTO<List<IndexResultTO>>> getIndex();

    @POST("ad/indexPopupAd")
    Observable<ResponseTO<HomeADTo>> homeAd();

    @SesKeys({"id"})
    @FormUrlEncoded
    @POST("gamePage/categoryPage")
    Observable<ResponseTO<CategoryRecommendTO>> getCategoryList(@Field("id") int id);

    /**
     * type is posted as a String while the paging values are ints; pn and ps go out as their
     * decimal text.
     */
    @SesKeys({"categoryTagId", "type", "pn", "ps"})
    @FormUrlEncoded
    @POST("gamePage/categoryTagResource")
    Observable<ResponseTO<PageTO<GameTO>>> getGameList(@Field("categoryTagId") int categoryTagId, @Field("type") String type, @Field("pn") int pageNum, @Field("ps") int pageSize);

    @POST("search/searchConfig")
    Observable<ResponseTO<SearchConfigTO>> getSearchConfig();

    /**
     * Paged like getGameList, with pn as the page number and ps as the page size; both are signed
     * along with key.
     */
    @SesKeys({"key", "pn", "ps"})
    @FormUrlEncoded
    @POST("search/fuzzy")
    Observable<ResponseTO<PageTO<GameTO>>> searchFuzzy(@Field("key") String key, @Field("pn") int pageNum, @Field("ps") int pageSize);

    @SesKeys({"key"})
    @FormUrlEncoded
    @POST("search/auto")
    Observable<ResponseTO<List<SimpleGameTO>>> searchAutoMatch(@Field("key") String key);

    /**
     * Only appId is listed for signing; isBugAppId is posted too, as the text true or false.
     */
    @SesKeys({"appId"})
    @FormUrlEncoded
    @POST("res/detail")
    Observable<ResponseTO<GameDetailTO>> getGameDetail(@Field("appId") int appId, @Field("isBugAppId") boolean isBugAppId);

    /**
     * Returns the same GameDetailTO as getGameDetail, but looks it up by channelId instead of
     * appId.
     */
    @SesKeys({"channelId"})
    @FormUrlEncoded
    @POST("res/cooperateGameInfo")
    Observable<ResponseTO<GameDetailTO>> getGameDetailForCooperation(@Field("channelId") int channelId);

    @SesKeys({"appId"})
    @FormUrlEncoded
    @POST("welfare/gameMissionList")
    Observable<ResponseTO<List<TaskTO>>> getGameTasks(@Field("appId") int appId);

    @SesKeys({"appId"})
    @FormUrlEncoded
    @POST("res/gameSubscribe")
    Observable<ResponseTO> subscribeGame(@Field("appId") int appId);

    /**
     * Parameter order here is appId, then page number, then page size.
     */
    @SesKeys({"pn", "ps", "distinctRefId", "sort", "appId"})
    @FormUrlEncoded
    @POST("gift/getSaleSettingList")
    Observable<ResponseTO<PageTO<GiftListTO>>> getGameGiftList(@Field("appId") int appId, @Field("pn") int pageNum, @Field("ps") int pageSize);

    /**
     * All three values go out as Strings, so the caller formats the page numbers itself; only
     * channelId is signed.
     */
    @SesKeys({"channelId"})
    @FormUrlEncoded
    @POST("gift/chargeGiftList")
    Observable<ResponseTO<PageTO<ChargeGiftTo>>> chargeGiftList(@Field("channelId") String channelId, @Field("pn") String pageNum, @Field("ps") String pageSize);

    @SesKeys({"id"})
    @FormUrlEncoded
    @POST("gift/getSaleSettingDetail")
    Observable<ResponseTO<GiftTO>> giftDetail(@Field("id") String id);

    /**
     * The gift id is a long, and the three geetest_* values are the captcha results, passed
     * through as given.
     */
    @SesKeys({"id", "geetest_challenge", "geetest_validate", "geetest_seccode"})
    @FormUrlEncoded
    @POST("gift/grab")
    Observable<ResponseTO<GrabGiftResultTO>> grabGift(@Field("id") long giftId, @Field("geetest_challenge") String challenge, @Field("geetest_validate") String validate, @Field("geetest_seccode") String seccode);

    /**
     * Both ids are Strings here, unlike the int appId of the game calls.
     */
    @SesKeys({"giftId", "appId"})
    @FormUrlEncoded
    @POST("gift/applyGift")
    Observable<ResponseTO> applyGift(@Field("giftId") String giftId, @Field("appId") String appId);

    /**
     * Page size comes first in the Java signature, so callers pass (ps, pn), the reverse of
     * getGameList.
     */
    @SesKeys({"pn", "ps"})
    @FormUrlEncoded
    @POST("gift/getMyItems")
    Observable<ResponseTO<PageTO<GiftAccountListTO>>> getMyGiftList(@Field("ps") int pageSize, @Field("pn") int pageNum);

    /**
     * Also size first, then page; the same order holds for myGames, gameMoneyList, balanceRecord
     * and payOrders below.
     */
    @SesKeys({"ps", "pn"})
    @FormUrlEncoded
    @POST("user/userDetail")
    Observable<ResponseTO<UserDetailTo>> getUserDetail(@Field("ps") int pageSize, @Field("pn") int pageNum);

    @SesKeys({"ps", "pn"})
    @FormUrlEncoded
    @POST("user/myGames")
    Observable<ResponseTO<PageTO<GameTO>>> getRechargeHistory(@Field("ps") int pageSize, @Field("pn") int pageNum);

    @POST("user/balanceMoney")
    Observable<ResponseTO<BalanceTO>> getBalanceMoney();

    @SesKeys({"appId"})
    @FormUrlEncoded
    @POST("user/userRoleAndZone")
    Observable<ResponseTO<UserRoleTo>> getRoleInfo(@Field("appId") String appId);

    @SesKeys({"appId"})
    @FormUrlEncoded
    @POST("user/isCharged")
    Observable<ResponseTO<RechargeStatusTO>> isCharged(@Field("appId") int appId);

    /**
     * Unlike its paged neighbours it emits a plain list, though it still posts ps and pn.
     */
    @SesKeys({"ps", "pn"})
    @FormUrlEncoded
    @POST("user/gameMoneyList")
    Observable<ResponseTO<List<GameBalanceTo>>> getGameBalance(@Field("ps") int pageSize, @Field("pn") int pageNum);

    @SesKeys({"ps", "pn"})
    @FormUrlEncoded
    @POST("user/balanceRecord")
    Observable<ResponseTO<PageTO<GameCoinTo>>> getDcnCoinList(@Field("ps") int pageSize, @Field("pn") int pageNum);

    @SesKeys({"ps", "pn"})
    @FormUrlEncoded
    @POST("user/payOrders")
    Observable<ResponseTO<PageTO<RechargeTo>>> getChargeList(@Field("ps") int pageSize, @Field("pn") int pageNum);

    /**
     * type comes first, then size, then page, matching the order of the signed keys.
     */
    @SesKeys({"type", "ps", "pn"})
    @FormUrlEncoded
    @POST("user/voucherList")
    Observable<ResponseTO<PageTO<GameCouponTO>>> getCouponList(@Field("type") int type, @Field("ps") int pageSize, @Field("pn") int pageNum);

    @SesKeys({"voucherId"})
    @FormUrlEncoded
    @POST("user/voucherDetail")
    Observable<ResponseTO<GameCouponTO>> getCouponDetail(@Field("voucherId") String voucherId);

    /**
     * Binds a coupon by its store id; the reply is an untyped ResponseTO.
     */
    @SesKeys({"voucherStoreId"})
    @FormUrlEncoded
    @POST("welfare/bindVoucher")
    Observable<ResponseTO> bindVoucher(@Field("voucherStoreId") String voucherStoreId);

    /**
     * The three welfare lists here take no fields, and each emits a list of its own type.
     */
    @POST("welfare/welfareMissionStore")
    Observable<ResponseTO<List<GameTaskTo>>> getBenefitTask();

    @POST("welfare/welfareVoucher")
    Observable<ResponseTO<List<AllVoucherTo>>> getBenefitNewCoupon();

    @POST("welfare/benefitVoucher")
    Observable<ResponseTO<List<GameCouponTO>>> getBenefitCoupon();

    /**
     * missionStoreId is a long, so large ids go out in full as decimal text.
     */
    @SesKeys({"missionStoreId"})
    @FormUrlEncoded
    @POST("welfare/welfareMissionList")
    Observable<ResponseTO<List<TaskTO>>> getDailyTasks(@Field("missionStoreId") long missionStoreId);

    /**
     * Returns BaseResultTO rather than a ResponseTO wrapper, as do welfareRequest and
     * reportCrashLog.
     */
    @SesKeys({"missionStoreId", "missionId"})
    @FormUrlEncoded
    @POST("welfare/applyMission")
    Observable<BaseResultTO> signUp(@Field("missionId") int missionId);

    /**
     * type comes first, then page number and page size.
     */
    @SesKeys({"pn", "ps", "type"})
    @FormUrlEncoded
    @POST("welfare/welfareMemorabilia")
    Observable<ResponseTO<PageTO<GameTO>>> getOpenServerTable(@Field("type") int type, @Field("pn") int pageNum, @Field("ps") int pageSize);

    @POST("welfare/vipWelfareApplicationRule")
    Observable<ResponseTO> getWelfareRequestRule();

    @SesKeys({"appId"})
    @FormUrlEncoded
    @POST("welfare/vipWelfareApplicationStatus")
    Observable<ResponseTO> queryWelfareRequestStatus(@Field("appId") int appId);

    /**
     * applicationForm is sent as one String, so the caller must serialise the form before passing
     * it.
     */
    @SesKeys({"applicationForm", "appId", "appName"})
    @FormUrlEncoded
    @POST("welfare/vipWelfareApplication")
    Observable<BaseResultTO> welfareRequest(@Field("applicationForm") String applicationForm, @Field("appId") int appId, @Field("appName") String appName);

    @POST("dq/getQuestion")
    Observable<ResponseTO<QuestionTo>> getQuestion();

    /**
     * answers travels as a single String next to the question id; both are signed.
     */
    @SesKeys({"questionId", "answers"})
    @FormUrlEncoded
    @POST("dq/verify")
    Observable<ResponseTO<QsVerifyTo>> verifyQs(@Field("questionId") String questionId, @Field("answers") String answers);

    @POST("dq/dailySituation")
    Observable<ResponseTO<SignTo>> getSignInfo();

    @POST("reward/newUserReward")
    Observable<ResponseTO<NewUserRewardTo>> getNewUserReward();

    @POST("reward/receiveNewUserReward")
    Observable<ResponseTO> receiveReward();

    @POST("system/customerService")
    Observable<ResponseTO<CustomerServiceTo>> getCustomerService();

    /**
     * The Java parameter names differ from the keys: appId is posted as contractType and contact
     * as contractVal, and the argument order is not the order of the signed keys.
     */
    @SesKeys({"contractType", "contractVal", "content", "imgs", "feedBackType"})
    @FormUrlEncoded
    @POST("system/addFeedback")
    Observable<ResponseTO> feedback(@Field("contractType") int appId, @Field("content") String content, @Field("imgs") String images, @Field("contractVal") String contact, @Field("feedBackType") int type);

    @SesKeys({"id"})
    @FormUrlEncoded
    @POST("system/feedbackDetail")
    Observable<ResponseTO<FeedbackListTo>> getFeedbackDetail(@Field("id") int feedbackId);

    @SesKeys({"id", "solveProblemStatus"})
    @FormUrlEncoded
    @POST("system/updateFeedBack")
    Observable<ResponseTO> fixProblem(@Field("id") int feedbackId, @Field("solveProblemStatus") int solveProblemStatus);

    /**
     * All four crash fields are Strings, and all four are signed.
     */
    @SesKeys({"osVersion", "version", "device", "info"})
    @FormUrlEncoded
    @POST("system/reportCrashLog")
    Observable<BaseResultTO> reportCrashLog(@Field("osVersion") String osVersion, @Field("version") String version, @Field("device") String device, @Field("info") String info);

    /**
     * The events go out in one field, datas, already turned into a String by the caller.
     */
    @SesKeys({"datas"})
    @FormUrlEncoded
    @POST("sygstatistic/events")
    Observable<ResponseTO> uploadLog(@Field("datas") String datas);

    /**
     * oaid is posted but is not among the signed keys.
     */
    @SesKeys({"imei", "androidId", "eventType", "source"})
    @FormUrlEncoded
    @POST("oeDataTrack")
    Observable<ResponseTO> oeDataTrack(@Field("imei") String imei, @Field("androidId") String androidId, @Field("oaid") String oaid, @Field("eventType") String eventType, @Field("source") String source);

    @FormUrlEncoded
    @POST("bdData/regAct")
    Observable<ResponseTO> registTransform(@Field("atype") String atype, @Field("oaid") String oaid);
}
