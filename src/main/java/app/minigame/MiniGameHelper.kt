/*
 * Holds the mini-game engine platform and a set of small app-wide helpers in one singleton. It
 * builds the engine platform once, caches captcha prompt strings read from resources, logs with a
 * caller frame, shows a throttled no-network toast, URL-decodes text and reads a channel id from
 * the installed APK. initPlatform is synchronized, so only one builder runs at a time; later calls
 * return the cached platform. If the engine reports a second initialization, the helper falls back
 * to the platform built earlier. It also merges a balance response and a game page response into
 * recharge info, and produces empty ArrayDeque instances as a factory.
 */
package app.minigame

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.widget.Toast
import app.common.CommonUtil2
import app.concurrent.TokenCallback
import app.engine.DeviceInfo
import app.engine.EngineConfig
import app.factory.DequeFactory
import app.function.BiFunctionCombiner
import app.gamelog.GameLog
import app.log.Logger
import b5.AppHelper
import app.thread.MainLooperHandler
import captcha.request.GeetestStrings
import com.evledex.tos.BalanceTO
import com.evledex.tos.GameTO
import com.evledex.tos.PageTO
import com.evledex.tos.RechargeInfoTO
import com.evledex.tos.RechargeTo
import com.evledex.tos.ResponseTO
import com.tencent.mobileqq.triton.TritonPlatform
import com.tencent.mobileqq.triton.exception.TritonPlatformInitTwiceException
import com.tencent.mobileqq.triton.model.DebugConfig
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy
import com.tencent.qqmini.sdk.launcher.core.proxy.WnsConfigProxy
import com.tencent.qqmini.sdk.launcher.log.QMLog
import java.io.IOException
import java.util.ArrayDeque
import java.util.zip.ZipFile

object MiniGameHelper : BiFunctionCombiner, DequeFactory {
    @JvmField
    var platform: TritonPlatform? = null
    const val ZERO = 0

    @JvmField
    val CONDITION_FALSE = TokenCallback(2, "CONDITION_FALSE")

    /** 极验验证码提示文案 */
    @JvmField
    var geeClick = ""
    @JvmField
    var geeHttpError = ""
    @JvmField
    var geePleaseVerify = ""
    @JvmField
    var geeAnalyzing = ""
    @JvmField
    var geeChecking = ""
    @JvmField
    var geeSupport = ""
    @JvmField
    var geeHttpTimeout = ""
    @JvmField
    var geeTryAgain = ""
    @JvmField
    var geeClosed = ""

    @JvmStatic
    fun initGeetestStrings(context: Context?) {
        // A null context leaves every prompt field as it was, which is empty before the first
        // successful call.
        context?.let {
            geeClick = it.getString(GeetestStrings.gt3_geetest_click)
            geeHttpError = it.getString(GeetestStrings.gt3_geetest_http_error)
            geePleaseVerify = it.getString(GeetestStrings.gt3_geetest_please_verify)
            it.getString(GeetestStrings.gt3_geetest_success)
            geeAnalyzing = it.getString(GeetestStrings.gt3_geetest_analyzing)
            geeChecking = it.getString(GeetestStrings.gt3_geetest_checking)
            geeSupport = it.getString(GeetestStrings.gt3_geetest_support)
            it.getString(GeetestStrings.gt3_geetest_pass)
            geeHttpTimeout = it.getString(GeetestStrings.gt3_geetest_http_timeout)
            geeTryAgain = it.getString(GeetestStrings.gt3_geetest_try_again)
            geeClosed = it.getString(GeetestStrings.gt3_geetest_closed)
        }
    }

