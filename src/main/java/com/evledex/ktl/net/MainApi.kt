/*
 * Declares the server's POST endpoints as suspend Retrofit methods, each returning a ResponseTO
 * wrapper, all nullable except getIndexAd. HttpApi builds the implementation against BASE_URL. It
 * also reads the POST and SesKeys annotations, so each path, prefixed with BASE_URL, becomes a key
 * listing the field names named in SesKeys. Only the FormUrlEncoded methods send fields.
 */
package com.evledex.ktl.net

import config.ApiConfig
import com.evledex.nets.SesKeys
import com.evledex.tos.AllVoucherTo
import com.evledex.tos.BargainUrlTo
import com.evledex.tos.CooperationGames
import com.evledex.tos.CustomerServiceTo
import com.evledex.tos.FeedbackListTo
import com.evledex.tos.GameDetailBargainTo
import com.evledex.tos.GameTO
import com.evledex.tos.GameTaskTo
import com.evledex.tos.IndexAdTO
import com.evledex.tos.IndexResultTO
import com.evledex.tos.PageTO
import com.evledex.tos.ReservationTo
import com.evledex.tos.ResponseTO
import com.evledex.tos.TaskProgressTo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Paths are relative to the Retrofit base URL. A field that is left out of SesKeys is missing from
 * that path's list. For example, requestNewGame lists appName but not explain, while searchFuzzy
 * maps to key, pn and ps.
 */
interface MainApi {

    companion object {

        /**
         * BASE is whatever ApiConfig.url returns for the default host, and both constants below
         * are built on it, so changing it moves all three.
         */
        val BASE = ApiConfig.url("https://api.gamebox.example/")

        /**
         * This is the Retrofit base URL and the prefix of every key recorded by HttpApi. It must
         * end in a slash for Retrofit to accept it.
         */
        val BASE_URL = BASE+"enc/"

        /**
         * Built on BASE rather than BASE_URL, so it skips the enc/ segment. It ends at the query
         * key, so callers append the activity id.
         */
        val URL_RESERVATION = BASE + "activityPrebook/index?activityId="

    }

    /**
     * 获取客服列表
     */
    @POST("system/customerService")
    suspend fun getCustomerService() : ResponseTO<CustomerServiceTo>?

    //一、福利
    /**
     * 福利任务
     */
    @POST("welfare/welfareMissionStore")
    suspend fun getBenefitTask() : ResponseTO<List<GameTaskTo>>?

    /**
     * 福利代金券
     */
    @POST("welfare/welfareVoucher")
    suspend fun getBenefitNewCoupon() : ResponseTO<List<AllVoucherTo>>?

    /**
     * 福利预约模块
     */
    @POST("welfare/activityPrebookList")
    suspend fun getBenefitReservation() : ResponseTO<List<ReservationTo>>?

    @SesKeys("missionId")
    @FormUrlEncoded
    @POST("welfare/gameSimpleMissionProgress")
    suspend fun taskProgress(@Field("missionId")id:Int) : ResponseTO<TaskProgressTo>?

    //游戏列表接口
    @POST("gamePage/index")
    suspend fun getIndex(): ResponseTO<List<IndexResultTO>>?

    //首页广告
    @POST("ad/indexAd")
    suspend fun getIndexAd(): ResponseTO<IndexAdTO>

    //合作游戏接口
    @POST("res/cooperateGame")
    suspend fun cooperationGames() : ResponseTO<CooperationGames>?
    //预约游戏
    @SesKeys("appId")
    @FormUrlEncoded
    @POST("res/gameSubscribe")
    suspend fun subReservation(@Field("appId")appId:Int) : ResponseTO<*>?

    //充值
    @SesKeys("key","pn","ps")
    @FormUrlEncoded
    @POST("search/fuzzy")
    suspend fun searchFuzzy(@Field("key")key:String,
                            @Field("pn")pn:Int,@Field("ps")ps:Int) : ResponseTO<PageTO<GameTO>>?
    @SesKeys("appId")
    @FormUrlEncoded
    @POST("bargainDiscount/getShareUrl")
    suspend fun getBargainUrl(@Field("appId")appId:String) : ResponseTO<BargainUrlTo>?

    @SesKeys("appId")
    @FormUrlEncoded
    @POST("res/bargainDiscount")
    suspend fun gameBarginInfo(@Field("appId")appId:String) : ResponseTO<GameDetailBargainTo>?

    //了解游戏反馈列表
    @SesKeys("pn","ps")
    @FormUrlEncoded
    @POST("system/feedbackList")
    suspend fun getFeedbackList(@Field("pn")pn:Int,@Field("ps")ps:Int) : ResponseTO<PageTO<FeedbackListTo>>?
    //一键反馈没找到游戏
    @SesKeys("appName")
    @FormUrlEncoded
    @POST("searchfb/add")
    suspend fun requestNewGame(@Field("appName")appName:String,@Field("explain")explain:String) : ResponseTO<Any>?

}
