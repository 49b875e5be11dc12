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
    @tb.e
    @tb.o_2("system/feedbackDetail")
    b6.d_2<ResponseTO<FeedbackListTo>> getFeedbackDetail(@tb.c_2("id") int feedbackId);

    @SignFields({"id", "solveProblemStatus"})
    @tb.e
    @tb.o_2("system/updateFeedBack")
    b6.d_2<ResponseTO> updateFeedback(@tb.c_2("id") int feedbackId, @tb.c_2("solveProblemStatus") int solveProblemStatus);

    @tb.o_2("ad/startPageAd")
    b6.d_2<ResponseTO<SplashAdTO>> getSplashAd();

    @SignFields("appId")
    @tb.e
    @tb.o_2("res/detail")
    b6.d_2<ResponseTO<GameDetailTO>> getGameDetail(@tb.c_2("appId") int gameId, @tb.c_2("isBugAppId") boolean isBugAppId);

    @SignFields("appId")
    @tb.e
    @tb.o_2("res/gameSubscribe")
    b6.d_2<ResponseTO> subscribeGame(@tb.c_2("appId") int gameId);

    @SignFields({"categoryTagId", "type", "pn", "ps"})
    @tb.e
    @tb.o_2("gamePage/categoryTagResource")
    b6.d_2<ResponseTO<PageTO<GameTO>>> getCategoryTagResources(
            @tb.c_2("categoryTagId") int categoryTagId, @tb.c_2("type") String type,
            @tb.c_2("pn") int pageNum, @tb.c_2("ps") int pageSize);

    @SignFields("id")
    @tb.e
    @tb.o_2("gamePage/categoryPage")
    b6.d_2<ResponseTO<CategoryRecommendTO>> getCategoryPage(@tb.c_2("id") int id);

    @SignFields({"key", "pn", "ps"})
    @tb.e
    @tb.o_2("search/fuzzy")
    b6.d_2<ResponseTO<PageTO<GameTO>>> trollSearch(@tb.c_2("key") String key,
                                                   @tb.c_2("pn") int pageIndex, @tb.c_2("ps") int pageSize);

    @SignFields("key")
    @tb.e
    @tb.o_2("search/auto")
    b6.d_2<ResponseTO<List<SimpleGameTO>>> trollRecommend(@tb.c_2("key") String key);

    @SignFields("datas")
    @tb.e
    @tb.o_2("sygstatistic/events")
    b6.d_2<ResponseTO> reportEvents(@tb.c_2("datas") String uploadDatas);

    @tb.o_2("system/initParam")
    b6.d_2<ResponseTO<SettingTo>> getInitParam();

    @SignFields({"contractType", "contractVal", "content", "imgs", "feedBackType"})
    @tb.e
    @tb.o_2("system/addFeedback")
    b6.d_2<ResponseTO> addFeedback(@tb.c_2("contractType") int contactType,
                                   @tb.c_2("contractVal") String contractValue, @tb.c_2("content") String content,
                                   @tb.c_2("imgs") String images, @tb.c_2("feedBackType") int feedBackType);

    @tb.o_2("system/customerService")
    b6.d_2<ResponseTO<CustomerServiceTo>> getCustomerService();

    @SignFields({"osVersion", "version", "device", "info"})
    @tb.e
    @tb.o_2("system/reportCrashLog")
    b6.d_2<BaseResultTO> reportCrashLog(@tb.c_2("osVersion") String osVersion,
                                        @tb.c_2("version") String version,
                                        @tb.c_2("device") String device,
                                        @tb.c_2("info") String info);

    @SignFields({"ps", "pn"})
    @tb.e
    @tb.o_2("user/userDetail")
    b6.d_2<ResponseTO<UserDetailTo>> getUserDetail(@tb.c_2("ps") int pageSize,
                                                   @tb.c_2("pn") int pageIndex);

    @SignFields({"ps", "pn"})
    @tb.e
    @tb.o_2("user/myGames")
    b6.d_2<ResponseTO<PageTO<GameTO>>> getMyGames(@tb.c_2("ps") int pageSize,
                                                  @tb.c_2("pn") int pageIndex);

    @SignFields("appId")
    @tb.e
    @tb.o_2("user/userRoleAndZone")
    b6.d_2<ResponseTO<UserRoleTo>> getUserRoleAndZone(@tb.c_2("appId") String gameId);

    @tb.o_2("user/balanceMoney")
    b6.d_2<ResponseTO<BalanceTO>> getBalanceMoney();

    @SignFields({"ps", "pn"})
    @tb.e
    @tb.o_2("user/gameMoneyList")
    b6.d_2<ResponseTO<List<GameBalanceTo>>> getGameMoneyList(@tb.c_2("ps") int pageSize,
                                                             @tb.c_2("pn") int pageIndex);

    @SignFields({"ps", "pn"})
    @tb.e
    @tb.o_2("user/balanceRecord")
    b6.d_2<ResponseTO<PageTO<GameCoinTo>>> getBalanceRecords(@tb.c_2("ps") int pageSize,
                                                             @tb.c_2("pn") int pageIndex);

    @SignFields("appId")
    @tb.e
    @tb.o_2("user/isCharged")
    b6.d_2<ResponseTO<RechargeStatusTO>> getChargeStatus(@tb.c_2("appId") int gameId);

    @SignFields({"ps", "pn"})
    @tb.e
    @tb.o_2("user/payOrders")
    b6.d_2<ResponseTO<PageTO<RechargeTo>>> getPayOrders(@tb.c_2("ps") int pageSize,
                                                        @tb.c_2("pn") int pageIndex);

    @SignFields("channelId")
    @tb.e
    @tb.o_2("gift/chargeGiftList")
    b6.d_2<ResponseTO<List<ChargeGiftTo>>> getChargeGifts(@tb.c_2("channelId") String gameId);

    @SignFields({"id", "geetest_challenge", "geetest_validate", "geetest_seccode"})
    @tb.e
    @tb.o_2("gift/grab")
    b6.d_2<ResponseTO<GrabGiftResultTO>> grabGift(
            @tb.c_2("id") long id,
            @tb.c_2("geetest_challenge") String geetestChallenge,
            @tb.c_2("geetest_validate") String geetestValidate,
            @tb.c_2("geetest_seccode") String geetestSeccode);

    @SignFields({"pn", "ps", "distinctRefId", "sort", "appId"})
    @tb.e
    @tb.o_2("gift/getSaleSettingList")
    b6.d_2<ResponseTO<PageTO<GiftListTO>>> getSaleGiftList(@tb.c_2("pn") int pageIndex,
                                                           @tb.c_2("ps") int pageSize, @tb.c_2("appId") int refId);

    @SignFields({"pn", "ps"})
    @tb.e
    @tb.o_2("gift/getMyItems")
    b6.d_2<ResponseTO<PageTO<GiftAccountListTO>>> getMyGiftItems(
            @tb.c_2("pn") int pageIndex, @tb.c_2("ps") int pageSize);

    @SignFields("id")
    @tb.e
    @tb.o_2("gift/getSaleSettingDetail")
    b6.d_2<ResponseTO<GiftTO>> getSaleGiftDetail(@tb.c_2("id") String giftId);

    @SignFields({"type", "ps", "pn"})
    @tb.e
    @tb.o_2("user/voucherList")
    b6.d_2<ResponseTO<PageTO<GameCouponTO>>> getVoucherList(
            @tb.c_2("type") int voucherType, @tb.c_2("ps") int pageSize, @tb.c_2("pn") int pageIndex);

    @tb.o_2("search/searchConfig")
    b6.d_2<ResponseTO<SearchConfigTO>> getSearchConfig();

    @tb.o_2("dq/getQuestion")
    b6.d_2<ResponseTO<QuestionTo>> getQuestion();

    @SignFields({"questionId", "answers"})
    @tb.e
    @tb.o_2("dq/verify")
    b6.d_2<ResponseTO<QsVerifyTo>> verifyQuestion(@tb.c_2("questionId") String questionId,
                                                  @tb.c_2("answers") String answers);

    @SignFields("voucherId")
    @tb.e
    @tb.o_2("user/voucherDetail")
    b6.d_2<ResponseTO<GameCouponTO>> getVoucherDetail(@tb.c_2("voucherId") String voucherId);

    @SignFields("voucherStoreId")
    @tb.e
    @tb.o_2("welfare/bindVoucher")
    b6.d_2<ResponseTO> bindVoucher(@tb.c_2("voucherStoreId") String voucherId);

    @tb.o_2("dq/dailySituation")
    b6.d_2<ResponseTO<SignTo>> getDailySign();

    @SignFields("channelId")
    @tb.e
    @tb.o_2("res/cooperateGameInfo")
    b6.d_2<ResponseTO<GameDetailTO>> getCooperateGameInfo(@tb.c_2("channelId") int channelId);

    @SignFields({"imei", "androidId", "eventType", "source"})
    @tb.e
    @tb.o_2("oeDataTrack")
    b6.d_2<ResponseTO> trackEvent(@tb.c_2("imei") String imei,
                                  @tb.c_2("androidId") String androidId,
                                  @tb.c_2("oaid") String oaid,
                                  @tb.c_2("eventType") String eventType,
                                  @tb.c_2("source") String source,
                                  @tb.c_2("isCallback") int isCallback);

    @tb.e
    @tb.o_2("bdData/regAct")
    b6.d_2<ResponseTO> reportRegistration(@tb.c_2("atype") String atype,
                                          @tb.c_2("oaid") String oaid,
                                          @tb.c_2("isCallback") int isCallback);

    @SignFields("pksign")
    @tb.e
    @tb.o_2("system/init")
    b6.d_2<ResponseTO<InitTO>> initApp(@tb.c_2("pksign") String signature);

    @SignFields({"missionStoreId", "missionId"})
    @tb.e
    @tb.o_2("welfare/applyMission")
    b6.d_2<BaseResultTO> applyMission(@tb.c_2("missionId") int missionId);


    @tb.o_2("welfare/vipWelfareApplicationRule")
    b6.d_2<ResponseTO> getVipWelfareRule();


    @SignFields("appId")
    @tb.e
    @tb.o_2("welfare/vipWelfareApplicationStatus")
    b6.d_2<ResponseTO> getVipWelfareStatus(@tb.c_2("appId") int appId);

    @SignFields({"applicationForm", "appId", "appName"})
    @tb.e
    @tb.o_2("welfare/vipWelfareApplication")
    b6.d_2<BaseResultTO> applyVipWelfare(@tb.c_2("applicationForm") String applicationForm,
                                         @tb.c_2("appId") int appId, @tb.c_2("appName") String appName);

    @SignFields("appId")
    @tb.e
    @tb.o_2("welfare/gameMissionList")
    b6.d_2<ResponseTO<List<TaskTO>>> getGameMissionList(@tb.c_2("appId") int appId);

    @SignFields("missionStoreId")
    @tb.e
    @tb.o_2("welfare/welfareMissionList")
    b6.d_2<ResponseTO<List<TaskTO>>> getWelfareMissions(
            @tb.c_2("missionStoreId") long missionStoreId);

    @SignFields({"pn", "ps", "type"})
    @tb.e
    @tb.o_2("welfare/welfareMemorabilia")
    b6.d_2<ResponseTO<PageTO<GameTO>>> getWelfareMemorabilia(
            @tb.c_2("pn") int pageNum, @tb.c_2("ps") int pageSize, @tb.c_2("type") int type);

    @tb.o_2("ad/indexPopupAd")
    b6.d_2<ResponseTO<HomeADTo>> getIndexPopupAd();

    @tb.o_2("reward/newUserReward")
    b6.d_2<ResponseTO<NewUserRewardTo>> getNewUserReward();

    @tb.o_2("reward/receiveNewUserReward")
    b6.d_2<ResponseTO> receiveNewUserReward();

}