    @JvmStatic
    @Synchronized
    fun initPlatform(
        context: Context,
        callback: LoginResultCallback
    ): TritonPlatform {
        // Only the first call that ends with a non-null platform does the building; the object
        // lock keeps concurrent callers from building twice.
        if (platform == null) {
            var e: TritonPlatformInitTwiceException? = null
            var builder: TritonPlatform.Builder? = null
            try {
                builder = TritonPlatform.Builder()
                    .context(context)
                val isDebugVersion =
                    ProxyManager.get(MiniAppProxy::class.java).isDebugVersion
                val engineEnabled = EngineConfig.enabled
                val detectInterval = CommonUtil2.getConfigInt(1000, "qqtriton", "MiniGamePresentDetectInterval").toLong()
                val durationLimit = CommonUtil2.getConfigInt(5000, "qqtriton", "MiniGameNoPresentDurationLimit").toLong()
                val frameNoChangeLimit = CommonUtil2.getConfigInt(5, "qqtriton", "MiniGameFrameNoChangeLimit")
                val noPresentTouchLimit = CommonUtil2.getConfigInt(3, "qqtriton", "MiniGameNoPresentTouchLimit")
                var premultiplied = false
                val wnsConfigProxy = ProxyManager.get(WnsConfigProxy::class.java)
                // Premultiplied alpha stays false when no WNS config proxy is registered.
                if (wnsConfigProxy != null) {
                    premultiplied = wnsConfigProxy.getToggleEnableStatus("MinigamePremultipliedAlpha", false)
                }
                QMLog.i("GameToggleConfig", "isEnablePremultipliedAlpha val = $premultiplied")
                val wnsConfigProxy2 = ProxyManager.get(
                    WnsConfigProxy::class.java
                )
                // A missing proxy also gives false for this flag.
                val jalnoTecEnabled = wnsConfigProxy2?.isJalnoTecEnable ?: false
                builder = builder.debugConfig(
                    DebugConfig(
                        isDebugVersion, detectInterval,
                        durationLimit, frameNoChangeLimit,
                        noPresentTouchLimit,
                        premultiplied,
                        jalnoTecEnabled
                    )
                )
                    .enableCodeCache(CommonUtil2.getConfigBoolean("qqtriton", "MiniGameCodeCacheEnable"))
                    .codeCacheMode(2)
                    .codeCacheInterval(60000L)

                // OpenGL ES 3 stays off when the current device matches an entry of the list
                var opengles3 = false
                val gameSupportAbis = EngineConfig.gameSupportAbis
                val length = gameSupportAbis.size
                var i = 0
                // The loop stops early on the first case-insensitive match, so i reaches length
                // only when nothing matched. For example, with entries [x86] and ABI arm64-v8a, i
                // ends at 1 and the enableOpengles3 config decides, where any value above 0 turns
                // it on.
                while (i < length) {
                    val s = gameSupportAbis[i]
                    if (DeviceInfo.currentAbi().equals(s, ignoreCase = true)) {
                        break
                    }
                    i++
                }
                if (i >= length) {
                    opengles3 = CommonUtil2.getConfigInt(1, "qqtriton", "enableOpengles3") > 0
                }

                builder = builder.enableOpenGlEs3(opengles3)
                    .enginePackage(callback)
                    .logger(GameLog.getInstance())
                    .scriptPluginFactory(b5.AppHelper)

                val mainThreadHandler: Handler = MainLooperHandler.mainHandler
            } catch (initException: TritonPlatformInitTwiceException) {
                // Keeping the exception lets the fallback below reuse the platform it carries
                // instead of failing the call.
                e = initException
            }

            // Executors and the downloader are attached only if builder setup did not throw, and
            // build() can itself raise the same second-initialization exception.
            if (e == null) {
                try {
                    platform = builder?.mainThreadExecutor(
                        MainLooperHandler.MainThreadExecutor
                    )
                        ?.workerExecutor(
                            MainLooperHandler.workerExecutor.value
                        )
                        ?.downloader(EngineDownloader)
                        ?.build()
                } catch (buildException: TritonPlatformInitTwiceException) {
                    e = buildException
                }
            }

            // On either failure the error is logged, and platform is set to the instance the
            // exception reports as previously built.
            if (e != null) {
                GameLog.getInstance()
                GameLog.logError(
                    "TritonPlatformManager",
                    "exception in init TritonPlatform",
                    e
                )
                platform = e.previouslyBuiltPlatform
            }
        }
        // If platform is still null here, for example because the fallback platform was null,
        // callers get UninitializedPropertyAccessException rather than null.
        return platform
            ?: throw UninitializedPropertyAccessException("lateinit property platform has not been initialized")
    }

