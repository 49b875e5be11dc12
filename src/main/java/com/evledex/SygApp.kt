/*
 * Sets up app-wide state when the application starts. onCreate records the app as the global
 * instance, then rebuilds the signing interceptor's table that maps full request URLs to the field
 * names to sign. It then initializes the trackers, installs a default TLS socket factory,
 * registers activity lifecycle logging, stores the screen's short side and probes for debug mode.
 * The table is built by reflection over each API interface: a method's RequestPath value, appended
 * to its base URL, becomes the key, and its SignFields list becomes the value. setupListeners is
 * separate from onCreate and runs only when called; it starts the OAID lookup and refills the
 * tracker lists.
 */
package com.evledex

import android.app.Application
import android.os.Environment
import app.api.ApiRegistry
import app.boot.OaidResultHandler
import app.collections.ListConverter
import config.ApiConfig
import app.common.CommonUtil2
import app.log.Logger2
import app.http.RequestPath
import app.net.MessageApi
import app.net.MiscApi
import app.net.PayApi
import app.net.SignFields
import app.net.SignInterceptor
import app.net.SygApi
import app.sync.AppsFlyerTracker
import app.sync.LocalEventTracker
import app.sync.TrackerHub
import app.sync.TrackerRegistry
import app.util.ActivityLifecycleLogger
import com.evledex.nets.ParamsEncryptInterceptor
import device.identity.DeviceIdentifier
import java.io.File
import java.security.SecureRandom
import java.util.HashMap
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

/**
 * 应用初始化类，负责全局初始化工作。
 */
open class SygApp : Application() {

    final override fun onCreate() {
        super.onCreate()
        // The instance is set before any other step, so code reached from the later steps can
        // already use get().
        instance = this

        // 初始化签名拦截器的参数映射
        if (SignInterceptor.signParams == null) {
            SignInterceptor.signParams = HashMap()
        } else {
            // An existing map is cleared rather than replaced, so the same map object is kept and
            // entries from an earlier run are dropped.
            SignInterceptor.signParams!!.clear()
        }

        // 映射 SygApi 接口
        for (method in SygApi::class.java.methods) {
            val annotation = method.getAnnotation(RequestPath::class.java)
            // Only methods carrying SignFields are mapped, and these four loops read RequestPath
            // on every such method.
            val sign = method.getAnnotation(SignFields::class.java) ?: continue
            // The key is ApiConfig's form of the base URL followed by the path. A later method
            // with the same key overwrites the earlier entry.
            SignInterceptor.signParams!!["${ApiConfig.url("https://api.gamehub.example/enc/")}${annotation.value}"] =
                listOf(*sign.value)
        }

        // 映射 PayApi 接口
        for (method in PayApi::class.java.methods) {
            val annotation = method.getAnnotation(RequestPath::class.java)
            val sign = method.getAnnotation(SignFields::class.java) ?: continue
            SignInterceptor.signParams!!["${ApiConfig.url("https://connect.gamehub.example/payserver/enc/")}${annotation.value}"] =
                listOf(*sign.value)
        }

        // 映射 MessageApi 接口
        for (method in MessageApi::class.java.methods) {
            val annotation = method.getAnnotation(RequestPath::class.java)
            val sign = method.getAnnotation(SignFields::class.java) ?: continue
            SignInterceptor.signParams!!["${ApiConfig.url("https://servermsg.portal.example/annserver/")}${annotation.value}"] =
                listOf(*sign.value)
        }

        // 映射 MiscApi 接口
        for (method in MiscApi::class.java.methods) {
            val annotation = method.getAnnotation(RequestPath::class.java)
            val sign = method.getAnnotation(SignFields::class.java) ?: continue
            SignInterceptor.signParams!!["${ApiConfig.url("https://appmisc.portal.example/")}${annotation.value}"] =
                listOf(*sign.value)
        }

        // 统一注册其他 Api 接口
        val signParams = SignInterceptor.signParams!!
        val registry = ApiRegistry.DEFAULT
        for (entry in registry.apis) {
            // Entries are cast to an interface class and a base URL. Unlike the loops above, base
            // URLs are used as given, and methods lacking either annotation are skipped.
            val clazz = entry.first as Class<*>
            val baseUrl = entry.second as String
            for (method in clazz.methods) {
                val annotation = method.getAnnotation(RequestPath::class.java)
                val sign = method.getAnnotation(SignFields::class.java)
                if (annotation != null && sign != null) {
                    signParams["${baseUrl}${annotation.value}"] = ListConverter.toList(sign.value)
                }
            }
        }

        // 初始化旧版请求栈的签名参数表
        ParamsEncryptInterceptor.initParamsEncryptMap()

        // 初始化统一追踪管理器
        TrackerRegistry.Holder.INSTANCE.init(this)

        // 配置全局 SSL
        try {
            // Null key and trust managers make SSLContext.init use the installed defaults. Any
            // failure leaves the previous default socket factory in place.
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, null, SecureRandom())
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
        } catch (e: Exception) {
            // 忽略异常
        }

        registerActivityLifecycleCallbacks(ActivityLifecycleLogger())

        // 初始化资源
        if (resources.displayMetrics.widthPixels > resources.displayMetrics.heightPixels) {
            // The smaller side is stored, so the value does not depend on orientation: 1080x2340
            // and 2340x1080 both give 1080.
            CommonUtil2.screenShortSide = resources.displayMetrics.heightPixels
        } else {
            CommonUtil2.screenShortSide = resources.displayMetrics.widthPixels
        }
        val density = resources.displayMetrics.density
        val densityDpi = resources.displayMetrics.densityDpi

        // 初始化调试模式
        if (!Logger2.debugEnabled && Environment.isExternalStorageEmulated()) {
            // Debug mode is probed only when not already on. A vendorapp/debug file in shared
            // external storage turns it on; failing that, the same path under the app's external
            // files directory is checked.
            @Suppress("DEPRECATION")
            val externalDebugFile =
                "${Environment.getExternalStorageDirectory()}${File.separator}vendorapp${File.separator}debug"
            Logger2.debugEnabled = File(externalDebugFile).exists()
            if (!Logger2.debugEnabled) {
                Logger2.debugEnabled = File(getExternalFilesDir(""), "vendorapp/debug").exists()
            }
        }
    }

    /**
     * 设置全局监听器
     */
    fun setupListeners() {
        // OAID 监听
        val oaidListener = OaidResultHandler(this)
        // The OAID result is delivered to the handler, which keeps a reference to this
        // application.
        DeviceIdentifier.getOaid(this, oaidListener)

        try {
            // 使用 TrackerHub 统一管理
            val registeredTrackers = TrackerHub.trackers
            val eventTrackers = TrackerHub.eventTrackers
            // All three collections are cleared first, so repeated calls leave one entry for each
            // tracker instead of duplicates.
            registeredTrackers.clear()
            eventTrackers.clear()
            TrackerHub.activateTypes.clear()

            val afTracker = AppsFlyerTracker(this)
            val localTracker = LocalEventTracker()

            // The same two tracker objects are added to both lists.
            registeredTrackers.add(afTracker)
            registeredTrackers.add(localTracker)
            eventTrackers.add(afTracker)
            eventTrackers.add(localTracker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        lateinit var instance: SygApp

        /**
         * Returns the instance set in onCreate; calling it before then throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun get(): SygApp = instance
    }
}
