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

public interface SygApi {
    @SignFields("id")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("system/feedbackDetail")
    io.reactivex.Observable<ResponseTO<FeedbackListTo>> getFeedbackDetail(@retrofit2.http.Field("id") int feedbackId);

    @SignFields({"id", "solveProblemStatus"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("system/updateFeedBack")
    io.reactivex.Observable<ResponseTO> updateFeedback(@retrofit2.http.Field("id") int feedbackId, @retrofit2.http.Field("solveProblemStatus") int solveProblemStatus);

    @retrofit2.http.POST("ad/startPageAd")
    io.reactivex.Observable<ResponseTO<SplashAdTO>> getSplashAd();

    @SignFields("appId")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("res/detail")
    io.reactivex.Observable<ResponseTO<GameDetailTO>> getGameDetail(@retrofit2.http.Field("appId") int gameId, @retrofit2.http.Field("isBugAppId") boolean isBugAppId);

    @SignFields("appId")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("res/gameSubscribe")
    io.reactivex.Observable<ResponseTO> subscribeGame(@retrofit2.http.Field("appId") int gameId);

    @SignFields({"categoryTagId", "type", "pn", "ps"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("gamePage/categoryTagResource")
    io.reactivex.Observable<ResponseTO<PageTO<GameTO>>> getCategoryTagResources(
            @retrofit2.http.Field("categoryTagId") int categoryTagId, @retrofit2.http.Field("type") String type,
            @retrofit2.http.Field("pn") int pageNum, @retrofit2.http.Field("ps") int pageSize);

    @SignFields("id")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("gamePage/categoryPage")
    io.reactivex.Observable<ResponseTO<CategoryRecommendTO>> getCategoryPage(@retrofit2.http.Field("id") int id);

    @SignFields({"key", "pn", "ps"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("search/fuzzy")
    io.reactivex.Observable<ResponseTO<PageTO<GameTO>>> trollSearch(@retrofit2.http.Field("key") String key,
                                                   @retrofit2.http.Field("pn") int pageIndex, @retrofit2.http.Field("ps") int pageSize);

    @SignFields("key")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("search/auto")
    io.reactivex.Observable<ResponseTO<List<SimpleGameTO>>> trollRecommend(@retrofit2.http.Field("key") String key);

    @SignFields("datas")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("sygstatistic/events")
    io.reactivex.Observable<ResponseTO> reportEvents(@retrofit2.http.Field("datas") String uploadDatas);

    @retrofit2.http.POST("system/initParam")
    io.reactivex.Observable<ResponseTO<SettingTo>> getInitParam();

    @SignFields({"contractType", "contractVal", "content", "imgs", "feedBackType"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("system/addFeedback")
    io.reactivex.Observable<ResponseTO> addFeedback(@retrofit2.http.Field("contractType") int contactType,
                                   @retrofit2.http.Field("contractVal") String contractValue, @retrofit2.http.Field("content") String content,
                                   @retrofit2.http.Field("imgs") String images, @retrofit2.http.Field("feedBackType") int feedBackType);

    @retrofit2.http.POST("system/customerService")
    io.reactivex.Observable<ResponseTO<CustomerServiceTo>> getCustomerService();

    @SignFields({"osVersion", "version", "device", "info"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("system/reportCrashLog")
    io.reactivex.Observable<BaseResultTO> reportCrashLog(@retrofit2.http.Field("osVersion") String osVersion,
                                        @retrofit2.http.Field("version") String version,
                                        @retrofit2.http.Field("device") String device,
                                        @retrofit2.http.Field("info") String info);

    @SignFields({"ps", "pn"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("user/userDetail")
    io.reactivex.Observable<ResponseTO<UserDetailTo>> getUserDetail(@retrofit2.http.Field("ps") int pageSize,
                                                   @retrofit2.http.Field("pn") int pageIndex);

    @SignFields({"ps", "pn"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("user/myGames")
    io.reactivex.Observable<ResponseTO<PageTO<GameTO>>> getMyGames(@retrofit2.http.Field("ps") int pageSize,
                                                  @retrofit2.http.Field("pn") int pageIndex);

    @SignFields("appId")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("user/userRoleAndZone")
    io.reactivex.Observable<ResponseTO<UserRoleTo>> getUserRoleAndZone(@retrofit2.http.Field("appId") String gameId);

    @retrofit2.http.POST("user/balanceMoney")
    io.reactivex.Observable<ResponseTO<BalanceTO>> getBalanceMoney();

    @SignFields({"ps", "pn"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("user/gameMoneyList")
    io.reactivex.Observable<ResponseTO<List<GameBalanceTo>>> getGameMoneyList(@retrofit2.http.Field("ps") int pageSize,
                                                             @retrofit2.http.Field("pn") int pageIndex);

    @SignFields({"ps", "pn"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("user/balanceRecord")
    io.reactivex.Observable<ResponseTO<PageTO<GameCoinTo>>> getBalanceRecords(@retrofit2.http.Field("ps") int pageSize,
                                                             @retrofit2.http.Field("pn") int pageIndex);

    @SignFields("appId")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("user/isCharged")
    io.reactivex.Observable<ResponseTO<RechargeStatusTO>> getChargeStatus(@retrofit2.http.Field("appId") int gameId);

    @SignFields({"ps", "pn"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("user/payOrders")
    io.reactivex.Observable<ResponseTO<PageTO<RechargeTo>>> getPayOrders(@retrofit2.http.Field("ps") int pageSize,
                                                        @retrofit2.http.Field("pn") int pageIndex);

    @SignFields("channelId")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("gift/chargeGiftList")
    io.reactivex.Observable<ResponseTO<List<ChargeGiftTo>>> getChargeGifts(@retrofit2.http.Field("channelId") String gameId);

    @SignFields({"id", "geetest_challenge", "geetest_validate", "geetest_seccode"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("gift/grab")
    io.reactivex.Observable<ResponseTO<GrabGiftResultTO>> grabGift(
            @retrofit2.http.Field("id") long id,
            @retrofit2.http.Field("geetest_challenge") String geetestChallenge,
            @retrofit2.http.Field("geetest_validate") String geetestValidate,
            @retrofit2.http.Field("geetest_seccode") String geetestSeccode);

    @SignFields({"pn", "ps", "distinctRefId", "sort", "appId"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("gift/getSaleSettingList")
    io.reactivex.Observable<ResponseTO<PageTO<GiftListTO>>> getSaleGiftList(@retrofit2.http.Field("pn") int pageIndex,
                                                           @retrofit2.http.Field("ps") int pageSize, @retrofit2.http.Field("appId") int refId);

    @SignFields({"pn", "ps"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("gift/getMyItems")
    io.reactivex.Observable<ResponseTO<PageTO<GiftAccountListTO>>> getMyGiftItems(
            @retrofit2.http.Field("pn") int pageIndex, @retrofit2.http.Field("ps") int pageSize);

    @SignFields("id")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("gift/getSaleSettingDetail")
    io.reactivex.Observable<ResponseTO<GiftTO>> getSaleGiftDetail(@retrofit2.http.Field("id") String giftId);

    @SignFields({"type", "ps", "pn"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("user/voucherList")
    io.reactivex.Observable<ResponseTO<PageTO<GameCouponTO>>> getVoucherList(
            @retrofit2.http.Field("type") int voucherType, @retrofit2.http.Field("ps") int pageSize, @retrofit2.http.Field("pn") int pageIndex);

    @retrofit2.http.POST("search/searchConfig")
    io.reactivex.Observable<ResponseTO<SearchConfigTO>> getSearchConfig();

    @retrofit2.http.POST("dq/getQuestion")
    io.reactivex.Observable<ResponseTO<QuestionTo>> getQuestion();

    @SignFields({"questionId", "answers"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("dq/verify")
    io.reactivex.Observable<ResponseTO<QsVerifyTo>> verifyQuestion(@retrofit2.http.Field("questionId") String questionId,
                                                  @retrofit2.http.Field("answers") String answers);

    @SignFields("voucherId")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("user/voucherDetail")
    io.reactivex.Observable<ResponseTO<GameCouponTO>> getVoucherDetail(@retrofit2.http.Field("voucherId") String voucherId);

    @SignFields("voucherStoreId")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("welfare/bindVoucher")
    io.reactivex.Observable<ResponseTO> bindVoucher(@retrofit2.http.Field("voucherStoreId") String voucherId);

    @retrofit2.http.POST("dq/dailySituation")
    io.reactivex.Observable<ResponseTO<SignTo>> getDailySign();

    @SignFields("channelId")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("res/cooperateGameInfo")
    io.reactivex.Observable<ResponseTO<GameDetailTO>> getCooperateGameInfo(@retrofit2.http.Field("channelId") int channelId);

    @SignFields({"imei", "androidId", "eventType", "source"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("oeDataTrack")
    io.reactivex.Observable<ResponseTO> trackEvent(@retrofit2.http.Field("imei") String imei,
                                  @retrofit2.http.Field("androidId") String androidId,
                                  @retrofit2.http.Field("oaid") String oaid,
                                  @retrofit2.http.Field("eventType") String eventType,
                                  @retrofit2.http.Field("source") String source,
                                  @retrofit2.http.Field("isCallback") int isCallback);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("bdData/regAct")
    io.reactivex.Observable<ResponseTO> reportRegistration(@retrofit2.http.Field("atype") String atype,
                                          @retrofit2.http.Field("oaid") String oaid,
                                          @retrofit2.http.Field("isCallback") int isCallback);

    @SignFields("pksign")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("system/init")
    io.reactivex.Observable<ResponseTO<InitTO>> initApp(@retrofit2.http.Field("pksign") String signature);

    @SignFields({"missionStoreId", "missionId"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("welfare/applyMission")
    io.reactivex.Observable<BaseResultTO> applyMission(@retrofit2.http.Field("missionId") int missionId);


    @retrofit2.http.POST("welfare/vipWelfareApplicationRule")
    io.reactivex.Observable<ResponseTO> getVipWelfareRule();


    @SignFields("appId")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("welfare/vipWelfareApplicationStatus")
    io.reactivex.Observable<ResponseTO> getVipWelfareStatus(@retrofit2.http.Field("appId") int appId);

    @SignFields({"applicationForm", "appId", "appName"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("welfare/vipWelfareApplication")
    io.reactivex.Observable<BaseResultTO> applyVipWelfare(@retrofit2.http.Field("applicationForm") String applicationForm,
                                         @retrofit2.http.Field("appId") int appId, @retrofit2.http.Field("appName") String appName);

    @SignFields("appId")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("welfare/gameMissionList")
    io.reactivex.Observable<ResponseTO<List<TaskTO>>> getGameMissionList(@retrofit2.http.Field("appId") int appId);

    @SignFields("missionStoreId")
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("welfare/welfareMissionList")
    io.reactivex.Observable<ResponseTO<List<TaskTO>>> getWelfareMissions(
            @retrofit2.http.Field("missionStoreId") long missionStoreId);

    @SignFields({"pn", "ps", "type"})
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("welfare/welfareMemorabilia")
    io.reactivex.Observable<ResponseTO<PageTO<GameTO>>> getWelfareMemorabilia(
            @retrofit2.http.Field("pn") int pageNum, @retrofit2.http.Field("ps") int pageSize, @retrofit2.http.Field("type") int type);

    @retrofit2.http.POST("ad/indexPopupAd")
    io.reactivex.Observable<ResponseTO<HomeADTo>> getIndexPopupAd();

    @retrofit2.http.POST("reward/newUserReward")
    io.reactivex.Observable<ResponseTO<NewUserRewardTo>> getNewUserReward();

    @retrofit2.http.POST("reward/receiveNewUserReward")
    io.reactivex.Observable<ResponseTO> receiveNewUserReward();

}
