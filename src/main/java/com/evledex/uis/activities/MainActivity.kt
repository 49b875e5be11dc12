/*
 * Runs the main tabbed screen. initView reads the mini game and recommend flags, builds a bottom
 * tab bar of three to five tabs and sizes a TabSwitcher to match. It then sends the startup
 * requests for customer service info, updates, the popup ad, reward info and settings. Each
 * optional tab moves every later index, so switchTab, onMsg and onShowMiniGameTab all branch on
 * the same two flags (MiniGameUtil checking and AppHelper.isLoaded) to find positions. The
 * activity registers with EventBus in initView and unregisters in onDestroy, and the sticky
 * handlers remove their event once it is handled.
 */
package com.evledex.uis.activities

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.account.AccountManager
import app.common.CommonUtil2
import app.config.AppHelper
import app.event.AccountSession
import app.event.ActivityIntent
import app.event.MiniGameLaunchEvent
import app.event.Progress
import app.event.RefreshEvent
import app.event.UpdateEvent
import app.event.WebPageEvent
import app.install.ApkInstaller
import app.log.Logger2
import app.mvp.contract.CustomerServiceView
import app.mvp.contract.ServiceListRequest
import app.net.ApiClient
import app.net.RequestHelper
import player.PlayerManager
import app.sync.EventLogBuffer
import app.ui.bargain.TabSwitcher
import app.ui.bargain.TaskScheduler
import app.ui.callbacks.ClipboardChecker
import app.ui.callbacks.CrashHandler
import app.ui.callbacks.ListItemClickListener
import app.ui.callbacks.MainFragmentFactory
import app.ui.callbacks.QqInfoClickListener
import app.ui.callbacks.QqInfoRunnable
import app.util.AppUtil
import app.util.HomeAdClickHandler
import app.util.HomeAdObserver
import app.util.MessageCountManager
import app.util.MiniGameUtil
import app.util.NewUserRewardCallback
import app.util.PreferenceUtil
import app.util.RewardAdView
import app.util.SettingObserver
import app.util.UiUtils
import com.dorrevik.syg.R
import com.evledex.download.DownloadManager
import com.evledex.install.InstalledReceiver
import com.evledex.ktl.mvp.contract.MainPresenter
import com.evledex.ktl.ui.KBaseActivity
import com.evledex.tos.CustomerServiceTo
import com.evledex.tos.IDCardTO
import com.evledex.uis.fragment.RecommendGameFragment
import com.evledex.uis.fragment.WebViewFragment
import com.evledex.uis.widget.BottemTabLayout
import com.evledex.uis.widget.ServiceDialog
import com.evledex.util.UpdateUtil
import com.tencent.qqmini.sdk.MiniSDK
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主界面
 */
class MainActivity : KBaseActivity(), CustomerServiceView {

    private val TAG = "syg " + MainActivity::class.java.simpleName

    /** 主界面Fragment容器 */
    private var fragmentSwitcher: TabSwitcher? = null

    /** 主界面底部tab */
    private var tabLayout: BottemTabLayout? = null
    /**
     * Reward view placed inside the fragment container, 70 dp above the bottom; onDestroy
     * unregisters it from EventBus if it is registered there.
     */
    private var floatingWindow: RewardAdView? = null
    /**
     * Web fragment for the mini game tab; it gets activity results and back presses only while
     * isMiniGameTabSelected is true, and its webView reloads on each login event.
     */
    var miniGameFragment: WebViewFragment? = null
    /** 控制小游戏有无红点 */
    private var miniGameRedDotPending: Boolean? = false
    /** 标识小游戏是否被点击 */
    private var isMiniGameTabSelected: Boolean? = false
    /**
     * Web fragment for the recommend tab; it gets activity results and back presses only while
     * isRecommendTabSelected is true, and its webView reloads on each login event.
     */
    var recommendFragment: RecommendGameFragment? = null
    /**控制推荐有无红点 */
    private var recommendRedDotPending: Boolean? = false
    /** 标识推荐是否被点击 */
    private var isRecommendTabSelected: Boolean? = false
    /**
     * Stays false until the first onResume, so that resume skips the message count refresh and
     * only later resumes do it.
     */
    private var isResumed: Boolean? = false

    private val presenter = MainPresenter(this)

    /**
     * Time of the last back press that did not exit; starting at 0 makes the first press always
     * show the toast instead of exiting.
     */
    private var lastBackPressTime = 0L

