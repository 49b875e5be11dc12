/*
 * Builds a benefits screen from three server modules (tasks, vouchers and reservations) and
 * rebuilds it after a login or logout event, a pull to refresh, or a claimed voucher. viewCreated
 * binds the views, asks BenefitPresenter for every module and registers with EventBus. The
 * presenter answers through the BenefitView callbacks, which split the data and inflate rows into
 * fixed containers. Claiming a voucher calls receiveCoupon and then reloads only the voucher
 * module. Opening a reservation sets needRefresh, so the next onResume reloads only reservations.
 */
package com.evledex.uis.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrevik.syg.R
import com.evledex.ktl.mvp.contract.BenefitPresenter
import com.evledex.tos.AllVoucherTo
import com.evledex.tos.GameCouponTO
import com.evledex.tos.GameTO
import com.evledex.tos.GameTaskTo
import com.evledex.tos.ReservationTo
import com.evledex.tos.ResponseTO
import com.evledex.uis.activities.DailyTaskActivity
import com.evledex.uis.adapters.GameReservationAdapter
import com.evledex.uis.widget.VocherReceiveTextView

import app.util.AppUtil
import app.util.DialogUtil
import app.util.Navigator
import app.util.UiUtils
import app.common.CommonUtil2
import app.net.ApiClient
import app.net.ApiObserver
import b5.AppHelper.show
import app.net.RequestHelper
import app.event.AccountSession
import app.event.LogoutEvent
import app.dialog.GameListDialog
import app.image.ImageLoader
import app.account.AccountManager
import app.mvp.contract.BenefitAllModulesErrorHandler
import app.mvp.contract.BenefitAllModulesRequest
import app.mvp.contract.BenefitView
import app.mvp.contract.CouponModuleErrorHandler
import app.mvp.contract.CouponModuleRequest
import app.mvp.contract.ReservationModuleErrorHandler
import app.mvp.contract.ReservationModuleRequest
import config.AppUrls
import com.evledex.uis.fragment.BaseFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Keep
class BenefitFragment : BaseFragment(), BenefitView {
    /**
     * Every view field is lateinit and assigned in viewCreated, so any presenter or EventBus
     * callback that runs before viewCreated would throw on first access.
     */
    private lateinit var srlRefresh: SwipeRefreshLayout
    private lateinit var qsContainer: FrameLayout
    private lateinit var dailyTaskTitleContainer: LinearLayout
    private lateinit var dailyTaskContainer: LinearLayout
    private lateinit var gameTaskTitle: TextView
    private lateinit var gameTaskContainer: LinearLayout
    private lateinit var specificGroupGameVoucherContainer: LinearLayout
    private lateinit var partGroupGameVoucherContainer: LinearLayout
    private lateinit var allGroupGameVoucherContainer: LinearLayout
    /**
     * Shown only when setCoupons receives an empty voucher list, and hidden again as soon as a
     * non-empty list arrives.
     */
    private lateinit var voucherEmpty: TextView
    /**
     * Hidden while a full reload is in flight and shown again by responseAllMoudle; progressBar is
     * shown and hidden in the opposite order.
     */
    private lateinit var dataContainer: LinearLayout
    private lateinit var progressBar: ProgressBar
    /**
     * Set by onReservationChildClick before it opens the reservation page, and read and cleared in
     * onResume so that returning from that page reloads the reservation module exactly once.
     */
    var needRefresh = false

    /**
     * Passed to loadItem as receiveType, one value for each of the three voucher group containers.
     */
    private val RECEIVE_TYPE_SPECIFIC_GAME = 1
    private val RECEIVE_TYPE_PART_GAME = 2
    private val RECEIVE_TYPE_ALL_GAME = 3

    /**
     * These lists are fields reused across every load, so each voucher entry clears them before
     * filling them again; loadItem reads them synchronously, before the next entry clears them.
     */
    private val specificGameList = ArrayList<GameCouponTO>()
    private val allGameList = ArrayList<GameCouponTO>()
    private val partGameList = ArrayList<GameCouponTO>()
    /**
     * Keeps the last voucher list so that showPartGameDialog can look a group up by its index when
     * a tip is tapped after the views were built.
     */
    private var allVoucherToList: List<AllVoucherTo> = ArrayList()
    /**
     * Created with the fragment as its view, so results come back through the response callbacks
     * below.
     */
    private val presenter = BenefitPresenter(this)

