/*
 * Builds one shared OkHttp client and one Retrofit MainApi instance inside a single HttpApi
 * created by the companion. Calls reach the server through the client's interceptors.
 * initEncryptParams reads MainApi's POST and SesKeys annotations by reflection. It fills a
 * caller-owned map that links each full path to its listed field names.
 */
package com.evledex.ktl.net

import com.evledex.nets.EmojiRemoveInterceptor
import com.evledex.nets.JsonConverterFactory
import com.evledex.nets.ParamsEncryptInterceptor
import com.evledex.nets.SesKeys
import com.evledex.util.GsonUtil
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.POST

class HttpApi{

    /**
     * Only initEncrypt reads this list, so a new API interface needs an entry here for its paths
     * to be recorded.
     */
    private val apis :List<Pair<Class<MainApi>,String>> = listOf(
        MainApi::class.java to MainApi.BASE_URL
    )

    //用于依赖base,key的接口,在加密时取key作为加密表示
    private lateinit var httpClient: OkHttpClient
    private lateinit var mainApi : MainApi

    /**
     * The order matters: create reads httpClient, which is lateinit, so building the API first
     * would throw.
     */
    init {
        initHttpClient()
        initMainApi()
    }

    private fun initHttpClient(){
        // Interceptors run in the order they are added, so emoji removal sees each request before
        // ParamsEncryptInterceptor. Both TLS and cleartext connections are allowed.
        httpClient = OkHttpClient.Builder()
            .addInterceptor(EmojiRemoveInterceptor())
            .addInterceptor(ParamsEncryptInterceptor.create())
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS,ConnectionSpec.CLEARTEXT))
            .build()
    }

    private fun initMainApi(){
        mainApi = create(MainApi.BASE_URL,MainApi::class.java)
    }

    /**
     * Each call builds a new Retrofit, but they all share httpClient and use the Gson instance
     * from GsonUtil.
     */
    private fun <T>create(baseUrl:String,clazz:Class<T>):T{
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(JsonConverterFactory.create(GsonUtil.get()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(clazz)
    }

    /**
     * Fills pMap in place from each interface's public methods. Methods missing either annotation
     * are skipped, and a repeated key overwrites the earlier one.
     */
    private fun initEncrypt(pMap:MutableMap<String,List<String>>){
        for (api in apis){
            val clazz = api.first
            val base = api.second
            for (method in clazz.methods){
                //匹配到需要过滤的接口
                val post = method.getAnnotation(POST::class.java)
                val params = method.getAnnotation(SesKeys::class.java)
                if(post != null && params != null){
                    // The key is the base URL plus the annotation path. For example, taskProgress
                    // maps BASE_URL plus welfare/gameSimpleMissionProgress to ["missionId"].
                    pMap[base + post.value] = params.value.asList()
                }
            }
        }
    }

    companion object {
        /**
         * This is built on the first use of the companion, so the first call to main() or
         * initEncryptParams creates the client.
         */
        private var api = HttpApi()
        fun main():MainApi{
            return api.mainApi
        }
        @JvmStatic fun initEncryptParams(pMap:MutableMap<String,List<String>>){
            api.initEncrypt(pMap)
        }
    }
}