    companion object {
        /**
         * Set true once initView completes its normal path and false in onDestroy; the restore
         * path that redirects to the splash screen returns before setting it.
         */
        @JvmField var isActive = false
    }

    override fun getLayoutId(): Int {
        return R.layout.ac_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        Logger2.log(TAG, "init")
        // onSaveInstanceState always stores "isShowMiniGame", so any recreation from saved state
        // clears the task and restarts at SplashActivity instead of rebuilding the tabs.
        if (savedInstanceState != null) {
            Logger2.log(TAG, "init has onSaveInstanceState")
            if ((savedInstanceState!!.containsKey("isShowMiniGame"))) {
                Logger2.log(TAG, "init has onSaveInstanceState start SplashActivity")
                val i = Intent(this@MainActivity, SplashActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(i)
                finish()
                return
            }
        }
        isActive = true
        // While MiniGameUtil is busy, its checking and startType values are kept as they are
        // rather than reloaded from preferences.
        if (!MiniGameUtil.getInstance().busy) {
            MiniGameUtil.getInstance().checking = PreferenceUtil.getInstance().getBoolean("key_show_mini_game", false)
            MiniGameUtil.getInstance().startType = PreferenceUtil.getInstance().getString("key_mini_game_url", "")
        }
        //增加推荐游戏
        if (!AppHelper.isPaused) {
            // The recommend flag is reloaded from preferences only while AppHelper.isPaused is
            // false; either way it decides below whether the recommend tab exists.
            AppHelper.isLoaded = PreferenceUtil.getInstance().getBoolean("key_show_recommend_game", false)
        }
        setTransparentStatusBar()
        // The receiver lives in a static on ApkInstaller, so only the first initView registers it,
        // and onDestroy nulls it after unregistering so the next instance registers again.
        if (ApkInstaller.installedReceiver == null) {
            ApkInstaller.installedReceiver = InstalledReceiver()
            val installIntentFilter = IntentFilter()
            installIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
            installIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED)
            // Package added and replaced broadcasts carry a package: data URI, so the filter needs
            // this scheme to match them.
            installIntentFilter.addDataScheme("package")
            registerReceiver(ApkInstaller.installedReceiver, installIntentFilter)
        }
        tabLayout = findViewById<BottemTabLayout>(R.id.am_btl_tabs)
        val colorSelected = resources.getColor(R.color.colorAccent)
        val colorNormal = resources.getColor(R.color.textNormal)

        // The tab order is discover, then mini game if enabled, then recommend if enabled, then
        // welfare and personal, so the welfare and personal indices shift by up to two.
        tabLayout?.addTab("发现", colorSelected, colorNormal, R.drawable.tabbar_games_selection, R.drawable.tabbar_games_unchecked)

        if (MiniGameUtil.getInstance().checking) {
            tabLayout?.addTab("小游戏", colorSelected, colorNormal, R.drawable.tabbar_xiaoyouxi_selection, R.drawable.tabbar_xiaoyouxi_unchecked)
        }
        if (AppHelper.isLoaded) {
            tabLayout?.addTab("精选推荐", colorSelected, colorNormal, R.drawable.tabbar_recommend_selection, R.drawable.tabbar_recommend_unchecked)
        }
        tabLayout?.addTab("福利", colorSelected, colorNormal, R.drawable.tabbar_gift_selection, R.drawable.tabbar_gift_unchecked)
        tabLayout?.addTab("个人", colorSelected, colorNormal, R.drawable.tabbar_people_selection, R.drawable.tabbar_people_unchecked)
        tabLayout?.selectTab(0)
        tabLayout?.setTabSelectedListener(ListItemClickListener(1, this))
        //initFragment
        Logger2.log(TAG, "initFragment")
        // The count passed to TabSwitcher is 6, 5 or 4 for two, one or zero optional tabs, while
        // the bar holds 5, 4 or 3 tabs.
        val tabCount: Int

        if (MiniGameUtil.getInstance().checking && AppHelper.isLoaded) {
            // A red dot stays on each optional tab until its preference key records that the dot
            // was cleared; the pending flag tells switchTab to clear it.
            if (!PreferenceUtil.getInstance().getBoolean("KEY_RECOMMEND_GAME_HAS_SHOW_TAB_RED_DOT", false)) {
                tabLayout?.setBadgeVisible(2, 1)
                recommendRedDotPending = true
            }
            if (!PreferenceUtil.getInstance().getBoolean("KEY_MINI_GAME_HAS_SHOW_TAB_RED_DOT", false)) {
                tabLayout?.setBadgeVisible(1, 1)
                miniGameRedDotPending = true
            }
            tabCount = 6// 小游戏 精品推荐

        } else if (MiniGameUtil.getInstance().checking) {
            if (!PreferenceUtil.getInstance().getBoolean("KEY_MINI_GAME_HAS_SHOW_TAB_RED_DOT", false)) {
                tabLayout?.setBadgeVisible(1, 1)
                miniGameRedDotPending = true
            }
            tabCount = 5
        } else if (!AppHelper.isLoaded) {
            tabCount = 4
        } else {
            if (!PreferenceUtil.getInstance().getBoolean("KEY_RECOMMEND_GAME_HAS_SHOW_TAB_RED_DOT", false)) {
                // With only the recommend tab present it sits at index 1, so its dot uses the
                // index the mini game tab would otherwise have.
                tabLayout?.setBadgeVisible(1, 1)
                recommendRedDotPending = true
            }
            tabCount = 5
        }

        fragmentSwitcher = TabSwitcher(R.id.am_fl_container, tabCount, MainFragmentFactory(this))
        switchTab(0)
        presenter.request { ServiceListRequest(presenter).requestServiceList() }

        // The popup ad request is bound inside the Runnable handed to the update check rather than
        // being sent directly.
        UpdateUtil(this, false).check(Runnable {
            RequestHelper.bind(ApiClient.getServiceB().indexPopupAd, HomeAdObserver(HomeAdClickHandler(this), this))
        })
        DownloadManager.get().resumeDownload(this)

        floatingWindow = RewardAdView(findViewById<FrameLayout>(R.id.am_fl_container))
        floatingWindow!!.bottomMargin = CommonUtil2.dpToPx(70f)
        val callback = NewUserRewardCallback(floatingWindow!!, floatingWindow!!.context)
        RequestHelper.bind(ApiClient.getServiceB().rewardInfo, callback)

        val settingObserver = SettingObserver(this)
        RequestHelper.bind(ApiClient.getServiceB().settingInfo, settingObserver)

        // The default uncaught exception handler is replaced only when Logger2 debug output is
        // off.
        if (!Logger2.debugEnabled) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
        }