    override fun getLayoutRes(): Int {
        return R.layout.fr_benfit_new
    }

    /**
     * Claims one coupon by its base id. On success it reloads only the voucher module rather than
     * the whole screen.
     */
    private fun bindCoupon(baseId: String) {
        // On the success path the loading dialog is not closed here; it stays open until
        // responseCouponModule dismisses it.
        DialogUtil.showLoadingDialog(null, "领取中")
        val couponResultObserver: ApiObserver<ResponseTO<*>> = object : ApiObserver<ResponseTO<*>>(this) {
            override fun onError(e: Throwable) {
                DialogUtil.dismissLoadingDialog()
                UiUtils.showToast("领取失败")
            }

            override fun onNext(responseTO: ResponseTO<*>) {
                if (responseTO.success()) {
                    // The request builds a CouponModuleRequest inside the presenter's request
                    // block, and the error handler is attached to the object that request returns
                    // so that a failed reload is routed to CouponModuleErrorHandler.
                    presenter.request { CouponModuleRequest(presenter).requestCouponModule() }.errorHandler =
                        CouponModuleErrorHandler(presenter)
                } else {
                    // A response that arrives but does not report success shows the server's
                    // message instead of the fixed failure text used in onError.
                    DialogUtil.dismissLoadingDialog()
                    UiUtils.showToast(responseTO.getMsg())
                }
            }
        }
        // Wraps the receiveCoupon call for this base id and hands the observer to RequestHelper,
        // which subscribes it.
        RequestHelper.subscribe(ApiClient.getInstance().receiveCoupon(baseId),
            couponResultObserver)
    }

    /**
     * Registration happens in viewCreated but removal happens here, so a view recreated under the
     * same fragment relies on the isRegistered guard there to avoid a second registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on the main thread because it touches views. Any AccountSession post, or a null one
     * from a refresh or logout, triggers a full reload of all modules.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(session: AccountSession?) {
        progressBar.show()
        // Hides the old content until responseAllMoudle brings it back, so stale data for the
        // previous account is not shown during the reload.
        dataContainer.visibility = View.GONE
        presenter.request { BenefitAllModulesRequest(presenter).requestAllModuleData(this) }.errorHandler =
            BenefitAllModulesErrorHandler(presenter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogout(event: LogoutEvent) {
        // A logout reloads the same way a login does, so the modules are fetched again for the new
        // account state.
        onLogin(null)
    }


    override fun onResume() {
        super.onResume()
        // The flag is cleared before the request starts, so several resumes in a row send only one
        // reservation reload.
        if (needRefresh) {
            needRefresh = false
            presenter.request { ReservationModuleRequest(presenter).requestReservationModule() }.errorHandler =
                ReservationModuleErrorHandler(presenter)
        }
    }


    /**
     * Callback for the combined request from viewCreated, onLogin, pull to refresh and logout. It
     * ends the refresh spinner and the loading dialog, then shows the data container.
     */
    override fun responseAllMoudle(
        gameTaskTos: List<GameTaskTo>?,
        allVoucherTos: List<AllVoucherTo>?,
        reservationTOS: List<ReservationTo>?,
    ) {
        srlRefresh.isRefreshing = false
        DialogUtil.dismissLoadingDialog()
        progressBar.visibility = View.GONE
        dataContainer.show()
        // A null task or voucher list leaves the rows already on screen untouched, while an empty
        // list clears them in setTaskData or setCoupons.
        if (gameTaskTos != null) {
            setTaskData(gameTaskTos.toMutableList())
        }
        if (allVoucherTos != null) {
            setCoupons(allVoucherTos.toMutableList())
        }
        // Delegates to the standalone reservation callback, so a full load and a reservation-only
        // reload render the same way.
        responseReservation(reservationTOS)
    }

