/*
 * Handles the result of the splash-screen init request, and both callbacks set
 * splashActivity.initDone. On error, the app still moves on through scheduleJump if a cached
 * InitTO exists; otherwise only a network-error toast is shown. On success, the server config is
 * saved to PreferenceUtil and to global flags on AppHelper, MiniGameUtil and Tracker. Trackers and
 * the account database are then initialized, and either an auto-register request is started or
 * AutoRegisterRunnable runs directly. First-launch activation and the deep link are handled next,
 * and scheduleJump ends the flow.
 */
package app.ui.callbacks

import android.widget.Toast
import app.common.CommonUtil2
import app.config.AppHelper
import app.net.ApiClient
import app.net.ApiObserver
import app.net.RequestHelper
import app.net.RequestParams
import app.login.ShanYanSdkHelper
import app.sync.TrackerHub
import app.sync.Tracker
import app.event.RefreshEvent
import app.util.DeepLinkHandler
import app.util.EmulatorChecker
import app.util.GsonHolder
import app.util.MiniGameUtil
import app.util.PreferenceUtil
import app.util.RealNameUtil
import account.store.AccountDbHelper
import com.dorrevik.syg.R
import com.evledex.SygApp
import com.evledex.tos.IDCardTO
import com.evledex.tos.InitTO
import com.evledex.tos.ResponseTO
import com.evledex.uis.activities.SplashActivity
import android.content.Intent
import android.net.Uri
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import app.log.Logger2