        if (AppHelper.isReady) {
            setGrayEnabled(true)
        }

        try {
            // The isRegistered guard avoids registering twice, since EventBus throws on a
            // duplicate registration; the catch only logs.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isCategoryScreen(): Boolean {
        return true
    }

    override fun showCustomerService(customerServiceTo: CustomerServiceTo?) {
        // Only a non-null reply with status 1 shows the dialog; any other status shows nothing.
        if (customerServiceTo != null && customerServiceTo.status == 1) {
            showServiceDialog(customerServiceTo.accountQQ, customerServiceTo.chargeQQ,
                    customerServiceTo.welfareQQ)
        }
    }

    fun showServiceDialog(accountQQ: String, chargeQQ: String, welfareQQ: String) {
        AppHelper.cachedId = accountQQ
        val tabLayout = findViewById<View>(R.id.am_btl_tabs)
        // A height of 0 means the tab bar has not been laid out, so the call is deferred by
        // posting a runnable with the same arguments to the bar.
        if (tabLayout.height == 0) {
            tabLayout.post(QqInfoRunnable(this, accountQQ, chargeQQ, welfareQQ))
            return
        }
        val mContainer = findViewById<FrameLayout>(R.id.ab_fl_container)
        val dialog = ServiceDialog(this)
        // The dialog is limited by the bar's Y position and anchored bottom-right with a bottom
        // margin equal to the bar's height, so it sits just above the tabs.
        dialog.setLimitY(tabLayout.getY())
        val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.RIGHT or Gravity.BOTTOM
        params.bottomMargin = tabLayout.height
        mContainer.addView(dialog, params)
        dialog.post {
            // Starts folded: only the close icon shows until a tap opens it (see DelayedRunnable).
            dialog.openView.visibility = View.GONE
            dialog.closeView.visibility = View.VISIBLE
            dialog.locked = true
        }
        dialog.setIconClickListener(QqInfoClickListener(this, accountQQ, chargeQQ, welfareQQ))
    }

