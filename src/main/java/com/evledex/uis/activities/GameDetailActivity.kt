/*
 * Shows one game's detail page, with its header, discount, download button, gift and coupon
 * entries, bargain countdown, sign-up activity and three content tabs. initView reads the game id
 * from the intent, binds the views, and then starts two loads: a zipped detail-plus-tasks request
 * handled by DetailSubscriber, and a gift request that fills welfareManager's loader. Only the
 * first detail load, started without a loading dialog, binds the whole page and builds the tabs.
 * Later reloads, after login or when pendingReload is set, post a GameInfo event instead. EventBus
 * subscriptions and the global ApkInstaller listener list tie the page to login, auto-register and
 * download events, and onDestroy undoes each of them.
 */
package com.evledex.uis.activities

import app.ui.GenericPagerAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.ui.bargain.BargainChargeClickListener
import app.ui.bargain.BargainCountdown
import app.ui.bargain.CardClickListener
import app.ui.bargain.TaskScheduler
import app.ui.callbacks.AutoDownloadClickListener
import app.ui.callbacks.BaseActivityCallback
import app.ui.callbacks.MultiActionClickListener2
import app.ui.callbacks.NavigationClickListener
import app.ui.callbacks.ReserveClickListener
import app.ui.callbacks.TabSelectListener
import com.dorrevik.syg.R
import com.google.android.material.tabs.TabLayout
import com.evledex.download.DownloadInfo
import com.evledex.download.DownloadManager
import com.evledex.download.DownloadStatus
import com.evledex.tos.GameDetailTO
import com.evledex.tos.GameNoticeTO
import com.evledex.tos.PageItem
import com.evledex.tos.ResponseTO
import com.evledex.tos.TabTitleTO
import com.evledex.tos.TaskTO
import com.evledex.uis.fragment.GameDescFragment
import com.evledex.uis.fragment.GameTaskFragment
import com.evledex.uis.fragment.VipPriceTableFragment
import com.evledex.uis.widget.DownloadButton
import com.evledex.uis.widget.OpenServerLayout
import com.evledex.uis.widget.RechargeTipsDialog
import com.tencent.tauth.Tencent
import app.common.CommonUtil2
import config.AutoDownloadConfig
import app.dialog.CouponDialog
import app.dialog.MessageDialog
import popup.DownloadPopupHelper
import app.event.AccountSession
import app.event.AccountUser
import app.event.CodeMessage
import app.event.GameInfo
import app.image.ImageLoader
import app.net.ApiClient
import app.net.ApiObserver
import com.evledex.ktl.show
import com.evledex.ktl.toDiscountText
import app.net.RequestHelper
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import player.PlayerManager
import app.share.QQShareNoOpListener
import app.sync.EventTracker
import app.sync.TrackerHub
import app.util.AppUtil
import app.util.DialogUtil
import app.util.EmulatorChecker
import util.GiftExtraObserver
import app.util.GiftGrabController
import util.GiftListObserver
import app.util.Navigator
import util.PageInitializer
import app.util.PreferenceUtil
import app.util.RunnableSpan
import app.util.UiUtils
import app.install.ApkInstaller
import app.install.InstallListener
import welfare.WelfareDialog
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.regex.Pattern

/**
 * As the pager's FragmentFactory it supplies the tab fragments. As the download button's install
 * callback and an ApkInstaller listener it handles the start and the end of package installation.
 */