    /**
     * Answer to the reload started after a claimed coupon. It closes the dialog that bindCoupon
     * left open and rebuilds every voucher group from scratch.
     */
    override fun responseCouponModule(allVoucherTos: List<AllVoucherTo>?) {
        DialogUtil.dismissLoadingDialog()
        if (allVoucherTos != null) {
            setCoupons(allVoucherTos.toMutableList())
        }
    }

    /**
     * Null keeps whatever is on screen, while an empty list clears the section and adds nothing,
     * so no title is shown with no items.
     */
    override fun responseReservation(arrayList: List<ReservationTo>?) {
        DialogUtil.dismissLoadingDialog()
        if (arrayList == null) {
            return
        }
        val ll = findViewById<LinearLayout>(R.id.fbn_ll_game_reservation)
        ll.removeAllViews()
        // The click listener indexes this same copy, so positions reported by the adapter line up
        // with the list it displays.
        val datas = arrayList.toMutableList()
        if (datas.isEmpty()) {
            return
        }
        // The section title is built in code rather than in the layout, so it only exists when
        // there is at least one reservation.
        val title = TextView(activity)
        title.text = "活动报名"
        title.textSize = 16f
        title.setTextColor(resources.getColor(R.color.textPrimary))
        title.paint.flags = Paint.FAKE_BOLD_TEXT_FLAG
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = CommonUtil2.dpToPx(16f)
        title.layoutParams = params
        ll.addView(title)
        // Needs a non-null activity. The list scrolls horizontally, and LinearSnapHelper settles
        // it on the nearest item after a fling.
        val rv = RecyclerView(activity!!)
        rv.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        val recyclerViewAdapter: BaseQuickAdapter<ReservationTo, BaseViewHolder> =
            GameReservationAdapter(datas)
        rv.adapter = recyclerViewAdapter
        // Child clicks, not whole-item clicks, are forwarded, so only the views the adapter
        // registers as clickable children react.
        recyclerViewAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onReservationChildClick(this, datas, adapter, view, position)
        }
        val pagerSnapHelper = LinearSnapHelper()
        pagerSnapHelper.attachToRecyclerView(rv)
        ll.addView(rv)
    }

    /**
     * Binds every lateinit field before anything reads them, starts the first full load with the
     * data hidden behind the progress bar, and then registers for login and logout events.
     */
    override fun viewCreated(root: View) {
        srlRefresh = root.findViewById(R.id.fbn_wrl)
        srlRefresh.setColorSchemeColors(resources.getColor(R.color.colorAccent))
        // Pull to refresh reuses the login path with a null session, so it also hides the data and
        // shows the progress bar.
        srlRefresh.setOnRefreshListener { onLogin(null) }
        qsContainer = findViewById(R.id.fl_qs_container)
        dailyTaskTitleContainer =
            findViewById(R.id.ll_daily_task_title_container)
        dailyTaskContainer = findViewById(R.id.ll_daily_task_container)
        gameTaskTitle = findViewById(R.id.tv_game_task_title)
        gameTaskContainer = findViewById(R.id.ll_game_task_container)
        specificGroupGameVoucherContainer =
            findViewById(R.id.ll_group_specific_game_voucher_container)
        partGroupGameVoucherContainer =
            findViewById(R.id.ll_group_part_game_voucher_container)
        allGroupGameVoucherContainer =
            findViewById(R.id.ll_gourp_all_game_voucher_container)
        dataContainer = findViewById(R.id.ll_data_container)
        voucherEmpty = findViewById(R.id.tv_voucher_empty)
        progressBar = findViewById(R.id.progressBar)
        qsContainer.setOnClickListener { onQsContainerClick(this, it) }
        progressBar.visibility = View.VISIBLE
        dataContainer.visibility = View.GONE
        presenter.request { BenefitAllModulesRequest(presenter).requestAllModuleData(this) }.errorHandler =
            BenefitAllModulesErrorHandler(presenter)
        // Registration is guarded because viewCreated can run again for a recreated view while the
        // fragment, and its registration, survive.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 绑定item
     */
    private fun loadItem(
        mutableList: List<GameCouponTO>?,
        receiveType: Int,
        store: LinearLayout,
    ) {
        // Inflates one voucher row per coupon into store and chooses the background, the amount
        // style and the receive-button status from the coupon's fields. A null list adds nothing.
        if (mutableList == null) {
            return
        }
        val sz = mutableList.size
        for (i in 0 until sz) {
            val gameCouponTO = mutableList[i]
            val voucherItemView =
                LayoutInflater.from(activity).inflate(R.layout.item_voucher_layout, null, false)
            val enableBg = voucherItemView.findViewById<ImageView>(R.id.item_vocher_bg_image)
            val moeny = voucherItemView.findViewById<TextView>(R.id.item_vocher_moeny)
            val disCountTime = voucherItemView.findViewById<TextView>(R.id.item_vocher_valid_time)
            val vocherReceive =
                voucherItemView.findViewById<VocherReceiveTextView>(R.id.item_vocher_receive)
            // Coupons with isAutoGet skip the date line entirely; the status is 3 while surplus is
            // above zero and 4 otherwise.
            if (gameCouponTO.isAutoGet) {
                vocherReceive.setCustomTag(
                    CommonUtil2.splitEveryFour(gameCouponTO.customTag)
                )
                vocherReceive.setStatus(if (gameCouponTO.surplus > 0) 3 else 4)
                disCountTime.visibility = View.GONE
                moeny.text = modifyVocherMoneyStyle(
                    gameCouponTO.amount, gameCouponTO.limitAmount, false
                )
            } else {
                // The default line is the validity range in epoch milliseconds formatted as
                // yyyy.MM.dd. Unclaimed coupons with timeType 2 show a day count from
                // get_valid_day instead.
                var timeRange = CommonUtil2.formatDate(gameCouponTO.validityStartTime,
                    "yyyy.MM.dd") + " - " + CommonUtil2.formatDate(
                    gameCouponTO.validityEndTime, "yyyy.MM.dd"
                )
                if (!gameCouponTO.isReceiveStatus) {
                    if (gameCouponTO.timeType == 2) {
                        timeRange =
                            resources.getString(R.string.get_valid_day, gameCouponTO.days)
                    }
                }
                disCountTime.visibility = View.VISIBLE
                disCountTime.text = timeRange
                // Only a timeType 1 coupon whose end time has passed and that was never claimed
                // gets the disabled background, status 2 and grey amount text.
                if (gameCouponTO.timeType == 1 && System.currentTimeMillis() > gameCouponTO.validityEndTime && !gameCouponTO.isReceiveStatus) {
                    enableBg.background = resources.getDrawable(R.drawable.item_vocher_disable)
                    vocherReceive.setStatus(2)
                    moeny.text = modifyVocherMoneyStyle(
                        gameCouponTO.amount, gameCouponTO.limitAmount, true
                    )
                } else {
                    moeny.text = modifyVocherMoneyStyle(
                        gameCouponTO.amount, gameCouponTO.limitAmount, false
                    )
                    enableBg.background = resources.getDrawable(R.drawable.item_vocher_enable)
                    if (gameCouponTO.isReceiveStatus) {
                        vocherReceive.setStatus(1)
                    } else {
                        // An unclaimed coupon with surplus exactly 0 gets status 4 and no click
                        // listener; only status 0 rows can start bindCoupon.
                        if (gameCouponTO.surplus == 0) {
                            vocherReceive.setStatus(4)
                        } else {
                            vocherReceive.setStatus(0)
                            vocherReceive.setOnClickListener {
                                onCouponItemClick(this, gameCouponTO, it)
                            }
                        }
                    }
                }
            }
            // The count is taken after adding, so the first two rows stay visible and every later
            // row goes to UiUtils.hideView, matching the j > 1 range that handleGroupClick
            // toggles.
            store.addView(voucherItemView)
            if (store.childCount > 2) {
                UiUtils.hideView(voucherItemView)
            }
        }
    }

    /**
     * 修改文字样式
     */
    private fun modifyVocherMoneyStyle(
        amount: Float,
        limit: Float,
        disable: Boolean,
    ): SpannableString {
        // Builds the amount label and colours it. For amount 10.0 and limit 50.0 the text is "￥
        // 10.0 满50.0可用", index1 is 2 and length1 is 4, so characters 2 to 6 carry the amount.
        var tip1 = "￥ " + amount.toString() + " "
        val tip2 = "满" + limit.toString() + "可用"
        tip1 += tip2
        val spannableString = SpannableString(tip1)
        val color = resources.getColor(R.color.colorAccent)
        val disable_color = resources.getColor(R.color.textSecond)
        // indexOf finds the first match, which is always the amount, because tip1 starts with the
        // currency sign and a space followed by the amount.
        val index1 = tip1.indexOf(amount.toString())
        val length1 = amount.toString().length
        // Disabled coupons are grey throughout. Otherwise only the currency sign (0 to 1) and the
        // amount get the accent colour, and the limit text keeps the view's colour.
        if (disable) {
            spannableString.setSpan(ForegroundColorSpan(disable_color),
                0,
                tip1.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        } else {
            spannableString.setSpan(ForegroundColorSpan(color),
                0,
                1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(color),
                index1,
                index1 + length1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        // The amount is enlarged to 22sp in both states, so disabled coupons keep the same layout
        // size.
        spannableString.setSpan(AbsoluteSizeSpan(CommonUtil2.spToPx(22f)),
            index1,
            index1 + length1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return spannableString
    }

    /**
     * Runs after every group row exists. Each group that holds more than two vouchers gets an
     * expand row inflated into its item container; groups of two or fewer get none.
     */
    private fun handleLayout(layout: ViewGroup) {
        val count = layout.childCount
        for (i in 0 until count) {
            val voucherGroupLayout: View = layout.getChildAt(i)
            val itemsContainer =
                voucherGroupLayout.findViewById<ViewGroup>(R.id.ll_game_voucher_item_container)
            if (itemsContainer != null) {
                if (itemsContainer.childCount > 2) {
                    val expandLayout: View = LayoutInflater.from(context)
                        .inflate(R.layout.item_layout_expand, itemsContainer)
                    // The Boolean tag records the expanded state. It starts false because loadItem
                    // has already hidden every row after the second.
                    expandLayout.tag = false
                    expandLayout.setOnClickListener { v ->
                        handleGroupClick(expandLayout, itemsContainer, v)
                    }
                }
            }
        }
    }


    /**
     * Clears the three group containers and rebuilds them. Type 1 entries each get their own group
     * with the app's icon, name and discount; every other type is split into part-game and
     * all-platform groups.
     */
    private fun loadLayoutForVoucherData(mutableList: List<AllVoucherTo>) {
        specificGroupGameVoucherContainer.removeAllViews()
        partGroupGameVoucherContainer.removeAllViews()
        allGroupGameVoucherContainer.removeAllViews()
        val size = mutableList.size
        for (i in 0 until size) {
            val allVoucherTo = mutableList[i]
            if (allVoucherTo.getType() == 1) { //指定优惠码游戏
                specificGameList.clear()
                val specificGameLl =
                    LayoutInflater.from(context).inflate(R.layout.voucher_group_layout,
                        null,
                        false)
                val gameIcon = specificGameLl.findViewById<ImageView>(R.id.iv_voucher_game_icon)
                val gameName = specificGameLl.findViewById<TextView>(R.id.tv_voucher_game_name)
                val tip = specificGameLl.findViewById<TextView>(R.id.tv_voucher_sub_desc)
                val specificGameVoucherItemContainer =
                    specificGameLl.findViewById<LinearLayout>(R.id.ll_game_voucher_item_container)
                // Tapping the title row opens the app detail page for this entry's appId.
                specificGameLl.findViewById<View>(R.id.ll_game_title_container)
                    .setOnClickListener {
                        onVoucherAppClick(this, allVoucherTo, it)
                    }
                ImageLoader.loadAppIcon(this.activity, gameIcon, allVoucherTo.appIcon)
                gameName.text = allVoucherTo.appName
                tip.setTextColor(Color.parseColor("#508FFF"))
                tip.background = resources.getDrawable(R.drawable.bg_white_rounded_rectangle)
                // When discountTO is absent the tip falls back to the tenz string resource instead
                // of a formatted first/renew discount.
                val discount = allVoucherTo.discountTO
                if (discount != null) {
                    tip.text = UiUtils.formatFirstAndRenewDiscount(discount.firstDiscount,
                        discount.discount)
                } else {
                    tip.setText(R.string.tenz)
                }
                specificGameList.addAll(allVoucherTo.storeList)
                specificGroupGameVoucherContainer.setVisibility(View.VISIBLE)
                specificGroupGameVoucherContainer.addView(specificGameLl)
                loadItem(specificGameList, RECEIVE_TYPE_SPECIFIC_GAME, specificGameVoucherItemContainer)
            } else { //部分游戏通用优惠券(带有指定游戏的优惠券+全平台游戏通用优惠券)
                partGameList.clear()
                allGameList.clear()
                val storeList = allVoucherTo.storeList
                if (storeList != null) {
                    val ssize = storeList.size
                    for (j in 0 until ssize) {
                        val gameCouponTO = storeList[j]
                        // A coupon with a null or empty validResList counts as valid for all
                        // games; one with any listed games goes to the part-game group.
                        if (gameCouponTO.validResList == null || gameCouponTO.validResList.size == 0) {
                            allGameList.add(gameCouponTO)
                        } else {
                            partGameList.add(gameCouponTO)
                        }
                    }
                    // A group layout is only inflated when its split list is non-empty, so an
                    // entry can add a part-game group, an all-game group, both, or neither.
                    if (partGameList.size != 0) {
                        partGroupGameVoucherContainer.setVisibility(View.VISIBLE)
                        val partGameLayout =
                            LayoutInflater.from(context)
                                .inflate(R.layout.voucher_group_layout, null, false)
                        val gameIcon =
                            partGameLayout.findViewById<ImageView>(R.id.iv_voucher_game_icon)
                        val gameName =
                            partGameLayout.findViewById<TextView>(R.id.tv_voucher_game_name)
                        val tip =
                            partGameLayout.findViewById<TextView>(R.id.tv_voucher_sub_desc)
                        val partGameVoucherItemContainer =
                            partGameLayout.findViewById<LinearLayout>(R.id.ll_game_voucher_item_container)
                        gameIcon.visibility = View.GONE
                        gameName.text = allVoucherTo.getTitle()
                        tip.text = "查看适用游戏"
                        tip.setTextColor(Color.parseColor("#508FFF"))
                        tip.background =
                            resources.getDrawable(R.drawable.bg_white_rounded_rectangle)
                        // Passes the entry index i with child index 0, so the dialog lists the
                        // games of the first coupon in that entry's storeList.
                        tip.setOnClickListener { showPartGameDialog(activity!!,
                            i,
                            0) }
                        partGroupGameVoucherContainer.addView(partGameLayout)
                        loadItem(partGameList, RECEIVE_TYPE_PART_GAME, partGameVoucherItemContainer)
                    }
                    //全平台通用
                    if (allGameList.size != 0) {
                        allGroupGameVoucherContainer.setVisibility(View.VISIBLE)
                        val allGameLayout =
                            LayoutInflater.from(context)
                                .inflate(R.layout.voucher_group_layout, null, false)
                        val gameIcon =
                            allGameLayout.findViewById<ImageView>(R.id.iv_voucher_game_icon)
                        val gameName =
                            allGameLayout.findViewById<TextView>(R.id.tv_voucher_game_name)
                        val tip =
                            allGameLayout.findViewById<TextView>(R.id.tv_voucher_sub_desc)
                        val allGameVoucherItemContainer =
                            allGameLayout.findViewById<LinearLayout>(R.id.ll_game_voucher_item_container)
                        gameIcon.visibility = View.GONE
                        gameName.text = allVoucherTo.getTitle()
                        tip.text = "全平台游戏通用"
                        tip.setTextColor(Color.WHITE)
                        allGroupGameVoucherContainer.addView(allGameLayout)
                        loadItem(allGameList, RECEIVE_TYPE_ALL_GAME, allGameVoucherItemContainer)
                    }
                }
            }
        }
    }

    /**
     * 绑定任务数据
     */
    private fun loadTaskData(
        data: List<GameTaskTo>,
        title: String,
    ) {
        // Inflates one row per task. The title string decides both the target container and the
        // title passed to DailyTaskActivity on click.
        for (gameTaskTo in data) {
            val itemView =
                LayoutInflater.from(activity).inflate(R.layout.item_game_task, null, false)
            val taskIcon = itemView.findViewById<ImageView>(R.id.igt_iv_icon)
            val gameName = itemView.findViewById<TextView>(R.id.igt_tv_game_name)
            val taskType = itemView.findViewById<TextView>(R.id.igt_tv_task_type)
            val taskDesc = itemView.findViewById<TextView>(R.id.igt_tv_des)
            val resInfo = gameTaskTo.getResInfo()
            // Without resInfo the icon and game name are left as the layout defines them, and
            // onTaskItemClick also ignores taps on such rows.
            if (resInfo != null) {
                ImageLoader.loadAppIcon(activity, taskIcon, resInfo.iconUrl)
                gameName.text = resInfo.getName()
            }
            taskType.text = gameTaskTo.getMissionTypeDesc()
            // The total amount is rendered as HTML, so markup sent in that field is styled rather
            // than shown as text.
            taskDesc.text = Html.fromHtml(gameTaskTo.getTotalAmount())
            itemView.setOnClickListener {
                onTaskItemClick(gameTaskTo, this, title, it)
            }
            // This compares against the same literal setTaskData passes for daily tasks; changing
            // one string without the other sends daily rows into the game task container.
            if (title == "每日任务") {
                dailyTaskContainer.addView(itemView)
            } else {
                gameTaskContainer.addView(itemView)
            }
        }
    }

    /**
     * Stores the list for showPartGameDialog before building, so indices used by the tips match
     * what is on screen.
     */
    private fun setCoupons(result: List<AllVoucherTo>) {
        allVoucherToList = result
        if (allVoucherToList.size != 0) {
            voucherEmpty.visibility = View.GONE
            // The handleLayout calls must come after loadLayoutForVoucherData, because they count
            // the voucher rows that the build just added to each group.
            loadLayoutForVoucherData(allVoucherToList)
            //处理每个类型的layout中显示item数量
            handleLayout(specificGroupGameVoucherContainer)
            handleLayout(partGroupGameVoucherContainer)
            handleLayout(allGroupGameVoucherContainer)
        } else {
            // An empty list hides all three group containers but leaves their old children in
            // place, until the next non-empty load clears them.
            voucherEmpty.visibility = View.VISIBLE
            specificGroupGameVoucherContainer.visibility = View.GONE
            partGroupGameVoucherContainer.visibility = View.GONE
            allGroupGameVoucherContainer.visibility = View.GONE
        }
    }

    /**
     * 绑定任务数据到view
     */
    private fun setTaskData(data: List<GameTaskTo>) {
        // Splits the tasks by type, where DAILY_MISSION goes to the daily list and every other
        // type goes to the game list, then shows or hides each section with its title.
        val dailyTaskList = ArrayList<GameTaskTo>()
        val gameTaskList = ArrayList<GameTaskTo>()
        val size: Int = data.size
        for (i in 0 until size) {
            val gameTaskTo = data[i]
            if (gameTaskTo.getType() == "DAILY_MISSION") {
                dailyTaskList.add(gameTaskTo)
            } else {
                gameTaskList.add(gameTaskTo)
            }
        }
        // Both containers are cleared before either is refilled, so a list that is now empty
        // leaves no old rows behind.
        dailyTaskContainer.removeAllViews()
        gameTaskContainer.removeAllViews()
        if (dailyTaskList.size > 0) {
            dailyTaskTitleContainer.visibility = View.VISIBLE
            dailyTaskContainer.visibility = View.VISIBLE
            loadTaskData(dailyTaskList, "每日任务")
        } else {
            dailyTaskTitleContainer.visibility = View.GONE
            dailyTaskContainer.visibility = View.GONE
        }
        if (gameTaskList.size > 0) {
            gameTaskTitle.visibility = View.VISIBLE
            gameTaskContainer.visibility = View.VISIBLE
            loadTaskData(gameTaskList, "游戏任务")
        } else {
            gameTaskTitle.visibility = View.GONE
            gameTaskContainer.visibility = View.GONE
        }
    }

    /**
     * Opens GameListDialog with the valid games of one coupon. It returns without a dialog when
     * there are no vouchers, when the entry's type is not 2, or when the game list is null or
     * empty.
     */
    private fun showPartGameDialog(
        activity: Activity,
        parentIndex: Int,
        childIndex: Int,
    ) {
        var resList: List<GameTO> = ArrayList()
        if (allVoucherToList.size == 0) {
            return
        }
        val parent = allVoucherToList[parentIndex]
        if (parent.getType() == 2) {
            val gameCouponTO = parent.getStoreList()[childIndex]
            // The elvis operator returns early when validResList is null, so the size check below
            // only sees a real list.
            resList = gameCouponTO.validResList ?: return
        }
        if (resList.size == 0) {
            return
        }
        GameListDialog(activity, resList).show()
    }

    // Static forms of the click handlers, for the listener classes that take the fragment.
    companion object {
        /**
         * Logged-out users are sent to login without touching needRefresh. Otherwise the flag is
         * set first, so onResume reloads reservations after the page closes.
         */
        @JvmStatic
        fun onReservationChildClick(fragment: BenefitFragment, items: List<*>,
                                    adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val activity = fragment.activity
            if (!AccountManager.loggedIn) {
                Navigator.openLogin(activity)
                return
            }
            fragment.needRefresh = true
            // The page address is the activityUrl base with the item's activity id appended, and
            // the cast assumes the adapter list holds ReservationTo items.
            Navigator.openWebPage(activity,
                AppUrls.ApiUrls.activityUrl + (items[position] as ReservationTo).getActivityId(),
                "预约")
        }

        @JvmStatic
        fun onQsContainerClick(fragment: BenefitFragment, view: View) {
            // Opens the quick-start page using the fragment's current context.
            Navigator.openQuickStart(fragment.context)
        }

        @JvmStatic
        fun onCouponItemClick(fragment: BenefitFragment, gameCouponTO: GameCouponTO, view: View) {
            // Converts the numeric base id to a string for the receiveCoupon request in
            // bindCoupon.
            fragment.bindCoupon(gameCouponTO.baseId.toString())
        }

        @JvmStatic
        fun handleGroupClick(expandLayout: View, itemsContainer: ViewGroup, v: View) {
            // With five vouchers plus the expand row, childCount is 6 and size is 5, so j runs 0
            // to 4 and only indices 2 to 4 are toggled. The expand row itself is never hidden.
            val isExpand = expandLayout.tag as Boolean
            val size = itemsContainer.childCount - 1
            for (j in 0 until size) {
                if (j > 1) {
                    itemsContainer.getChildAt(j).visibility =
                        if (isExpand) View.GONE else View.VISIBLE
                }
            }
            // Flips the stored state and swaps the label between coupon_close and coupon_more, so
            // the next tap reverses this one.
            expandLayout.tag = !isExpand
            v.findViewById<TextView>(R.id.ile_tv_more).setText(if (isExpand) R.string.coupon_more
            else R.string.coupon_close)
        }

        @JvmStatic
        fun onVoucherAppClick(fragment: BenefitFragment, allVoucherTo: AllVoucherTo, view: View?) {
            Navigator.openAppDetail(fragment.activity, allVoucherTo.appId)
        }

        @JvmStatic
        fun onTaskItemClick(gameTaskTo: GameTaskTo, fragment: BenefitFragment, title: String, view: View?) {
            // Tasks without resInfo open nothing, so DailyTaskActivity always receives a non-null
            // KEY_RES extra.
            if (gameTaskTo.getResInfo() == null) {
                return
            }
            val fragmentActivity: Activity? = fragment.activity
            val id = gameTaskTo.id
            val iconResInfo: GameTaskTo.ResInfo? = gameTaskTo.getResInfo()
            val intent = Intent(fragmentActivity, DailyTaskActivity::class.java)
            // The id is widened to Long, so the receiving activity has to read missionStoreId as a
            // long extra.
            intent.putExtra("missionStoreId", id.toLong())
            intent.putExtra("title", title)
            intent.putExtra("KEY_RES", iconResInfo)
            AppUtil.startActivitySafely(fragmentActivity, intent)
        }
    }
}