    /**
     * 用来响应主界面底部tab切换
     */
    fun switchTab(position: Int) {
        // Positions map to different tabs depending on the two flags. For example, with both
        // enabled, 1 is mini game and 2 is recommend; with only recommend, 1 is recommend.
        val _tabLayout = tabLayout
        if (MiniGameUtil.getInstance().checking && AppHelper.isLoaded) {
            when (position) {
                2 -> {
                    isMiniGameTabSelected = false
                    isRecommendTabSelected = true
                    if (recommendRedDotPending == true) {
                        _tabLayout?.setBadgeVisible(2, 0)
                        recommendRedDotPending = false
                        PreferenceUtil.getInstance().putBoolean2("KEY_RECOMMEND_GAME_HAS_SHOW_TAB_RED_DOT", true)
                    }
                }
                1 -> {
                    isMiniGameTabSelected = true
                    isRecommendTabSelected = false
                    if (miniGameRedDotPending == true) {
                        tabLayout?.setBadgeVisible(1, 0)
                        miniGameRedDotPending = false
                        PreferenceUtil.getInstance().putBoolean2("KEY_MINI_GAME_HAS_SHOW_TAB_RED_DOT", true)
                    }
                }
                else -> {
                    isMiniGameTabSelected = false
                    isRecommendTabSelected = false
                }
            }
            fragmentSwitcher?.let {
                val transaction = supportFragmentManager.beginTransaction()
                it.showTab(position, transaction)

            }
            // The argument is true only for the discover and personal tabs. With both optional
            // tabs present, positions 1 to 3 (mini game, recommend, welfare) pass false and
            // positions 0 and 4 pass true.
            setSecureWindow(position != 1 && position != 2 && position != 3)
        } else if (MiniGameUtil.getInstance().checking) {
            when (position) {
                1 -> {
                    isMiniGameTabSelected = true
                    isRecommendTabSelected = false
                    if (miniGameRedDotPending == true) {
                        tabLayout?.setBadgeVisible(1, 0)
                        miniGameRedDotPending = false
                        PreferenceUtil.getInstance().putBoolean2("KEY_MINI_GAME_HAS_SHOW_TAB_RED_DOT", true)
                    }
                }
                else -> {
                    isMiniGameTabSelected = false
                    isRecommendTabSelected = false
                }
            }
            fragmentSwitcher?.let {
                val transaction = supportFragmentManager.beginTransaction()
                it.showTab(position, transaction)
            }
            // Mini game only: tabs are discover 0, mini game 1, welfare 2 and personal 3, so
            // positions 0 and 3 pass true.
            setSecureWindow(position != 1 && position != 2)
        } else if (AppHelper.isLoaded) {
            when (position) {
                1 -> {
                    isMiniGameTabSelected = false
                    isRecommendTabSelected = true
                    if (recommendRedDotPending == true) {
                        tabLayout?.setBadgeVisible(1, 0)
                        recommendRedDotPending = false
                        PreferenceUtil.getInstance().putBoolean2("KEY_RECOMMEND_GAME_HAS_SHOW_TAB_RED_DOT", true)
                    }
                }

                else -> {
                    isMiniGameTabSelected = false
                    isRecommendTabSelected = false
                }
            }
            fragmentSwitcher?.let {
                val transaction = supportFragmentManager.beginTransaction()
                it.showTab(position, transaction)
            }
            // Recommend only: tabs are discover 0, recommend 1, welfare 2 and personal 3, so
            // positions 0 and 3 pass true.
            setSecureWindow(position != 1 && position != 2)
        } else {
            fragmentSwitcher?.let {
                val transaction = supportFragmentManager.beginTransaction()
                it.showTab(position, transaction)
            }
            // No optional tabs: discover 0, welfare 1 and personal 2, so only welfare passes
            // false.
            setSecureWindow(position != 1)
            isMiniGameTabSelected = false
            isRecommendTabSelected = false
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results go to the web fragment of the selected tab first, then to the superclass, so the
        // fragments see them whatever the request code.
        if (isRecommendTabSelected == true) {
            recommendFragment?.let {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }

        if (isMiniGameTabSelected == true) {
            miniGameFragment?.let {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back presses are offered in turn to the player, then to the selected web fragment, and
        // only then to the double-press exit check.
        if (PlayerManager.handleBack(this)) {
            return
        }
        if (isRecommendTabSelected == true) {
            if (null != recommendFragment) {
                if (recommendFragment?.onBackPressed()!!) {
                    return
                }
            }
        }

        if (isMiniGameTabSelected == true) {
            if (null != miniGameFragment) {
                if (miniGameFragment?.onBackPressed()!!) {
                    return
                }
            }
        }

        val currentTime = System.currentTimeMillis()
        // Two presses within 2000 ms exit. A press at 10000 ms stores the time and shows the
        // toast; another at 11500 ms (1500 ms later) stops mini apps if enabled, logs out and
        // closes; a second press at 12500 ms instead restarts the wait.
        if (currentTime - lastBackPressTime <= 2000) {
            if (MiniGameUtil.getInstance().checking) {
                MiniSDK.stopAllMiniApp(this, true)
            }
            AccountManager.logout()
            super.onBackPressed()
        } else {
            lastBackPressTime = currentTime
            UiUtils.showToast("再按一次退出" + getString(com.qq.e.R.string.app_name))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared log buffer is created if absent so its pending events are flushed on every
        // destroy.
        if (null == EventLogBuffer.instance) {
            EventLogBuffer.instance = EventLogBuffer()
        }
        EventLogBuffer.instance?.flush()
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // If unregistering throws, the static is still cleared so a later initView registers a
            // fresh receiver.
            ApkInstaller.installedReceiver?.let {
                unregisterReceiver(it)
                ApkInstaller.installedReceiver = null
            }
        } catch (e: Exception) {
            ApkInstaller.installedReceiver = null
        }
        floatingWindow?.let {
            try {
                if (EventBus.getDefault().isRegistered(it)) {
                    EventBus.getDefault().unregister(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        isActive = false
        // Tasks queued on the shared TaskScheduler are dropped with the activity.
        TaskScheduler.instance?.tasks?.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIDInfo(to: IDCardTO?) {
        if (MiniGameUtil.getInstance().checking) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: AccountSession?) {
        if (AccountManager.loggedIn) {
            MessageCountManager.refreshMessageCount(this)
        }
        if (miniGameFragment != null && miniGameFragment?.webView != null) {
            miniGameFragment?.webView?.reload()
        }
        if (recommendFragment != null && recommendFragment?.webView != null) {
            recommendFragment?.webView?.reload()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMsg(event: Progress) {
        // The percent value is passed straight through as the badge state of the personal tab,
        // whose index is 4 with both optional tabs, 2 with neither and 3 with one.
        val visibility = event.percent
        val _tabLayout = tabLayout

        //先判断是否有小游戏和精品游戏
        if (MiniGameUtil.getInstance().checking && AppHelper.isLoaded) {
            _tabLayout?.setBadgeVisible(4, visibility)
        } else if (!MiniGameUtil.getInstance().checking && !AppHelper.isLoaded) {
            _tabLayout?.setBadgeVisible(2, visibility)

        } else {
            _tabLayout?.setBadgeVisible(3, visibility)

        }
        // Removing the sticky event keeps it from being delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onRedirect(event: ActivityIntent) {
        val intent = Intent()
        intent.setClass(this, event.target)
        intent.putExtras(event.extras)
        AppUtil.startActivitySafely(this, intent)
        EventBus.getDefault().removeStickyEvent(event)
        // The new activity is started first; the launched flag then decides whether this screen
        // also finishes.
        if (event.launched) {
            this.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isResumed == true && AccountManager.loggedIn) {
            MessageCountManager.refreshMessageCount(this)
        }
        isResumed = true

        // Posting to the decor view runs the clipboard check on a later main-thread pass, after
        // onResume has returned.
        window.decorView.post(ClipboardChecker())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written on every save; initView treats the key's presence, not its value, as the signal
        // to restart at the splash screen.
        outState.putBoolean("isShowMiniGame", MiniGameUtil.getInstance().checking)
        Logger2.log(TAG, "onSaveInstanceState")
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onShowMiniGameTab(event: RefreshEvent?) {
        if (MiniGameUtil.getInstance().checking) {
            // Index 1 is the mini game tab only when checking is true, which is why the selection
            // is skipped otherwise.
            tabLayout?.selectTab(1)
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onStartMiniGame(event: MiniGameLaunchEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onStartWechatMiniGame(event: WebPageEvent) {
        // The app id, path and extra from the event go straight to MiniGameUtil, and then the
        // sticky event is removed.
        MiniGameUtil.getInstance().launchMiniGame(this, event.appId, event.path, event.extra)
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdate(event: UpdateEvent?) {
        // Runs the same update check and popup ad chain as initView, but with true as the second
        // UpdateUtil argument.
        UpdateUtil(this, true).check(Runnable {
            RequestHelper.bind(ApiClient.getServiceB().indexPopupAd, HomeAdObserver(HomeAdClickHandler(this), this))
        })
    }

}