class SplashInitObserver(@JvmField val splashActivity: SplashActivity, activity: SplashActivity) : ApiObserver<Any>(activity) {
    override fun onError(e: Throwable) {
        splashActivity.initDone = true
        // The cached object is the InitTO stored by putParcelable in onNext during an earlier
        // successful start.
        val info = PreferenceUtil.getInstance().getObject(InitTO::class.java)
        if (info != null) {
            // 初始化失败但是本地有缓存就启动App
            splashActivity.scheduleJump()
        } else {
            // The toast is skipped once the activity is finishing or destroyed.
            if (!splashActivity.isFinishing && !splashActivity.isDestroyed) {
                Toast.makeText(splashActivity, R.string.net_err, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onNext(`object`: Any) {
        val initTO = `object` as ResponseTO<InitTO>
        splashActivity.initDone = true
        // A failed response or missing data skips all config writes and goes straight to
        // scheduleJump, so values stored on earlier starts remain.
        if (!initTO.success() || initTO.data == null) {
            splashActivity.scheduleJump()
            return
        }
        val data = initTO.data!!
        val spreadChannel = data.isGuildShouyouguPromote
        PreferenceUtil.getInstance().putBoolean2("KEY_SYG_SPREAD_CHANNEL", spreadChannel)
        // This is the server clock minus the device clock. For example, a server time of 1000500
        // and a device time of 1000000 give +500 ms.
        Tracker.serverTimeDiff = data.currentTime - System.currentTimeMillis()
        Logger2.log("server time diff = ", Tracker.serverTimeDiff.toString())
        PreferenceUtil.getInstance().putString2("home_game_tag", GsonHolder.getGson().toJson(data.categoryTagPage))
        // The whole InitTO is cached here, and onError reads it back when a later init request
        // fails.
        PreferenceUtil.getInstance().putParcelable(data)

        if (data.grayPages != null) {
            val grayPages = if (data.grayPages == null) "" else data.grayPages
            PreferenceUtil.getInstance().putString2("gray_pages", grayPages)
        }
        // grayMode 1 sets both flags to true and any other value sets them to false, so every
        // successful start overwrites them.
        if (data.grayMode == 1) {
            AppHelper.isReady = true
            PreferenceUtil.getInstance().putBoolean2("key_show_gray_mode", true)
        } else {
            AppHelper.isReady = false
            PreferenceUtil.getInstance().putBoolean2("key_show_gray_mode", false)
        }

        // busy is set to true whatever the switch value is.
        MiniGameUtil.getInstance().busy = true
        // Only status 1 enables the mini game. When it is off, just the show flag is cleared and
        // the stored URL key is left untouched.
        if (data.miniGameSwitchStatus == 1) {
            MiniGameUtil.getInstance().checking = true
            MiniGameUtil.getInstance().startType = data.miniGameLink
            PreferenceUtil.getInstance().putBoolean2("key_show_mini_game", true)
            PreferenceUtil.getInstance().putString2("key_mini_game_url", data.miniGameLink)
        } else {
            MiniGameUtil.getInstance().checking = false
            MiniGameUtil.getInstance().startType = ""
            PreferenceUtil.getInstance().putBoolean2("key_show_mini_game", false)
        }
        MiniGameUtil.getInstance().defaultPath = data.wxCpsCid

        AppHelper.isPaused = true
        if (data.appCpsSwitchStatus == 1) {
            AppHelper.isLoaded = true
            PreferenceUtil.getInstance().putBoolean2("key_show_recommend_game", true)
            PreferenceUtil.getInstance().putString2("key_recommend_game_url", data.appCpsLink)
        } else {
            AppHelper.isLoaded = false
            PreferenceUtil.getInstance().putBoolean2("key_show_recommend_game", false)
        }

        AppHelper.reportEnabled = data.isBuyChannel == 1
        AppHelper.buyAppId = CommonUtil2.parseIntOrZero(data.buyAppid)
        AppHelper.buyConfig = data.sygBuyConfig
        // This runs after reportEnabled, buyAppId and buyConfig are assigned and before
        // TrackerHub.trackers is iterated below.
        TrackerHub.init()
        AppHelper.openOneClickLogin = data.isOpenOneClickLogin
        if (data.isOpenOneClickLogin == 1) {
            ShanYanSdkHelper.instance = ShanYanSdkHelper(splashActivity.applicationContext)
        }

        val autoRegisterRunnable: AutoRegisterRunnable
        // FIRST_OPEN defaults to true when absent. The first launch stores false and records the
        // open time that later starts measure from.
        val firstOpen = PreferenceUtil.getInstance().getBoolean("FIRST_OPEN", true)
        if (firstOpen) {
            PreferenceUtil.getInstance().putBoolean2("FIRST_OPEN", false)
            PreferenceUtil.getInstance().putLong2("KEY_OPEN_TIME", System.currentTimeMillis())
        } else {
            val currentTimeMillis = System.currentTimeMillis().toLong()
            val openTime = PreferenceUtil.getInstance().getLong("KEY_OPEN_TIME", currentTimeMillis)
            val span = currentTimeMillis - openTime
            // launch fires on every start that falls strictly between 24 and 48 hours after the
            // first open. For example, 30 hours fires it and 50 hours does not.
            if (span > 24 * 60 * 60 * 1000L && span < 2 * 24 * 60 * 60 * 1000L) {
                try {
                    // An exception from one tracker stops the trackers after it in this loop.
                    for (tracker in TrackerHub.trackers) {
                        tracker.launch()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        // getInstance must run before initDatabase.
        AccountDbHelper.getInstance(SygApp.instance)
        AccountDbHelper.initDatabase()
        autoRegisterRunnable = AutoRegisterRunnable(splashActivity)
        val sygBuyConfig = AppHelper.buyConfig
        // Auto-registration needs all of these: a buy config with auto-register on, reporting
        // enabled and a non-emulator device. Otherwise the runnable runs immediately.
        if (sygBuyConfig != null && sygBuyConfig.isAutoRegist && AppHelper.reportEnabled &&
            !EmulatorChecker.isEmulator(splashActivity)) {
            val idCardTO = IDCardTO()
            idCardTO.idCard = ""
            idCardTO.realName = ""
            idCardTO.realStatus = "1"
            RealNameUtil()
            val appId = AppHelper.buyAppId
            val withdrawSubscriber = AutoRegisterSubscriber(splashActivity, splashActivity, autoRegisterRunnable)
            if (appId == AppHelper.buyAppId) {
                // The request sends the device udid plus real-name fields filled from idCardTO,
                // which has an empty id and name and a status of "1".
                val udid = RequestParams.getUdid(splashActivity)
                val params = HashMap<String, String>()
                params["udid"] = udid
                RealNameUtil.fillRealNameMap(idCardTO, params)
                RequestHelper.subscribe(ApiClient.getServiceC().autoRegister(params), withdrawSubscriber)
            }
        } else {
            autoRegisterRunnable.run()
        }

        // Activation is reported to trackers only on the very first launch.
        if (firstOpen) {
            try {
                for (tracker in TrackerHub.trackers) {
                    tracker.activate()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            val reportEnabled = AppHelper.reportEnabled
            val appId = AppHelper.buyAppId
            if (reportEnabled && AppHelper.buyConfig != null) {
                if (AppHelper.buyConfig!!.gamePlatform == 1 && appId != 0) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    val builder: Uri.Builder = Uri.Builder()
                    val uri = builder.scheme("dlapp").authority("com.diguayouxi")
                            .path("gamedetail")
                            .appendQueryParameter("appId", appId.toString())
                            .appendQueryParameter("from", "app")
                            .build()
                    intent.data = uri
                    // This replaces the activity's intent, so any later read of
                    // splashActivity.intent sees this game-detail URI.
                    splashActivity.intent = intent
                    DeepLinkHandler.handleDeepLink(splashActivity.intent)
                } else if (AppHelper.buyConfig!!.gamePlatform == 2 && AppHelper.buyConfig!!.openPage == 1) {
                    EventBus.getDefault().post(RefreshEvent())
                }
            }
        }
        // Every successful path reaches this call, after the auto-register step has been started
        // or run.
        splashActivity.scheduleJump()
    }
}