    @JvmStatic
    fun logWarn(s: String?) {
        // The frame at index 4 of the current thread's stack trace, not this method's own frame,
        // is handed to the logger as the location.
        val stackTraceElement = Thread.currentThread().stackTrace[4]
        Logger.log(5, stackTraceElement, s)
    }

    @JvmStatic
    fun logDebug(o: Any?) {
        val stackTraceElement = Thread.currentThread().stackTrace[4]
        Logger.log(3, stackTraceElement, o)
    }

    /**
     * 申请无网络时提醒
     */
    @JvmField
    var lastToastTime: Long = 0L

    @JvmStatic
    fun checkNetwork(activity: Activity): Boolean {
        // Any non-null active network counts as connected; its connection state is not checked any
        // further.
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return if (cm?.activeNetworkInfo != null) {
            true
        } else {
            // The toast shows at most once per 3000 ms. For example, calls at t=0 and t=2500 show
            // one toast and a call at t=3100 shows another. The timestamp updates even if showing
            // the toast throws.
            if (System.currentTimeMillis() - lastToastTime > 3000L) {
                try {
                    Toast.makeText(activity, "无网络连接...", Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    // ignore
                }
                lastToastTime = System.currentTimeMillis()
            }
            false
        }
    }

    @JvmStatic
    fun urlDecode(input: String?): String {
        // Null gives an empty string. A malformed percent sequence makes URLDecoder throw
        // IllegalArgumentException, which is not caught here.
        return if (input == null) "" else java.net.URLDecoder.decode(input, "UTF-8")
    }

    override fun apply(key: Any?, balance: Any?): Any {
        // The casts are unchecked: key must be the balance response and balance the nullable game
        // page response, and a wrong type throws ClassCastException.
        val response = key as ResponseTO<BalanceTO>
        val pageResponse = balance as ResponseTO<PageTO<GameTO>>?
        var mobiles: MutableList<GameTO>? = null
        // The game list stays null unless the page response exists, reports success and carries
        // data.
        if (pageResponse != null && pageResponse.success() && pageResponse.getData() != null) {
            mobiles = pageResponse.getData().getList()
        }
        val balanceTO = response.getData()
        // A missing balance is formatted as 0.
        val balanceMoney = if (balanceTO != null) balanceTO.getBalanceMoney() else 0f
        return RechargeInfoTO(
            AppHelper.formatAmount(balanceMoney), mobiles
        )
    }

    /**
     * Each call returns a new, empty deque.
     */
    override fun create(): Any = ArrayDeque<Any>()

    @JvmStatic
    fun readChannelId(context: Context): String {
        return try {
            val sourceDir = context.applicationInfo.sourceDir
            var channelFile = ""
            var zipFile: ZipFile? = null
            try {
                zipFile = ZipFile(sourceDir)
                val entries = zipFile.entries()
                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    val entryName = entry.name
                    // Only the first APK entry whose name has this prefix is used. If none exists,
                    // channelFile stays empty, splits to no parts and the result is "0".
                    if (entryName.startsWith("META-INF/djchannel")) {
                        channelFile = entryName
                        break
                    }
                }
            } catch (e: IOException) {
                // An I/O error is printed, and whatever entry name was found before it is still
                // used.
                e.printStackTrace()
            } finally {
                try {
                    // The archive is closed whether or not scanning succeeded.
                    zipFile?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // trailing empty parts are dropped, as String.split does
            val parts = channelFile.split("_").dropLastWhile { it.isEmpty() }
            // The result is everything after the first underscore, so META-INF/djchannel_abc_1
            // gives abc_1. A name such as META-INF/djchannel_ drops its empty tail, keeps one part
            // and gives "0".
            if (parts.size >= 2) {
                val prefix = parts[0]
                channelFile.substring(prefix.length + 1)
            } else {
                "0"
            }
        } catch (e: Exception) {
            "0"
        }
    }
}