open class GameDetailActivity : BaseActivity(), GenericPagerAdapter.FragmentFactory,
    View.OnClickListener, DownloadButton.InstallCallback, InstallListener {

    // region ========== 1. 上下文 ==========

    @JvmField
    var gameDetail: GameDetailTO? = null
    /**
     * Filled by addTabTitles on the first full bind and shared with GenericPagerAdapter, so its
     * order must match the positions getItem maps to fragments.
     */
    @JvmField
    val tabTitles = ArrayList<TabTitleTO>()

    /**
     * Game id taken from the "appId" extra, or 0 when the extra is missing; it keys the detail and
     * gift requests and the auto-download checks.
     */
    @JvmField
    var appId: Int = 0
    @JvmField
    var showFlag: Int = 0
    @JvmField
    var isCreated: Boolean = false
    /**
     * Set to true only in the auto-download branch of DetailSubscriber. onAutoRegist reads it to
     * decide whether the tourist dialog can show at once.
     */
    @JvmField
    var isResumed: Boolean = false
    /**
     * Set when an auto-register event arrives before isResumed is true; the auto-download branch
     * then shows the tourist dialog that was held back.
     */
    @JvmField
    var pendingTouristTips: Boolean = false
    /**
     * Guards the exposure report so it is sent at most once per activity instance, even if the
     * full bind runs again.
     */
    @JvmField
    var noticeExposed: Boolean = false
    /**
     * When onResume sees this set, it reloads the detail with a loading dialog and clears the
     * flag.
     */
    @JvmField
    var pendingReload = false

    /**
     * Created lazily the first time a detail carries bargain data and reused afterwards; onDestroy
     * removes it from TaskScheduler's task list.
     */
    @JvmField
    var bargainHelper: BargainCountdown? = null

    /**
     * Created in initView after loadDetail has been called; requestGameData and the exposure
     * report both read it, so neither may run before that assignment.
     */
    lateinit var welfareManager: GiftGrabController

    @JvmField
    var welfareDialog: WelfareDialog? = null
    /**
     * Cached so repeated taps reuse one dialog; it keeps the store list it was first built with,
     * even after a reload.
     */
    @JvmField
    var couponDialog: CouponDialog? = null
    /**
     * Built on the first install request and kept for the activity's life; onDestroy clears its
     * activity and callback references.
     */
    @JvmField
    var installHelper: DownloadPopupHelper? = null
    // endregion

    // region ========== 2. 视图 ==========

    lateinit var gameIcon: ImageView
    lateinit var gameName: TextView
    lateinit var gameGifts: TextView
    lateinit var gameTags: TextView
    lateinit var gameDiscount: TextView
    lateinit var requestedDiscount: TextView
    lateinit var welfareRequestLayout: FrameLayout
    lateinit var welfareHasRequestContainer: FrameLayout
    lateinit var discountEndTips: TextView
    lateinit var giftCount: TextView
    lateinit var kaquanCount: TextView
    lateinit var rechargeButton: TextView
    lateinit var downloadButton: DownloadButton
    lateinit var openServerHint: TextView
    lateinit var openServerLayout: OpenServerLayout

    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    // endregion

    override fun getLayoutId(): Int = R.layout.ac_game_detail

    /**
     * Order matters: the EventBus registration comes first, so login and auto-register events are
     * not missed, and welfareManager must exist before requestGameData reads its loader.
     */
    override fun initView(savedInstanceState: Bundle?) {
        PageInitializer()
        try {
            // The isRegistered check stops a second registration from throwing, and any exception
            // is only printed, so the setup goes on.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setTitle2(resources.getString(R.string.title_game_detail))
        // Builds a text "share" action that is wired to NavigationClickListener with action 3,
        // right-aligned and vertically centred with a 16dp right margin.
        val topRightIcon = TextView(this).apply {
            text = "分享"
            setTextColor(resources.getColor(R.color.colorAccent))
            setOnClickListener(NavigationClickListener(3, this@GameDetailActivity))
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                rightMargin = CommonUtil2.dpToPx(16f)
                gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            }
        }
        // Swaps the title bar's child at index 2 for the share text; this relies on the layout
        // keeping that child at that index.
        findViewById<FrameLayout>(R.id.ab_fl_title_content).run {
            removeViewAt(2)
            addView(topRightIcon)
        }

        appId = intent.getIntExtra("appId", 0)
        showFlag = intent.getIntExtra("showFlag", 0)

        gameIcon = findViewById(R.id.img_game_icon)
        gameName = findViewById(R.id.tv_game_name)
        gameGifts = findViewById(R.id.tv_game_gifts)
        gameTags = findViewById(R.id.tv_game_tags)
        gameDiscount = findViewById(R.id.tv_game_discount)
        requestedDiscount = findViewById(R.id.tv_requested_discount)
        welfareRequestLayout = findViewById(R.id.fl_game_detail_welfare_request)
        welfareHasRequestContainer = findViewById(R.id.fl_welfare_has_request_container)
        discountEndTips = findViewById(R.id.tv_game_discount_end_tips)
        giftCount = findViewById(R.id.tv_game_gift_count)
        kaquanCount = findViewById(R.id.tv_game_kaquan_count)
        openServerHint = findViewById(R.id.tv_open_server_table_hint)
        openServerLayout = findViewById(R.id.layout_open_server_table)
        downloadButton = findViewById(R.id.download_btn)
        tabLayout = findViewById(R.id.tab_game_detail)
        viewPager = findViewById(R.id.pager_game_info)
        rechargeButton = findViewById(R.id.btn_recharge)

        //添加点击事件
        findViewById<View>(R.id.layout_gift).setOnClickListener(this)
        findViewById<View>(R.id.layout_kaquan).setOnClickListener(this)
        rechargeButton.setOnClickListener(this)
        welfareRequestLayout.setOnClickListener(this)
        findViewById<View>(R.id.layout_welfare).setOnClickListener(this)
        findViewById<View>(R.id.tv_game_all_notice).setOnClickListener(this)
        findViewById<View>(R.id.tv_game_notice).setOnClickListener(this)

        // Puts the page into its loading/error state before the first request; DetailSubscriber
        // calls resetLoading on success and showLoading2 on failure.
        showLoadingError()
        // false means no loading dialog is shown, which sends the response down the full
        // view-binding branch of DetailSubscriber.
        loadDetail(false)

        // The listener list is static and may not exist yet, so it is created on demand; onDestroy
        // removes this activity from it.
        if (ApkInstaller.installListeners == null) {
            ApkInstaller.installListeners = ArrayList<InstallListener>()
        }
        ApkInstaller.installListeners.add(this)
        welfareManager = GiftGrabController(appId.toString(), this, giftCount)
        welfareManager.listener = BaseActivityCallback(this)
        requestGameData()
    }

    override fun isCategoryScreen(): Boolean = true

    /**
     * Sends the detail and extra requests together and merges them with Observable.zip. The
     * observer gets one item only after both succeed, and if either request fails the zipped
     * stream ends in onError. Being open, a subclass can replace the source.
     */
    open fun requestDetail(apiObserver: DetailSubscriber) {
        val gameId = appId
        // The second argument to getGameDetail is true only when this game is the one
        // AutoDownloadConfig names.
        val request = Observable.zip(
            ApiClient.getServiceB().getGameDetail(
                gameId,
                AutoDownloadConfig.gameId == gameId
            ),
            ApiClient.getServiceB().getGameDetailExtra(gameId),
            BiFunction<Any, Any, Any> { detail, extra ->
                // As in SygNetService.getGameDetail: the task list is attached to the detail.
                val response = detail as ResponseTO<GameDetailTO>
                // Null-safe: if the detail has no data, the task list is dropped and the response
                // is passed on unchanged.
                response.data?.tasks = (extra as ResponseTO<List<TaskTO>>).data
                response
            }
        )
        RequestHelper.execute(request, apiObserver)
    }

    /**
     * Appends three titles, description, tasks and VIP price, at positions 0, 1 and 2, which
     * getItem maps to fragments. It appends on every call and does not replace.
     */
    open fun addTabTitles(tabs: ArrayList<TabTitleTO>) {
        tabs.add(TabTitleTO(resources.getString(R.string.detail_game_desc)))
        tabs.add(TabTitleTO(resources.getString(R.string.detail_game_task)))
        tabs.add(TabTitleTO(resources.getString(R.string.detail_vip_price)))
    }

    /**
     * With showLoading true, a blocking dialog is shown and DetailSubscriber takes the
     * event-posting branch; with false, it rebinds the whole page.
     */
    fun loadDetail(showLoading: Boolean) {
        if (showLoading) {
            DialogUtil.showLoadingDialog(this, "加载中")
        }
        requestDetail(DetailSubscriber(showLoading, this))
    }

    /**
     * Loads the gift data only when the loader's pendingCount is the -1 sentinel, so a second call
     * while data exists or is loading does nothing.
     */
    open fun requestGameData() {
        val loader = welfareManager.loader
        // 礼包数据尚未请求时才发起请求
        if (loader.pendingCount == -1) {
            // Resets the counter and clears cached results before the two requests start, so their
            // observers fill a clean loader.
            loader.pendingCount = 0
            loader.giftPage = null
            loader.chargeGifts = null
            val controller = welfareManager
            val gameId = CommonUtil2.parseInt(controller.gameId)
            val activity = controller.activity
            // Asks for page 1 with 20 gifts; the extra-gift request below runs in parallel and
            // fills the same loader through its own observer.
            RequestHelper.execute(
                ApiClient.getServiceB().getGiftList(1, 20, gameId),
                GiftListObserver(loader, activity)
            )
            RequestHelper.execute(
                ApiClient.getServiceB().getGiftExtra(controller.gameId.toString()),
                GiftExtraObserver(loader, activity)
            )
        }
    }

    /**
     * Needs gameDetail to be loaded. The bind-phone phrase in the message becomes a clickable span
     * whose action closes the dialog, and the confirm button triggers AutoDownloadClickListener.
     */
    fun showTouristDialog() {
        val title = getString(R.string.tips)
        val name = gameDetail!!.resourceTO.name ?: ""
        val message = getString(R.string.tourist_mode_tips, name)
        val bindPhone = getString(R.string.bind_phone)
        val messageSpannable = SpannableString(message)
        // The clickable range covers exactly the bind-phone string where it appears in the
        // formatted message.
        val startIndex = message.indexOf(bindPhone)
        val endIndex = startIndex + bindPhone.length
        val span = RunnableSpan()
        messageSpannable.setSpan(span, startIndex, endIndex, 0x12)

        val okText = getString(R.string.i_got_it)
        val okListener = AutoDownloadClickListener(this)
        val dialog = MessageDialog(this)
        dialog.title = title
        dialog.messageText = messageSpannable
        dialog.confirmText = okText
        dialog.cancelText = null
        dialog.cancelable = true
        dialog.confirmListener = okListener
        dialog.cancelListener = null
        dialog.show()
        // The span's action is set after the dialog exists, because the Runnable has to capture
        // that dialog in order to dismiss it.
        span.action = Runnable { dialog.dismiss() }
    }

    /**
     * Position 0 is the description and 1 the tasks; any other position gives the VIP price table.
     * The adapter is built only after gameDetail is set, which is what the non-null assertion at
     * position 1 depends on.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> GameDescFragment(gameDetail)
        1 -> GameTaskFragment(gameDetail!!)
        else -> VipPriceTableFragment(gameDetail)
    }

    /**
     * Opens the coupon dialog only when the first voucher entry has a non-empty store list;
     * otherwise it returns quietly.
     */
    fun showCouponDialog() {
        val coupons = gameDetail!!.sygVoucherInfo
        if (coupons == null || coupons.isEmpty()) return
        val couponList = coupons[0].storeList
        if (couponList.isNullOrEmpty()) return
        // Built once and reused, and show is skipped while the dialog is already visible, so
        // repeated taps cannot stack dialogs.
        if (couponDialog == null) {
            couponDialog = CouponDialog(this, couponList)
        }
        if (!couponDialog!!.isShowing) {
            couponDialog!!.show()
        }
    }

    fun setTabSelected(tabItemView: View, selected: Boolean) {
        val tab: TextView = tabItemView.findViewById(R.id.tv_tab_item)
        if (selected) {
            tab.setTextColor(resources.getColor(R.color.colorAccent))
            tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            tab.setTextColor(resources.getColor(R.color.textSecond))
            tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
    }

    /**
     * The helper dialog is created once per activity. The install then runs on the APK file named
     * from the download's app name, and a failure is only printed.
     */
    override fun onInstallRequested(downloadInfo: DownloadInfo) {
        if (installHelper == null) {
            installHelper = DownloadPopupHelper.InstallDialogBuilder().apply {
                activity = this@GameDetailActivity
            }.build()
        }
        try {
            ApkInstaller.installApk(
                File(DownloadManager.get().getDownloadAllName(downloadInfo.appName)),
                downloadInfo.packageName
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards every activity result to the Tencent SDK with a listener that does nothing, so
     * share callbacks are consumed without further handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Tencent.onActivityResultData(requestCode, resultCode, data, QQShareNoOpListener())
    }

    // 是否为自动注册用户
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAutoRegist(event: AccountUser?) {
        // Acts only for an event that carries a user, while auto-download is enabled for this
        // exact game and not on an emulator.
        if (event != null && event.user != null && AutoDownloadConfig.enabled
            && appId == AutoDownloadConfig.gameId && !EmulatorChecker.isEmulator(this)
        ) {
            // If the flag isn't set yet, the dialog is put off through pendingTouristTips until
            // the auto-download branch runs.
            if (isResumed) {
                showTouristDialog()
            } else {
                pendingTouristTips = true
            }
        }
    }

    /**
     * The player gets the first chance to consume back, for example to leave fullscreen; the
     * activity closes only if the player returns false.
     */
    override fun onBackPressed() {
        if (PlayerManager.handleBack(this)) return
        super.onBackPressed()
    }

    /**
     * Clicks on notice, welfare, recharge, gift and coupon views land here. Most branches
     * dereference gameDetail, so these views are expected to be tapped only after a detail has
     * loaded.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_game_all_notice -> {

                // Both notice lists are copied into ArrayLists because putParcelableArrayListExtra
                // needs that type.
                val validIntent = ArrayList<GameNoticeTO>(gameDetail!!.validNoticeNewsList)
                val overTimeList = ArrayList<GameNoticeTO>(gameDetail!!.expireNoticeNewsList)
                val intent = Intent(this, GameNoticeListActivity::class.java)
                intent.putParcelableArrayListExtra("valid_list", validIntent)
                intent.putParcelableArrayListExtra("expire_list", overTimeList)
                AppUtil.startActivitySafely(this, intent)

            }

            R.id.tv_game_notice -> {
                val validNoticeNewsList = gameDetail!!.validNoticeNewsList
                // Opens only the first valid notice, and only when the list has elements and that
                // entry is not null.
                if (!CommonUtil2.hasElements(validNoticeNewsList)) return
                val tips = validNoticeNewsList!![0]
                if (tips != null) Navigator.openWebPage(this, tips.url, "")
            }
            R.id.fl_game_detail_welfare_request -> {
                Navigator.openWelfareRequest(this, gameDetail!!.resourceTO)
            }
            R.id.layout_welfare -> {
                val list = gameDetail!!.welfareActiviteNewsList
                if (list == null || list.isEmpty()) {
                    return
                }
                // Same reuse rule as the coupon dialog: one instance per activity, shown only if
                // not already visible.
                if (welfareDialog == null) {
                    welfareDialog = WelfareDialog(this, list)
                }
                if (!welfareDialog!!.isShowing) {
                    welfareDialog!!.show()
                }
            }
            // With a discount whose chargeStatus isn't 1, a tips dialog shows instead of the
            // recharge page. This is the same test that greys out the button during binding.
            R.id.btn_recharge -> {
                var discountTO = gameDetail!!.resourceTO.appDiscountTO
                if (discountTO != null && discountTO.chargeStatus.toInt() != 1) {
                    val dialog = RechargeTipsDialog(this, gameDetail!!.resourceTO)
                    dialog.show()
                } else {
                    Navigator.openRecharge(this, gameDetail!!.resourceTO)
                }
            }
            R.id.layout_gift -> {
                welfareManager.showGiftDialog()
            }
            R.id.layout_kaquan -> {
                showCouponDialog()
            }
        }
    }

    /**
     * Undoes what the page hooked up: helper references, the download callback, the static install
     * listener, the EventBus subscription and the bargain countdown task.
     */
    override fun onDestroy() {
        super.onDestroy()
        installHelper?.let {
            it.callback = null
            it.activity = null
        }
        // The isInitialized check covers the case where the activity is destroyed before initView
        // assigned the button.
        if (::downloadButton.isInitialized && downloadButton.downloadCallback != null) {
            DownloadManager.get().removeCallback(downloadButton.downloadCallback)
        }
        ApkInstaller.installListeners?.remove(this)
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        bargainHelper?.let {
            TaskScheduler.instance.tasks.remove(it)
        }
    }

    // 跳转登录后需要重新加载数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onLogin(e: AccountSession) {
        // After login both loads run again. The detail comes back through the posting branch, and
        // the gift load runs only if its loader is back at the -1 sentinel.
        loadDetail(true)
        requestGameData()
    }

    /**
     * Two separate jobs: on one manufacturer's devices it removes a downloaded package that is
     * already installed, and it runs any reload that pendingReload asked for.
     */
    override fun onResume() {
        super.onResume()
        val button = if (::downloadButton.isInitialized) downloadButton else null
        // 魅族机型：下载完成且已安装相同版本时删除安装包
        if (button != null && Build.MANUFACTURER.lowercase().contains("meizu")
            && button.downloadStatus == DownloadStatus.DOWNLOADED && button.downloadInfo != null
            && ApkInstaller.isPackageInstalled(button.context, button.downloadInfo.packageName)
        ) {
            // Example: downloaded versionCode 120 and installed 120, so
            // ApkInstaller.onPackageInstalled runs; installed 119 means nothing happens.
            val versionCode = button.downloadInfo.versionCode
            val context = button.context
            val targetPackageName = button.downloadInfo.packageName
            val packageManager = context.packageManager
            // Stays -1 when the package lookup throws NameNotFoundException.
            var installedVersionCode = -1
            try {
                installedVersionCode = packageManager.getPackageInfo(targetPackageName, 1).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
            }
            if (versionCode == installedVersionCode) {
                //删除文件
                ApkInstaller.onPackageInstalled(button.downloadInfo.packageName)
            }
        }
        if (pendingReload) {
            loadDetail(true)
            pendingReload = false
        }
    }

    /**
     * Handles download commands from the event bus: type 1 cancels, type 2 resumes only with code
     * 2 or 4, type 3 clicks the button only with code 3; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun operateTask(m: CodeMessage) {
        when (m.type) {
            1 -> downloadButton.cancelTask(m.text)
            2 -> if (m.code == 2 || m.code == 4)
                downloadButton.resumeTask(m.text)
            3 -> if (m.code == 3)
                downloadButton.performClick()
        }
    }

    /**
     * Called from ApkInstaller's listener list for every installed package; only a match with the
     * button's bound package name sets it to INSTALLED at 100.
     */
    override fun onInstalled(packageName: String) {
        if (!::downloadButton.isInitialized) return
        val info = downloadButton.info ?: return
        if (info.packageName == packageName) {
            downloadButton.updateStatus(DownloadStatus.INSTALLED, 100)
        }
    }

    /**
     * 游戏详情请求回调
     */
    inner class DetailSubscriber(private val mShowLoading: Boolean, o: Any) :
        ApiObserver<Any?>(o) {
        /**
         * Any response that failed or has no data puts the page back into the error state. A good
         * one is stored in gameDetail before any view reads it.
         */
        override fun onNext(o: Any) {
            val to = o as ResponseTO<GameDetailTO>
            if (mShowLoading) {
                DialogUtil.dismissLoadingDialog()
            }
            if (!to.success() || to.data == null) {
                showLoading2()
                return
            }
            resetLoading()
            gameDetail = to.data
            val detail = gameDetail!!
            // A static request, set from elsewhere, to open the coupon dialog; it is used up by
            // the next successful response of any page instance.
            if (needVoucherRefresh) {
                needVoucherRefresh = false
                showCouponDialog()
            }

            // Reloads only broadcast the new detail in a GameInfo event; the header, tabs and
            // download button are built only on the first, dialog-free load.
            if (mShowLoading) {
                EventBus.getDefault().post(GameInfo(detail))
            } else {
                val resourceTO = detail.resourceTO

                val discountTO = resourceTO.appDiscountTO
                gameName.text = resourceTO.name

                // A discount whose chargeStatus isn't 1 makes the recharge button look disabled,
                // with the cancel background and secondary text colour.
                if (discountTO != null && discountTO.chargeStatus.toInt() != 1) {
                    rechargeButton.setBackgroundResource(R.drawable.bg_btn_change_account_cancel)
                    rechargeButton.setTextColor(resources.getColor(R.color.textSecond))
                } else {
                    rechargeButton.setBackgroundResource(R.drawable.bg_recharge)
                    rechargeButton.setTextColor(resources.getColor(R.color.white))
                }
                // Values 0 and 3 hide the welfare request entry and choose between the VIP
                // discount container and the plain discount text. Values 1 and 2 show the request
                // entry with the plain discount. Any other value leaves these views as they are.
                when (resourceTO.welfareApplication) {
                    0, 3 -> {
                        welfareRequestLayout.visibility = View.GONE
                        if (resourceTO.isVipDiscount == 1) {
                            gameDiscount.visibility = View.GONE
                            welfareHasRequestContainer.visibility = View.VISIBLE
                            UiUtils.showDiscount(requestedDiscount, discountTO, 1)
                        } else {
                            gameDiscount.visibility = View.VISIBLE
                            welfareHasRequestContainer.visibility = View.GONE
                            UiUtils.showDiscount(gameDiscount, discountTO, 2)
                        }
                    }
                    1, 2 -> {
                        welfareRequestLayout.visibility = View.VISIBLE
                        gameDiscount.visibility = View.VISIBLE
                        welfareHasRequestContainer.visibility = View.GONE
                        UiUtils.showDiscount(gameDiscount, discountTO, 2)
                    }
                }

                ImageLoader.loadAppIcon(this@GameDetailActivity, gameIcon, resourceTO.iconUrl)
                // One package binds directly; more than one hands the whole list to the button.
                // The install callback is set only when at least one package exists.
                val packageTOs = resourceTO.packageTOs
                if (packageTOs != null && packageTOs.size > 0) {
                    val pack = packageTOs[0]
                    if (packageTOs.size > 1) {
                        downloadButton.bindWithPackages(resourceTO, packageTOs)
                    } else {
                        downloadButton.bindDownloadInfo(resourceTO, pack)
                    }
                    downloadButton.setInstallCallback(this@GameDetailActivity)
                }

                val discountGifts =
                    UiUtils.showGameTags(this@GameDetailActivity, gameGifts, resourceTO)
                // Shortens the game name when discount gifts come back: 10 ems with none, 8 for
                // exactly one gift, 6 for two or more.
                var maxEms = 10
                discountGifts?.let { maxEms = if (it.size == 1) 8 else 6 }
                gameName.setMaxEms(maxEms)
                // Splits the comma-separated tag string, so "RPG,Card" gives two tags in the tag
                // list.
                UiUtils.showTagList(
                    this@GameDetailActivity,
                    gameTags,
                    Arrays.asList(*Pattern.compile(",").split(resourceTO.tagName))
                )
                discountEndTips.visibility = View.GONE
                openServerLayout.bindOpenServers(openServerHint, detail.memorabiliaDetail)
                val coupons = detail.sygVoucherInfo
                // The count comes from the first voucher entry's store list and falls back to 0
                // for null or empty data; with 0, the empty icon and the no-coupon text appear.
                val couponCount = coupons?.getOrNull(0)?.storeList?.size ?: 0
                val icon: Drawable = if (couponCount <= 0) {
                    kaquanCount.text = resources.getString(R.string.detail_no_kaquan)
                    resources.getDrawable(R.drawable.detail_icon_kaquan_empty)
                } else {
                    val countText = resources.getDrawable(R.drawable.details_icon_kaquan)
                    kaquanCount.text =
                        Html.fromHtml(resources.getString(R.string.game_kaquan_count, couponCount))
                    countText
                }
                // setCompoundDrawables does not size the drawable, so bounds are set from its
                // minimum size first.
                icon.setBounds(
                    0,
                    0,
                    icon.minimumWidth,
                    icon.minimumHeight
                )
                kaquanCount.setCompoundDrawables(icon, null, null, null)

                // Runs only in this branch, which initView reaches once, so the titles are not
                // added twice.
                addTabTitles(tabTitles)
                viewPager.adapter =
                    GenericPagerAdapter(supportFragmentManager, tabTitles, this@GameDetailActivity)
                tabLayout.setupWithViewPager(viewPager)
                tabLayout.addOnTabSelectedListener(TabSelectListener(this@GameDetailActivity))

                val inflater = LayoutInflater.from(this@GameDetailActivity)
                // Each tab gets a custom view. The tab selected right after setupWithViewPager is
                // styled as selected, and TabSelectListener restyles the tabs on later changes.
                val selectedTab = tabLayout.selectedTabPosition
                for (i in tabTitles.indices) {
                    val itemTab: PageItem = tabTitles[i]
                    val tab = tabLayout.getTabAt(i) ?: continue
                    val tabItemView = inflater.inflate(R.layout.item_tab, null)
                    val tab2 = tabItemView.findViewById<TextView>(R.id.tv_tab_item)
                    tab2.text = itemTab.title
                    setTabSelected(tabItemView, selectedTab == i)
                    tab.customView = tabItemView
                }

                // 游戏详情曝光属性上报
                if (!noticeExposed) {
                    // The report takes the discount text shown in the header as its title and
                    // records whether gifts are already loaded in welfareManager and whether a
                    // voucher store list exists.
                    val giftList = welfareManager.gifts
                    noticeExposed = true
                    val trackResource = detail.resourceTO
                    val title = gameDiscount.text.toString()
                    val trackName: String?
                    val trackAppId: String
                    val trackTags: String?
                    if (trackResource != null) {
                        trackName = trackResource.name
                        trackAppId = trackResource.appId.toString()
                        trackTags = trackResource.tagName
                    } else {
                        trackTags = ""
                        trackName = ""
                        trackAppId = ""
                    }
                    val sygVoucherInfox = detail.sygVoucherInfo
                    // Guards against an empty voucher list before reading its first element.
                    val isVoucher = if (CommonUtil2.hasElements(sygVoucherInfox))
                        CommonUtil2.hasElements(sygVoucherInfox[0].storeList) else false // 是否有兑换券
                    val isGiftBag = CommonUtil2.hasElements(giftList) // 是否有礼包
                    // An exception from any tracker is only printed, so the rest of the page
                    // binding still runs.
                    try {
                        for (tracker in TrackerHub.eventTrackers) {
                            tracker.contentViewed(trackName, title, trackAppId, trackTags, isGiftBag, isVoucher)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                welfareManager.gameDetail = detail

                // 优惠折扣活动
                if (detail.bargainDiscountGameDetail != null) {
                    // The countdown is built once, around the discount, badge, recharge, icon and
                    // end-tip views, and then bound to each bargain detail that arrives.
                    if (bargainHelper == null) {
                        bargainHelper = BargainCountdown(
                            gameDiscount,
                            findViewById<ImageView>(R.id.agd_iv_qs),
                            findViewById<TextView>(R.id.btn_recharge),
                            gameIcon,
                            discountEndTips
                        )
                    }
                    val binding = bargainHelper!!
                    val bargainActivity = detail.bargainDiscountGameDetail
                    // All the bargain UI is set up only when bind returns true. The charge label
                    // is built from minDiscount followed by "折充值".
                    if (binding.bind(bargainActivity)) {
                        val chargeView = binding.chargeView
                        if (chargeView != null && binding.iconView != null) {
                            chargeView.text =
                                bargainActivity.minDiscount.toDiscountText() + "折充值"
                            if (bargainActivity.finallyDiscount > bargainActivity.minDiscount) {
                                // 满足条件，可以充值
                                chargeView.setOnClickListener(
                                    BargainChargeClickListener(
                                        binding,
                                        bargainActivity,
                                        detail
                                    )
                                )
                            }
                        }
                        // The badge is shown and made clickable whenever bind succeeded, whatever
                        // state the charge button is in.
                        val badgeView = binding.badgeView
                        if (badgeView != null) {
                            badgeView.show()
                            badgeView.setOnClickListener(
                                CardClickListener(
                                    0,
                                    binding,
                                    bargainActivity
                                )
                            )
                        }
                    }
                }
                val welfareActiviteNewsList = detail.welfareActiviteNewsList
                val tvWelfare: TextView = findViewById(R.id.tv_game_welfare)
                // The welfare entry's icon switches to the empty version when there are no welfare
                // activities.
                if (CommonUtil2.isEmptyList(welfareActiviteNewsList)) {
                    tvWelfare.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.detail_icon_welfare_empty,
                        0,
                        0,
                        0
                    )
                } else {
                    tvWelfare.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.detail_icon_welfare,
                        0,
                        0,
                        0
                    )
                }
                // Only the first valid notice is shown; the notice row stays hidden when the list
                // is empty or that entry is null.
                val notices = detail.validNoticeNewsList
                if (!CommonUtil2.isEmptyList(notices)) {
                    val notice = notices[0]
                    if (notice != null) {
                        findViewById<View>(R.id.layout_notice).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_game_notice).text = notice.title
                    }
                }

                //自动注册用户打开后自动开始下载，并弹出游客账号提示
                if (AutoDownloadConfig.enabled && appId == AutoDownloadConfig.gameId
                    && !EmulatorChecker.isEmulator(this@GameDetailActivity)
                ) {
                    // The preference makes the automatic download click happen once across app
                    // runs; it is set to true before the click, so a crash during the click won't
                    // repeat it.
                    val hasClickDownloadBtn =
                        PreferenceUtil.getInstance().getBoolean("KEY_AUTO_DOWNLOAD_BTN_CLICKED", false)
                    if (!hasClickDownloadBtn) {
                        PreferenceUtil.getInstance().putBoolean2("KEY_AUTO_DOWNLOAD_BTN_CLICKED", true)
                    }

                    // The click is skipped if the game is already installed. The tourist dialog
                    // that was put off then shows here.
                    if (!hasClickDownloadBtn && downloadButton.downloadStatus != DownloadStatus.INSTALLED) {
                        downloadButton.performClick()
                        isResumed = true
                        if (pendingTouristTips) {
                            showTouristDialog()
                        }
                    }
                }
            }

            // This sign-up block runs on every successful response, reloads included, and hides
            // the whole section when there is no subscribe data.
            var subscribeGIft = detail.subscribeGameDetail
            var ll_root = findViewById<LinearLayout>(R.id.lgds_ll_root)
            if(subscribeGIft == null) {
                ll_root.visibility = View.GONE
            } else {
                ll_root.visibility = View.VISIBLE
                var tv_title = ll_root.findViewById<TextView>(R.id.lgds_tv_title)
                var tv_des = ll_root.findViewById<TextView>(R.id.lgds_tv_des)
                var tv_reward = ll_root.findViewById<TextView>(R.id.lgds_tv_reward)
                var tv_action = ll_root.findViewById<TextView>(R.id.lgds_tv_action)

                tv_title.text = subscribeGIft.testName
                tv_des.text = subscribeGIft.activityTitle
                var str   =  "奖励：${subscribeGIft.activityReward}"
                tv_reward.text = UiUtils.highlightText(
                    resources.getColor(R.color.colorTips),
                    str,
                    subscribeGIft.activityReward) //活动奖励

                // When isBookActivity is 1 the action reads "已报名" and gets no listener; otherwise
                // tapping signs up through ReserveClickListener with the activity id.
                if (subscribeGIft.isBookActivity == 1) {
                    tv_action.text = "已报名"
                } else {
                    tv_action.text = "报名"
                    tv_action.setOnClickListener(
                        ReserveClickListener(
                            this@GameDetailActivity,
                            subscribeGIft.activityId
                        )
                    )
                }

                //预约活动
                if(subscribeGIft.isTest == 0) {
                    // When isTest is 0 the reserve button takes the place of the discount text,
                    // and the end-tip line shows the test date instead.
                    var subscribe_game = findViewById<TextView>(R.id.agd_tv_order)
                    subscribe_game.visibility = View.VISIBLE
                    if (subscribeGIft.isSubScribeGame == 1) {
                        subscribe_game.setText("已预约")
                        subscribe_game.setOnClickListener(null)
                    } else {
                        subscribe_game.setOnClickListener(
                            MultiActionClickListener2(
                                this@GameDetailActivity,
                                subscribeGIft,
                                subscribe_game,
                                0
                            )
                        )
                    }
                    gameDiscount.visibility = View.GONE;
                    discountEndTips.visibility = View.VISIBLE;
                    // A date of zero or less means none is set, so "敬请期待" shows; otherwise the
                    // date is formatted as month, day and time.
                    if (subscribeGIft.testDate <= 0L) {
                        discountEndTips.setText("敬请期待");
                    } else {
                        discountEndTips.setText(
                            getString(
                                R.string.test_date,
                                CommonUtil2.formatDate(subscribeGIft.testDate, "MM月dd日 HH:mm")
                            )
                        )
                    }


                }

            }
        }

        /**
         * A network or zip error goes back to the error state, and the dialog is dismissed only if
         * this request opened it.
         */
        override fun onError(e: Throwable) {
            showLoading2()
            if (mShowLoading) {
                DialogUtil.dismissLoadingDialog()
            }
        }
    }

    companion object {

        /**
         * Static, so it outlives the activity; the next DetailSubscriber success clears it and
         * opens the coupon dialog.
         */
        @JvmField
        var needVoucherRefresh: Boolean = false
    }
}
