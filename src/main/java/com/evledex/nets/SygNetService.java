/*
 * Wraps the app's remote calls in static methods that take a BaseObserver, send the request
 * through one of the SygNet API clients, and deliver the result on the Android main thread. Most
 * methods pass the API's Observable straight to dealRequest. dealRequest subscribes on the io
 * scheduler and records the observer in a shared registry keyed by class, and
 * removeRequestCallback later disposes everything registered under a given class. Some methods
 * combine two requests with Observable.zip, or reshape a response with map, turning server DTOs
 * into the row lists the screens bind to. Values the callers don't supply, such as member id,
 * token, app signature and fixed channel values, are filled in here from AccountManager, OsUtil
 * and AppSetting.
 */
package com.evledex.nets;

import android.content.Context;

import com.evledex.accountshare.UserTO;
import com.evledex.accountshare.core.Util;
import com.evledex.datas.AccountManager;
import com.evledex.tos.AllVoucherTo;
import com.evledex.tos.BalanceTO;
import com.evledex.tos.BaseResultTO;
import com.evledex.tos.CategoryRecommendTO;
import com.evledex.tos.CategoryTO;
import com.evledex.tos.CategoryTagTO;
import com.evledex.tos.ChargeGiftTo;
import com.evledex.tos.CommonVerInputTo;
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
import com.evledex.tos.GtInfoTO;
import com.evledex.tos.HomeADTo;
import com.evledex.tos.IdAuthTo;
import com.evledex.tos.IndexAdTO;
import com.evledex.tos.IndexResultTO;
import com.evledex.tos.IndexTO;
import com.evledex.tos.InitTO;
import com.evledex.tos.MsgWrapperTo;
import com.evledex.tos.NewUserRewardTo;
import com.evledex.tos.OpenServerTableTO;
import com.evledex.tos.OrderInfoTO;
import com.evledex.tos.PageTO;
import com.evledex.tos.PrivacyUpdateTO;
import com.evledex.tos.QQUserInfoTO;
import com.evledex.tos.QsVerifyTo;
import com.evledex.tos.QuestionTo;
import com.evledex.tos.RechargeInfoTO;
import com.evledex.tos.RechargeStatusTO;
import com.evledex.tos.RechargeTo;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.SearchConfigTO;
import com.evledex.tos.SendSmsTo;
import com.evledex.tos.SettingTo;
import com.evledex.tos.SignTo;
import com.evledex.tos.SimpleGameTO;
import com.evledex.tos.SplashAdTO;
import com.evledex.tos.TaskTO;
import com.evledex.tos.UplaodTo;
import com.evledex.tos.UserDetailTo;
import com.evledex.tos.UserInfoTo;
import com.evledex.tos.UserRoleTo;
import com.evledex.tos.WechatAccessTokenTO;
import com.evledex.tos.WechatUserInfo;
import com.evledex.util.AppSetting;
import com.evledex.util.CommonUtil;
import com.evledex.util.OsUtil;
import com.evledex.util.PriceNumUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SygNetService {

    /**
     * Registry shared by all requests, mapping the class returned by an observer's getClazz() to
     * every observer started under it, so removeRequestCallback can cancel them together. Only
     * removeRequestCallback removes entries, and it removes a whole class's list at once.
     */
    private static Map<Class, List<BaseObserver<?>>> requestCallbacks = new HashMap<>();

    /**
     * Standard path for a request: the network work runs on the io scheduler and the observer's
     * callbacks run on the main thread. The observer is subscribed first and registered
     * afterwards, so the request is already in flight when it enters the registry.
     */
    private static <T> void dealRequest(Observable<T> observable, BaseObserver<T> observer) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addRequestCallback(observer);
    }

    /**
     * Appends the observer to the list for its class, creating the list on first use. An observer
     * whose getClazz() is null is never registered, so only disposing it directly stops it.
     * Registering the same observer twice adds it twice.
     */
    private static void addRequestCallback(BaseObserver<?> observer) {
        Class clazz = observer.getClazz();
        if (clazz == null)
            return;
        List<BaseObserver<?>> observerList = requestCallbacks.get(clazz);
        if (observerList == null) {
            observerList = new ArrayList<>();
        }
        observerList.add(observer);
        requestCallbacks.put(clazz, observerList);
    }

    /**
     * Cancels the requests started for the given object's class. The whole list is taken out of
     * the registry, then each observer's Disposable is disposed unless it already is. The key is
     * object.getClass(), so only observers whose getClazz() returned exactly that class are found;
     * a subclass instance does not match a key stored under its superclass.
     */
    public static void removeRequestCallback(Object object) {
        Class clazz = object.getClass();
        List<BaseObserver<?>> observerList = requestCallbacks.remove(clazz);
        if (observerList != null && observerList.size() > 0) {
            for (BaseObserver<?> observer : observerList) {
                Disposable disposable = observer.getDisposable();
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }

    public static void init(String version, BaseObserver<ResponseTO<InitTO>> observer) {
        dealRequest(SygNet.getApi().init(version), observer);
    }

    public static void getSplashAd(BaseObserver<ResponseTO<SplashAdTO>> observer) {
        dealRequest(SygNet.getApi().getSplashAd(), observer);
    }

    public static void getGameIndexData(BaseObserver<ResponseTO<List<IndexTO>>> observer) {
        // Builds the home screen list from two requests run together. zip waits for both and emits
        // one combined response; if either request errors, the observer gets onError instead. Code
        // and message come from the index response only, so a failed ad request still yields a
        // response judged by the index result.
        Observable<ResponseTO<List<IndexTO>>> observable = Observable.zip(SygNet.getApi().getIndexAd(), SygNet.getApi().getIndex(), (adTOResponseTO, indexTOResponseTO) -> {
            ResponseTO<List<IndexTO>> to = new ResponseTO<>();
            to.setCode(indexTOResponseTO.getCode());
            to.setMsg(indexTOResponseTO.getMsg());
            List<IndexTO> list = new ArrayList<>();

            if (adTOResponseTO.success() && adTOResponseTO.getData() != null) {
                IndexAdTO adTO = adTOResponseTO.getData();
                // Ad row type is 7 when the ad's type is GAME and 1 otherwise. The row is added
                // only when the ad request succeeded and returned data.
                int adType = 1;
                if ("GAME".equals(adTO.getType())) {
                    adType = 7;
                }
                IndexTO indexTO = new IndexTO(adType);
                indexTO.setAdJumpType(adTO.getJumpType());
                indexTO.setPictureUrl(adTO.getPictureUrl());
                indexTO.setAppId(adTO.getAppId());
                indexTO.setLink(adTO.getLink());
                indexTO.setTitle(adTO.getTitle());
                indexTO.setGame(adTO.getResourceTO());
                list.add(indexTO);
            }
            // A type-2 row is always added, after the ad row if there is one and before every
            // index section. With both requests empty, the list still holds this single row.
            list.add(new IndexTO(2));

            if (indexTOResponseTO.success() && indexTOResponseTO.getData() != null) {
                // Each section becomes a row by its type. LIST becomes type 8 and is dropped when
                // it has no games, SPECIAL_TOPIC becomes type 9 and is always kept, and
                // BARGAIN_DISCOUNT becomes type 10 only when it has bargain apps. Any other type
                // is skipped. For example, sections [LIST with 0 games, SPECIAL_TOPIC] with no ad
                // give rows [2, 9].
                for (IndexResultTO indexResultTO : indexTOResponseTO.getData()) {
                    if ("LIST".equals(indexResultTO.getType())) {
                        IndexTO indexTO = new IndexTO(8);
                        indexTO.setTitle(indexResultTO.getTitle());
                        indexTO.setCategoryTagId(indexResultTO.getCategoryTagId());
                        indexTO.setGameSourceType(indexResultTO.getGameSourceType());
                        indexTO.setCategoryTagName(indexResultTO.getCategoryTagName());
                        List<GameTO> games = indexResultTO.getGames();
                        if (games != null && games.size() > 0) {
                            indexTO.setGames(games);
                            list.add(indexTO);
                        }
                    } else if ("SPECIAL_TOPIC".equals(indexResultTO.getType())) {
                        IndexTO indexTO = new IndexTO(9);
                        indexTO.setTitle(indexResultTO.getTitle());
                        indexTO.setCategoryTagId(indexResultTO.getCategoryTagId());
                        indexTO.setCategoryTagName(indexResultTO.getCategoryTagName());
                        indexTO.setGameSourceType(indexResultTO.getGameSourceType());
                        // Topic rows get a fixed jump type of GAME rather than a value from the
                        // server; the bargain rows below do the same.
                        indexTO.setAdJumpType("GAME");
                        indexTO.setPictureUrl(indexResultTO.getPictureUrl());
                        indexTO.setAppId(indexResultTO.getAppId());
                        indexTO.setTitle(indexResultTO.getTitle());
                        indexTO.setSpecialTopicGames(indexResultTO.getSpecialTopicGames());
                        indexTO.setGames(indexResultTO.getGames());
                        list.add(indexTO);
                    }else if ("BARGAIN_DISCOUNT".equals(indexResultTO.getType())) {
                        if (!CommonUtil.isArrEmpty(indexResultTO.getBargainIndexPageApps())) {
                            IndexTO indexTO = new IndexTO(10);
                            indexTO.setTitle(indexResultTO.getTitle());
                            indexTO.setCategoryTagId(indexResultTO.getCategoryTagId());
                            indexTO.setCategoryTagName(indexResultTO.getCategoryTagName());
                            indexTO.setGameSourceType(indexResultTO.getGameSourceType());
                            indexTO.setAdJumpType("GAME");
                            indexTO.setPictureUrl(indexResultTO.getPictureUrl());
                            indexTO.setAppId(indexResultTO.getAppId());
                            indexTO.setTitle(indexResultTO.getTitle());
                            indexTO.setSpecialTopicGames(indexResultTO.getSpecialTopicGames());
                            indexTO.setGames(indexResultTO.getGames());
                            indexTO.setBargainIndexPageApps(indexResultTO.getBargainIndexPageApps());
                            list.add(indexTO);
                        }
                    }
                }
            }
            to.setData(list);
            return to;
        });
        dealRequest(observable, observer);
    }

    public static void getGameListData(int categoryId, String categoryTag, int pageNo, int pageSize, BaseObserver<ResponseTO<PageTO<GameTO>>> observer) {
        // The tag string is converted by CategoryTagTO.getGameSourceType before sending, so the
        // server receives the source type rather than the tag.
        String gameSourceType = CategoryTagTO.getGameSourceType(categoryTag);
        dealRequest(SygNet.getApi().getGameList(categoryId, gameSourceType, pageNo, pageSize), observer);
    }

    public static void getCategoryList(int categoryTagId, int categoryId, String categoryTag, final int pageNo, int pageSize, final BaseObserver<ResponseTO<PageTO<CategoryTO>>> observer) {
        // Page 1 asks for the recommendation structure of the tag id and reshapes it with
        // toCategoryPage. Later pages ask for a plain game list by category id and source type,
        // and wrap it with toCategoryGames. Both paths map on the io thread before switching to
        // the main thread, so dealRequest can't be used and the observer is registered separately
        // at the end.
        if (pageNo == 1) {
            Observable<ResponseTO<CategoryRecommendTO>> observable = SygNet.getApi().getCategoryList(categoryTagId);
            observable.subscribeOn(Schedulers.io()).map(SygNetService::toCategoryPage).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        } else {
            String gameSourceType = CategoryTagTO.getGameSourceType(categoryTag);

            Observable<ResponseTO<PageTO<GameTO>>> observable = SygNet.getApi().getGameList(categoryId, gameSourceType, pageNo, pageSize);
            observable.subscribeOn(Schedulers.io()).map(SygNetService::toCategoryGames).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        }
        addRequestCallback(observer);
    }

    /** Page 1 of getCategoryList as rows: header rows, the recommended games, then all games. */
    public static ResponseTO<PageTO<CategoryTO>> toCategoryPage(ResponseTO<CategoryRecommendTO> to) {
        // Code and message are copied as they are, so a failed response still reaches onNext,
        // carrying an empty page rather than an error.
        ResponseTO<PageTO<CategoryTO>> responseTO = new ResponseTO<>();
        responseTO.setCode(to.getCode());
        responseTO.setMsg(to.getMsg());
        PageTO<CategoryTO> pageTO = new PageTO<>();
        List<CategoryTO> list = new ArrayList<>();
        CategoryRecommendTO recommendTO = to.getData();
        if (recommendTO != null) {
            // The tag id stored on the header rows comes from the response, not from the request.
            int recommendTagId = recommendTO.getCategoryTagId();

            List<GameTO> recommends = recommendTO.getRecommendResource();
            // The recommended block is a header row followed by one row per game, with the final
            // game flagged as last. Three recommendations give 4 rows, and the third game row gets
            // setLast(true). No header is added when there are no recommendations.
            if (recommends != null && recommends.size() > 0) {
                CategoryTO titleTO = new CategoryTO(1, "推荐游戏", recommendTagId);
                list.add(titleTO);
                int size = recommends.size();
                for (int i = 0; i < size; i++) {
                    GameTO gameTO = recommends.get(i);
                    CategoryTO categoryTO = new CategoryTO(gameTO);
                    if (i == size - 1) {
                        categoryTO.setLast(true);
                    }
                    list.add(categoryTO);
                }
            }
            PageTO<GameTO> pageData = recommendTO.getCategoryTagResource();
            if (pageData != null) {
                if (pageData.getList() != null && pageData.getList().size() > 0) {
                    // The all-games header appears only when the tag's game list is non-empty, so
                    // recommendations alone give just their header and games.
                    list.add(new CategoryTO(1, "全部游戏", recommendTagId));
                    for (GameTO gameTO : pageData.getList()) {
                        list.add(new CategoryTO(gameTO));
                    }
                }
                // The row list and the paging fields are attached only when categoryTagResource is
                // present. The totals describe the tag's games, not the rows: 3 recommendations
                // plus 10 games make 15 rows, while totalCount counts games.
                pageTO.setList(list);
                pageTO.setPageCount(pageData.getPageCount());
                pageTO.setPageNo(pageData.getPageNo());
                pageTO.setPageSize(pageData.getPageSize());
                pageTO.setTotalCount(pageData.getTotalCount());
            }
        }

        responseTO.setData(pageTO);
        return responseTO;
    }

    /** A later page of getCategoryList: each game wrapped in a CategoryTO. */
    public static ResponseTO<PageTO<CategoryTO>> toCategoryGames(ResponseTO<PageTO<GameTO>> gameTOResponseTO) {
        // Later pages carry no header rows. Paging values pass through unchanged and a null game
        // list becomes an empty row list, while null data yields a PageTO with no list set.
        ResponseTO<PageTO<CategoryTO>> responseTO = new ResponseTO<>();
        responseTO.setCode(gameTOResponseTO.getCode());
        responseTO.setMsg(gameTOResponseTO.getMsg());

        PageTO<CategoryTO> pageTO = new PageTO<>();
        PageTO<GameTO> gameTOPageTO = gameTOResponseTO.getData();
        if (gameTOPageTO != null) {
            pageTO.setTotalCount(gameTOPageTO.getTotalCount());
            pageTO.setPageSize(gameTOPageTO.getPageSize());
            pageTO.setPageNo(gameTOPageTO.getPageNo());
            pageTO.setPageCount(gameTOPageTO.getPageCount());

            List<CategoryTO> list = new ArrayList<>();
            if (gameTOPageTO.getList() != null) {
                for (GameTO gameTO : gameTOPageTO.getList()) {
                    CategoryTO categoryTO = new CategoryTO(gameTO);
                    list.add(categoryTO);
                }
            }
            pageTO.setList(list);
        }
        responseTO.setData(pageTO);
        return responseTO;
    }

    public static void getSearchConfig(BaseObserver<ResponseTO<SearchConfigTO>> observer) {
        dealRequest(SygNet.getApi().getSearchConfig(), observer);
    }

    //模糊查询
    public static void searchFuzzy(String keyword, int pageNo, int pageSize, BaseObserver<ResponseTO<PageTO<GameTO>>> observer) {
        dealRequest(SygNet.getApi().searchFuzzy(keyword, pageNo, pageSize), observer);
    }

    //自动匹配
    public static void searchAutoMatch(String keyword, BaseObserver<ResponseTO<List<SimpleGameTO>>> observer) {
        dealRequest(SygNet.getApi().searchAutoMatch(keyword), observer);
    }

    public static void getGameDetail(int appId, BaseObserver<ResponseTO<GameDetailTO>> observer) {
        // The buy-channel flag is sent as true only when appId equals
        // AppSetting.BUY_CHANNEL_GAME_ID. The game's tasks are fetched in parallel, and zip joins
        // the two so the observer receives the detail response with its tasks attached.
        boolean isBuyChannel = false;
        if (AppSetting.BUY_CHANNEL_GAME_ID == appId) {
            isBuyChannel = true;
        }
        dealRequest(Observable.zip(SygNet.getApi().getGameDetail(appId, isBuyChannel), SygNet.getApi().getGameTasks(appId), (gameDetailTOResponseTO, taskTOResponseTO) -> {
            // Tasks are attached whatever the task response's code, so a failed task request
            // leaves the tasks null. When the detail data is null, the detail response is passed
            // on unchanged.
            GameDetailTO detailTO = gameDetailTOResponseTO.getData();
            if (detailTO != null) {
                detailTO.setTasks(taskTOResponseTO.getData());
                gameDetailTOResponseTO.setData(detailTO);
            }
            return gameDetailTOResponseTO;
        }), observer);
    }

    public static void getGameDetailForCooperation(int appId, BaseObserver<ResponseTO<GameDetailTO>> observer) {
        // Same combination as getGameDetail, but against the cooperation detail endpoint and
        // without the buy-channel flag.
        dealRequest(Observable.zip(SygNet.getApi().getGameDetailForCooperation(appId), SygNet.getApi().getGameTasks(appId), (gameDetailTOResponseTO, taskTOResponseTO) -> {
            GameDetailTO detailTO = gameDetailTOResponseTO.getData();
            if (detailTO != null) {
                detailTO.setTasks(taskTOResponseTO.getData());
                gameDetailTOResponseTO.setData(detailTO);
            }
            return gameDetailTOResponseTO;
        }), observer);
    }

    public static void getGameGiftList(int appId, int pageNo, int pageSize, BaseObserver<ResponseTO<PageTO<GiftListTO>>> observer) {
        dealRequest(SygNet.getApi().getGameGiftList(appId, pageNo, pageSize), observer);
    }

    public static void getMyGiftList(int pageSize, int pageNo, BaseObserver<ResponseTO<PageTO<GiftAccountListTO>>> observer) {
        dealRequest(SygNet.getApi().getMyGiftList(pageSize, pageNo), observer);
    }

    public static void signUp(int appId, BaseObserver<BaseResultTO> observer) {
        dealRequest(SygNet.getApi().signUp(appId), observer);
    }

    public static void grabGift(long giftId, GtInfoTO gtInfoTO, BaseObserver<ResponseTO<GrabGiftResultTO>> observer) {
        // Verification results default to empty strings when no verification info is given;
        // sendSms sends nulls in that case instead.
        String challengeResult = "";
        String validateResult = "";
        String seccodeResult = "";
        if (gtInfoTO != null) {
            challengeResult = gtInfoTO.getGeetest_challenge();
            validateResult = gtInfoTO.getGeetest_validate();
            seccodeResult = gtInfoTO.getGeetest_seccode();
        }
        dealRequest(SygNet.getApi().grabGift(giftId, challengeResult, validateResult, seccodeResult), observer);
    }

    public static void getDailyTasks(long appId, BaseObserver<ResponseTO<List<TaskTO>>> observer) {
        dealRequest(SygNet.getApi().getDailyTasks(appId), observer);
    }

    public static void getRechargeInfo(BaseObserver<RechargeInfoTO> observer) {

        // Combines the balance and the recent recharge history into one RechargeInfoTO rather than
        // a ResponseTO, so the observer sees no server code or message. The history is fetched
        // with fixed arguments 4 and 1.
        Observable<ResponseTO<BalanceTO>> balanceObservable = SygNet.getApi().getBalanceMoney();
        Observable<ResponseTO<PageTO<GameTO>>> historyObservable = SygNet.getApi().getRechargeHistory(4, 1);
        dealRequest(Observable.zip(balanceObservable, historyObservable, new BiFunction<ResponseTO<BalanceTO>, ResponseTO<PageTO<GameTO>>, RechargeInfoTO>() {
            @Override
            public RechargeInfoTO apply(ResponseTO<BalanceTO> balanceTOResponseTO, ResponseTO<PageTO<GameTO>> pageTOResponseTO) throws Exception {
                // History stays null unless the history response succeeded with data. A balance
                // response without data counts as 0 before PriceNumUtil.getMoney formats it.
                List<GameTO> history = null;
                if (pageTOResponseTO != null && pageTOResponseTO.success() && pageTOResponseTO.getData() != null) {
                    history = pageTOResponseTO.getData().getList();
                }
                float balance = 0f;
                BalanceTO balanceTO = balanceTOResponseTO.getData();
                if (balanceTO != null) {
                    balance = balanceTO.getBalanceMoney();
                }
                return new RechargeInfoTO(PriceNumUtil.getMoney(balance), history);
            }
        }), observer);
    }

    public static void isCharged(int orderId, BaseObserver<ResponseTO<RechargeStatusTO>> observer) {
        dealRequest(SygNet.getApi().isCharged(orderId), observer);
    }

    public static void createPayOrderId(BaseObserver<ResponseTO<OrderInfoTO>> observer) {
        // Payment order creation and payment go through the connect API client, unlike the
        // recharge queries above, which use the main API.
        dealRequest(SygNet.getConnectApi().createPayOrderId(), observer);
    }

    public static void sygPay(int payType, String orderId, String args, int totalFee, String goodsName,
                              String body,
                              BaseObserver<ResponseTO<?>> observer) {
        // A null args string is sent as empty, and the app signature from OsUtil is added to the
        // payment request.
        String arg = "";
        if (args != null) {
            arg = args;
        }
        dealRequest(SygNet.getConnectApi().sygPay(payType, orderId, arg, totalFee, OsUtil.getAppSignature(),
                goodsName, body), observer);
    }

    public static void login(Map<String, String> params, BaseObserver<UserTO> observer) {
        dealRequest(SygNet.getConnectApi().login(params), observer);
    }

    public static void sendSms(String phone, String sms, GtInfoTO gtInfoTO, BaseObserver<SendSmsTo> observer) {
        // All three verification values stay null when gtInfoTO is null; otherwise all three come
        // from it.
        String challengeResult = null;
        String validateResult = null;
        String seccodeResult = null;
        if (gtInfoTO != null) {
            challengeResult = gtInfoTO.getGeetest_challenge();
            validateResult = gtInfoTO.getGeetest_validate();
            seccodeResult = gtInfoTO.getGeetest_seccode();
        }
        dealRequest(SygNet.getConnectApi().sendSms(phone, sms, challengeResult, validateResult, seccodeResult), observer);
    }

    public static void phoneLogin(Map<String, String> params, BaseObserver<UserTO> observer) {
        dealRequest(SygNet.getConnectApi().phoneLogin(params), observer);
    }

    public static void submitIdCard(String fullName, String card, BaseObserver<ResponseTO> observer) {
        // The member id is read from AccountManager at call time rather than taken from the
        // caller.
        dealRequest(SygNet.getConnectApi().submitIdCard(AccountManager.getMid(), fullName, card), observer);
    }

    public static void logout(Context context, final Runnable runnable) {
        // The runnable runs whether the server accepts the logout or the request errors, so the
        // caller's local cleanup happens in both cases. The token and the app signature are read
        // when logout is called.
        dealRequest(SygNet.getConnectApi().logout(AccountManager.getToken(), OsUtil.getAppSignature()), new BaseObserver<ResponseTO>(context) {
            @Override
            public void onNext(ResponseTO to) {
                runnable.run();
            }

            @Override
            public void onError(Throwable e) {
                runnable.run();
            }
        });
    }

    public static void getIdInfo(BaseObserver<ResponseTO<IdAuthTo>> observer) {
        dealRequest(SygNet.getConnectApi().getIdInfo(), observer);
    }

    public static void getUserInfo(BaseObserver<ResponseTO<UserInfoTo>> observer) {
        dealRequest(SygNet.getConnectApi().getUserInfo(), observer);
    }

    public static void rebindPhone(String oldPhone, String oldSms, String newPhone, String newSms, BaseObserver<ResponseTO> observer) {
        dealRequest(SygNet.getConnectApi().rebindPhone(oldPhone, oldSms, newPhone, newSms), observer);
    }

    public static void bindPhone(String phone, String sms, BaseObserver<ResponseTO> observer) {
        dealRequest(SygNet.getConnectApi().bindPhone(phone, sms), observer);
    }

    public static void modifyPwd(String phone, String oldPwd, String newPwd, BaseObserver<ResponseTO> observer) {
        dealRequest(SygNet.getConnectApi().modifyPwd(phone, oldPwd, newPwd), observer);
    }

    public static void getCustomerService(BaseObserver<ResponseTO<CustomerServiceTo>> observer) {
        dealRequest(SygNet.getApi().getCustomerService(), observer);
    }

    public static void getUserDetail(BaseObserver<ResponseTO<UserDetailTo>> observer) {
        // Fixed arguments 10 and 1 are sent, so the caller chooses no paging here.
        dealRequest(SygNet.getApi().getUserDetail(10, 1), observer);
    }

    public static void getGameBalance(int pageNo, BaseObserver<ResponseTO<List<GameBalanceTo>>> observer) {
        // Only the page number comes from the caller; the other argument is fixed at 20, as in the
        // list calls that follow.
        dealRequest(SygNet.getApi().getGameBalance(20, pageNo), observer);
    }

    public static void getGameCoin(int pageNo, BaseObserver<ResponseTO<PageTO<GameCoinTo>>> observer) {
        dealRequest(SygNet.getApi().getDcnCoinList(20, pageNo), observer);
    }

    public static void getCounponList(int pageNo, BaseObserver<ResponseTO<PageTO<GameCouponTO>>> observer) {
        // A fixed 1 and 20 are sent ahead of the page number.
        dealRequest(SygNet.getApi().getCouponList(1, 20, pageNo), observer);
    }

    public static void getChargeList(int pageNo, BaseObserver<ResponseTO<PageTO<RechargeTo>>> observer) {
        dealRequest(SygNet.getApi().getChargeList(20, pageNo), observer);
    }

    public static void uploadImg(File imgFile, BaseObserver<ResponseTO<UplaodTo>> observer) {
        // Sends the image as a multipart request: the file part plus text parts for two fixed
        // values, the member id, the string "false" twice and the type "image". The parts are
        // passed positionally, so reordering these arguments changes which field each value fills.
        String mid = AccountManager.getMid();
        RequestBody midRequestBody = strBody(mid);
        String compress = String.valueOf(false);
        RequestBody compressRequestBody = strBody(compress);
        String china = String.valueOf(false);
        RequestBody chinaRequestBody = strBody(china);
        String type = "image";
        RequestBody typeRequestBody = strBody(type);
        dealRequest(SygNet.getUploadApi().uploadImg(
                fileBody(imgFile), strBody("djadmin"), strBody("1702")
                , midRequestBody, compressRequestBody, chinaRequestBody, typeRequestBody), observer);
    }

    private static RequestBody strBody(String str) {
        // Wraps a string as a text/plain UTF-8 body, so it travels as a plain form value rather
        // than as a file.
        MediaType mediaType = MediaType.parse("text/plain; charset=UTF-8");
        return RequestBody.create(mediaType, str);
    }

    private static MultipartBody.Part fileBody(File file) {
        // Builds the multipart part named "file" under the file's own name. The content type is
        // image/jpg regardless of the file's real format.
        String type = "image/jpg";
        MediaType mediaType = MediaType.parse(type);
        String key = "file";
        RequestBody body = RequestBody.create(mediaType, file);
        String fileName = file.getName();
        return MultipartBody.Part.createFormData(key, fileName, body);
    }

    public static void feedback(int appId, String content, String file, String contact, int type, BaseObserver<ResponseTO> observer) {
        dealRequest(SygNet.getApi().feedback(appId, content, file, contact, type), observer);
    }

    public static void homeAd(BaseObserver<ResponseTO<HomeADTo>> observer) {
        dealRequest(SygNet.getApi().homeAd(), observer);
    }

    public static void bindVoucher(String code, BaseObserver<ResponseTO> observer) {
        dealRequest(SygNet.getApi().bindVoucher(code), observer);
    }

    public static void checkCode(String phone, String sms, BaseObserver<ResponseTO> observer) {
        dealRequest(SygNet.getConnectApi().checkCode(phone, sms), observer);
    }

    public static void benefitTasks(BaseObserver<ResponseTO<List<GameTaskTo>>> observer) {
        dealRequest(SygNet.getApi().getBenefitTask(), observer);
    }

    public static void getOpenServerTableList(int categoryId, int pageNo, int pageSize, BaseObserver<ResponseTO<PageTO<OpenServerTableTO>>> observer) {
        Observable<ResponseTO<PageTO<GameTO>>> observable = SygNet.getApi().getOpenServerTable(categoryId, pageNo, pageSize);
        // Uses the same map-before-main-thread pattern as getCategoryList, so the observer is
        // registered separately after subscribing. Each game in the page is wrapped as an
        // OpenServerTableTO and the paging values are copied.
        observable.subscribeOn(Schedulers.io()).map(to -> {
            ResponseTO<PageTO<OpenServerTableTO>> responseTO = new ResponseTO<>();
            responseTO.setCode(to.getCode());
            responseTO.setMsg(to.getMsg());
            PageTO<GameTO> gameTOPageTO = to.getData();

            PageTO<OpenServerTableTO> pageTO = new PageTO<>();
            // Null data leaves a PageTO with no list, while a null game list gives an empty one.
            if (gameTOPageTO != null) {
                pageTO.setPageCount(gameTOPageTO.getPageCount());
                pageTO.setPageNo(gameTOPageTO.getPageNo());
                pageTO.setPageSize(gameTOPageTO.getPageSize());
                pageTO.setTotalCount(gameTOPageTO.getTotalCount());

                List<GameTO> games = gameTOPageTO.getList();
                List<OpenServerTableTO> serverTables = new ArrayList<>();

                if (games != null) {
                    for (GameTO gameTO : games) {
                        OpenServerTableTO serverTableTO = new OpenServerTableTO(gameTO);
                        serverTables.add(serverTableTO);
                    }
                }
                pageTO.setList(serverTables);
            }
            responseTO.setData(pageTO);

            return responseTO;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        addRequestCallback(observer);
    }

    public static void reportCrashLog(String content, BaseObserver<BaseResultTO> observer) {
        // Attaches the OS version, the app version name from SygParamsConfig and the device
        // description to the crash text.
        dealRequest(SygNet.getApi().reportCrashLog(OsUtil.getOsVersion(), SygParamsConfig.getVersionName(), OsUtil.getDevice(), content), observer);
    }

    public static void newUserReward(BaseObserver<ResponseTO<NewUserRewardTo>> observer) {
        dealRequest(SygNet.getApi().getNewUserReward(), observer);
    }

    public static void receiveUserReward(BaseObserver<ResponseTO> observer) {
        dealRequest(SygNet.getApi().receiveReward(), observer);
    }

    public static void getQestion(BaseObserver<ResponseTO<QuestionTo>> observer) {
        dealRequest(SygNet.getApi().getQuestion(), observer);
    }

    public static void verifyQs(int qs, String ans, BaseObserver<ResponseTO<QsVerifyTo>> observer) {
        // The question id is sent as its decimal string.
        dealRequest(SygNet.getApi().verifyQs(String.valueOf(qs), ans), observer);
    }

    public static void signInfo(BaseObserver<ResponseTO<SignTo>> observer) {
        dealRequest(SygNet.getApi().getSignInfo(), observer);
    }

    public static void benefitCoupon(BaseObserver<ResponseTO<List<GameCouponTO>>> observer) {
        dealRequest(SygNet.getApi().getBenefitCoupon(), observer);
    }

    public static void benefitNewCoupon(BaseObserver<ResponseTO<List<AllVoucherTo>>> observer) {
        dealRequest(SygNet.getApi().getBenefitNewCoupon(), observer);
    }

    public static void couponDetail(String couponId, BaseObserver<ResponseTO<GameCouponTO>> observer) {
        dealRequest(SygNet.getApi().getCouponDetail(couponId), observer);
    }

    public static void qqLogin(Map<String, String> params, BaseObserver<UserTO> observer) {
        // QQ and WeChat login go through the auth API client, while password and phone login above
        // use the connect API client.
        dealRequest(SygNet.getAuthApi().qqLogin(params), observer);
    }

    public static void wxLogin(Map<String, String> params, BaseObserver<UserTO> observer) {
        dealRequest(SygNet.getAuthApi().wxLogin(params), observer);
    }

    public static void getQQUserInfo(String accessToken, String oauthConsumerKey, String openId, BaseObserver<QQUserInfoTO> observer) {
        dealRequest(SygNet.getQQApi().getUserInfo(accessToken, oauthConsumerKey, openId), observer);
    }

    public static void getWechatAccessToken(String appId, String appSecret, String code, String grantType, BaseObserver<WechatAccessTokenTO> observer) {
        dealRequest(SygNet.getWechatApi().getWechatAccessToken(appId, appSecret, code, grantType), observer);
    }

    public static void getWechatUserInfo(String accessToken, String openId, BaseObserver<WechatUserInfo> observer) {
        dealRequest(SygNet.getWechatApi().getUserInfo(accessToken, openId), observer);
    }

    public static void refreshToken(String refreshToken, BaseObserver<UserTO> observer) {
        // The source and the secret are fixed here; only the refresh token comes from the caller.
        String source = "11528";
        String secret = AuthApi.SIG;
        dealRequest(SygNet.getAuthApi().refreshToken(source, secret, refreshToken), observer);
    }

    public static void unBindThird(int source, BaseObserver<ResponseTO> observer) {
        dealRequest(SygNet.getConnectApi().unBind(source), observer);
    }

    public static void bindQQ(String openId, String accessToken, String oauthConsumerKey, String nickName, BaseObserver<ResponseTO> observer) {
        dealRequest(SygNet.getConnectApi().bindQQ(openId, accessToken, oauthConsumerKey, nickName), observer);
    }

    public static void bindWechat(String openId, String accessToken, String unionId, String nickName, BaseObserver<ResponseTO> observer) {
        dealRequest(SygNet.getConnectApi().bindWechat(openId, accessToken, unionId, nickName), observer);
    }

    public static void buyChannelAutoRegist(Map<String, String> map, BaseObserver<UserTO> observer) {
        dealRequest(SygNet.getConnectApi().buyChannelAutoRegist(map), observer);
    }

    public static void uploadLog(String compress, BaseObserver<ResponseTO> observer) {
        dealRequest(SygNet.getApi().uploadLog(compress), observer);
    }

    public static void oeDataTrack(String trackTarget) {
        // Reports a tracking event with no caller observer. The IMEI and Android ID pass through
        // Util.md5 first, and the OAID from AppSetting is sent as is, with channel "1".
        String imeiMd5 = Util.md5(OsUtil.getImei());
        String androidIdMd5 = Util.md5(OsUtil.getAndroidId());
        String oaid = AppSetting.OAID;
        String channel = "1";
        // The empty observer, built with a null context, ignores both the result and any error.
        // Whether it enters the registry depends on what its getClazz() returns for that context.
        dealRequest(SygNet.getApi().oeDataTrack(imeiMd5, androidIdMd5, oaid, trackTarget, channel), new BaseObserver<ResponseTO>(null) {
            @Override
            public void onNext(ResponseTO responseTO) {
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public static void submitWelfareRequest(String resourceId, int appId, String message, BaseObserver<BaseResultTO> observer) {
        dealRequest(SygNet.getApi().welfareRequest(message, appId, resourceId), observer);
    }

    public static void queryWelfareRequestStatus(int appId, BaseObserver<ResponseTO> observer) {
        dealRequest(SygNet.getApi().queryWelfareRequestStatus(appId), observer);
    }

    public static void getWelfareRequestRule(BaseObserver<ResponseTO> observer) {
        dealRequest(SygNet.getApi().getWelfareRequestRule(), observer);
    }

    /**
     * 获取礼包详情
     */
    public static void giftDetail(String id, BaseObserver<ResponseTO<GiftTO>> observer) {
        dealRequest(SygNet.getApi().giftDetail(id), observer);
    }

    /**
     * 获取充值礼包列表
     */
    public static void chargeGiftList(String appId, BaseObserver<ResponseTO<PageTO<ChargeGiftTo>>> observer) {
        // Fixed arguments "1" and "100" are sent with the app id.
        dealRequest(SygNet.getApi().chargeGiftList(appId, "1", "100"), observer);
    }

    /**
     * 申请礼包
     */
    public static void applyChargeGift(String giftId, String appId, BaseObserver<ResponseTO> observer) {
        dealRequest(SygNet.getApi().applyGift(giftId, appId), observer);
    }


    /**
     * 获取消息列表
     */
    public static void allMsg(int page, int size, int msgType, BaseObserver<MsgWrapperTo> observer) {
        // Member id and token are read from AccountManager on each call and sent with fixed
        // channel values, the same ones readAllMsg uses.
        String mid = AccountManager.getMid();
        String token = AccountManager.getToken();
        String channelCode = "Qu00A78bf5F0";
        int channelId = 17;
        dealRequest(SygNet.getMsgApi().allMsg(channelCode, mid, page, size, msgType, channelId, token, "11528"), observer);
    }

    /**
     * 已读该消息
     */
    public static void readThisMsg(String msgId) {
        String mid = AccountManager.getMid();
        String token = AccountManager.getToken();
        String channelCode = "Qu00A78bf5F0";
        // Fire-and-forget: the empty observer drops both the result and any error, so a failed
        // read mark is never reported to the caller.
        dealRequest(SygNet.getMsgApi().readThis(mid, token, channelCode, msgId), new BaseObserver<ResponseTO>(null) {
            @Override
            public void onNext(ResponseTO responseTO) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    public static void getRoleInfo(String gameId, BaseObserver<ResponseTO<UserRoleTo>> observer) {
        dealRequest(SygNet.getApi().getRoleInfo(gameId), observer);
    }

    /**
     * 全部标记为已读
     */
    public static void readAllMsg(BaseObserver<ResponseTO> observer) {
        String mid = AccountManager.getMid();
        String token = AccountManager.getToken();
        String channelCode = "Qu00A78bf5F0";
        int channelId = 17;
        dealRequest(SygNet.getMsgApi().readAllMsg(channelCode, mid, channelId, token), observer);
    }

    public static void feedbackDetail(int feedbackId, BaseObserver<ResponseTO<FeedbackListTo>> observer) {
        dealRequest(SygNet.getApi().getFeedbackDetail(feedbackId), observer);
    }

    public static void fixProblem(int feedbackId, boolean fixed, BaseObserver<ResponseTO> observer) {
        // Maps the flag to the server value: true sends 2, false sends 1.
        int fix = 1;
        if (fixed) {
            fix = 2;
        }
        dealRequest(SygNet.getApi().fixProblem(feedbackId, fix), observer);
    }

    /**
     * 账号密码注册
     */
    public static void accountReg(Map<String, String> params, BaseObserver<UserTO> observer) {
        dealRequest(SygNet.getConnectApi().accountReg(params), observer);
    }

    /**
     * 获取设置
     */
    public static void appSetting(BaseObserver<ResponseTO<SettingTo>> observer) {
        dealRequest(SygNet.getApi().appSetting(), observer);
    }

    /**
     * 获取验证码
     */
    public static void getValidCode(String randomstr, String sign, BaseObserver<CommonVerInputTo> observer) {
        dealRequest(SygNet.getValidCodeApi().getValidCode(randomstr, sign), observer);
    }

    /**
     * 注册转化数据
     */
    public static void registTransform(String dycChannelCode) {
        String oaid = AppSetting.OAID;
        // The OAID is read from AppSetting at call time, and the response and any error are
        // discarded.
        dealRequest(SygNet.getApi().registTransform(dycChannelCode, oaid), new BaseObserver<ResponseTO>(null) {
            @Override
            public void onNext(ResponseTO responseTO) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * 游戏预约
     */
    public static void orderGame(int appId, BaseObserver<ResponseTO> observer) {
        dealRequest(SygNet.getApi().subscribeGame(appId), observer);
    }

    /**
     * 查询隐私政策更新
     */
    public static void checkPrivacyUpdate(BaseObserver<ResponseTO<PrivacyUpdateTO>> observer) {
        // Fixed arguments 1 and 0 are sent; the caller supplies only the observer.
        dealRequest(SygNet.getPrivacyApi().checkUpdate(1, 0), observer);
    }
}
