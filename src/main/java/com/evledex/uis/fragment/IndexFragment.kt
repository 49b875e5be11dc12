/*
 * Hosts the home feed: a vertical RecyclerView inside a SwipeRefreshLayout, filled from
 * GameListModPresenter through the IndexAdView callback showIndexAds. That callback builds or
 * refills a multi-type adapter and then adds an ad header and a fixed menu header. A child attach
 * listener schedules a refresh task for nested bargain lists that still have live discounts, and
 * it cancels the task on detach or when the view is destroyed. An EventBus registration kept for
 * the fragment's whole lifetime shows a relogin Snackbar for a sticky AccountEvent.
 */
package com.evledex.uis.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.AccountEvent
import app.common.CommonUtil2
import app.image.GlideHelper
import app.image.ImageLoader
import app.image.ImageTransformation
import app.mvp.contract.GameModErrorHandler
import app.mvp.contract.GameModListRequest
import app.mvp.contract.IndexAdView
import b5.AppHelper.show
import app.sync.EventLogBuffer
import app.ui.ActivityProvider
import app.ui.AdClickListener
import app.ui.GameClickListener
import app.ui.GameListProvider
import app.ui.ImageAdGameProvider
import app.ui.PriceCutRefreshListener
import app.ui.ReservationProvider
import app.ui.SimpleProvider
import app.ui.SpecialTopicProvider
import app.ui.bargain.TaskScheduler
import app.ui.callbacks.ActivityClickListener
import app.ui.callbacks.DispatchingClickListener
import app.ui.callbacks.MultiActionClickListener
import app.ui.callbacks.NavigationClickListener
import app.ui.callbacks.ToolClickListener
import app.util.PreferenceUtil
import app.util.UiUtils
import app.video.VideoPlayHelper
import com.bumptech.glide.request.RequestOptions
import com.dorrevik.syg.R
import com.google.android.material.snackbar.Snackbar
import com.evledex.ktl.mvp.contract.GameListModPresenter
import com.evledex.ktl.ui.MultiAdapterBorad
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evledex.tos.BarginTo
import com.evledex.tos.IndexAdTO
import com.evledex.uis.adapters.PriceCutAdapter
import com.evledex.uis.widget.GameDiscountView
import com.evledex.video.VideoPlayer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IndexFragment : BaseFragment(), IndexAdView {
    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeLayout: SwipeRefreshLayout
    /**
     * The presenter is built with this fragment as its view, so its results can reach
     * showIndexAds.
     */
    private val presenter = GameListModPresenter(this)

    /**
     * With sticky main-thread delivery, an AccountEvent posted before registration still arrives
     * here, on the thread that may touch views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun checkAccount(event: AccountEvent) {
        // Without a view the event stays sticky and is shown once the view is recreated.
        if (this.view == null) return
        val view = getRecyclerView()
        val tips = view.resources.getText(R.string.change_account_tips)
        Snackbar.make(view, tips, Snackbar.LENGTH_LONG).apply {
            setAction(R.string.relogin, ToolClickListener(5, this@IndexFragment))
        }.show()
        // Removing the sticky event after the Snackbar is shown keeps it from reappearing on later
        // registrations.
        EventBus.getDefault().removeStickyEvent(event)
    }

    fun getRecyclerView(): RecyclerView {
        return this.recyclerView
    }

    override fun getLayoutRes() = R.layout.layout_rv_sw

    /**
     * Unregistered here rather than in onDestroyView because registration happens once per
     * fragment, not once per view; exceptions are only printed.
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

    /**
     * Each still-attached child is passed through the detach handling before the view goes away,
     * so the refresh tasks of nested bargain lists leave TaskScheduler. A fresh listener works
     * because the task is found through each nested list's tag, not through listener state.
     */
    override fun onDestroyView() {
        val detachListener = IndexChildAttachListener()
        for (i in 0 until getRecyclerView().childCount) {
            detachListener.onChildViewDetachedFromWindow(getRecyclerView().getChildAt(i))
        }
        super.onDestroyView()
    }

    /**
     * swipeLayout must be assigned before refreshData runs, because refreshData reads its
     * refreshing state.
     */
    override fun viewCreated(root: View) {
        recyclerView = root.findViewById(R.id.lrs_rv_list)
        with(getRecyclerView()) {
            layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            addOnChildAttachStateChangeListener(IndexChildAttachListener())
        }

        swipeLayout = root.findViewById(R.id.lrs_sw_refresh)
        swipeLayout.setColorSchemeColors(swipeLayout.resources.getColor(R.color.colorAccent))
        swipeLayout.setOnRefreshListener(IndexRefreshListener(this))
        VideoPlayHelper.configure()
        VideoPlayHelper.assistWith(
            this,
            getRecyclerView(),
            intArrayOf(273, 11, 9),
            VideoPlayHelper.HeightVisibilityStrategy()
        )
        refreshData()
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            } else {
                EventBus.getDefault().getStickyEvent(AccountEvent::class.java)?.let { checkAccount(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts and stops bargain-countdown refresh work for nested lists, and passes each scheduled
     * task from attach to detach through the nested RecyclerView's tag.
     */
    class IndexChildAttachListener : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            view.findViewById<RecyclerView>(R.id.ihgr_rv_game_reservation)
                ?.let { recyclerView ->
                    val adapter = recyclerView.adapter
                    (adapter as? PriceCutAdapter)?.let { last ->
                        var check = false
                        for (i in last.data) {
                            val curTime = System.currentTimeMillis() + EventLogBuffer.serverTimeOffsetMs
                            val endTime = (i as BarginTo?)?.discountTO?.endTime?.toLong() ?: 0L
                            val leftTime = endTime - curTime
                            if (leftTime > 0) {
                                check = true
                                continue
                            }
                        }
                        if (check) {
                            val listener = PriceCutRefreshListener(last)
                            // The tag lets the detach callback find and remove this exact task.
                            recyclerView.tag = listener
                            TaskScheduler.instance.schedule(listener)
                        }
                    }
                }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            view.findViewById<RecyclerView>(R.id.ihgr_rv_game_reservation)
                ?.let { recyclerView ->
                    (recyclerView.tag as? TaskScheduler.Task)?.also {
                        TaskScheduler.instance
                            .let { scheduler ->
                                scheduler.tasks.remove(it)
                                scheduler.tasks.size
                            }
                    }
                    recyclerView.tag = null
                }
        }

    }

    /**
     * Attaches GameModErrorHandler to the request. The loading view appears only for refreshes not
     * started by a swipe, because a swipe already shows its spinner.
     */
    fun refreshData() {
        presenter.request { with(GameModListRequest(presenter)) { requestGameMod() } }.errorHandler =
            GameModErrorHandler(presenter)
        if (!swipeLayout.isRefreshing) {
            showLoading()
        }
    }

    override fun showIndexAds(adTO: IndexAdTO?, to: ArrayList<Any>?) {
        // Both arguments null means nothing to show, so the empty view replaces the list and the
        // spinner stops.
        if (adTO == null && to == null) {
            // 展示异常的界面
            showEmptyView()
            swipeLayout.isRefreshing = false
            return // 不再加载广告view及其他业务模块
        }
        endLoading()
        swipeLayout.isRefreshing = false
        // The adapter is built once with every item provider registered; later calls only swap in
        // new data.
        var adapter = getRecyclerView().adapter as? MultiAdapterBorad<MultiItemEntity>
        if (adapter == null) {
            adapter = MultiAdapterBorad(to as ArrayList<MultiItemEntity>?).apply {
                registerItemProvider(GameListProvider())
                registerItemProvider(SpecialTopicProvider(requireActivity()))
                registerItemProvider(ReservationProvider())
                registerItemProvider(ImageAdGameProvider())
                registerItemProvider(ActivityProvider(requireActivity()))
                registerItemProvider(SimpleProvider())
            }
            getRecyclerView().adapter = adapter
        } else {
            adapter.setNewData(to as List<MultiItemEntity>?)
            adapter.notifyDataSetChanged()
        }
        // Headers are cleared on every call so a refresh does not stack a second ad and menu; with
        // a null adTO the list has no headers at all.
        adapter.removeAllHeaderView()
        // 设置广告view
        if (adTO == null) return
        val headerView: View
        // A "GAME" ad shows either a lazily played video, when videoUrl is non-empty, or a
        // clickable picture, plus the game's details; any other type gets a plain picture.
        if ("GAME" == adTO.type) {
            headerView = View.inflate(activity, R.layout.item_index_image_game, null)
            val hasVideo = !TextUtils.isEmpty(adTO.videoUrl)
            val player = headerView.findViewById<VideoPlayer>(R.id.video_player_layout)
            val image = headerView.findViewById<ImageView>(R.id.item_index_image_game_image)
            val icon = headerView.findViewById<ImageView>(R.id.item_index_image_game_icon)
            val name = headerView.findViewById<TextView>(R.id.item_index_image_game_name)
            val discount = headerView.findViewById<GameDiscountView>(R.id.item_index_image_game_discount)
            val discountV2Gift = headerView.findViewById<TextView>(R.id.item_index_image_game_gift_tags)
            val discountTags = headerView.findViewById<TextView>(R.id.item_index_image_game_tag)

            if (hasVideo) {
                image.visibility = View.GONE
                player.visibility = View.VISIBLE
                val source1 = adTO.videoUrl!!
                val thumb = adTO.videoScreenShotUrl
                val tag: String = "topAd=$source1"
                val videoTile = adTO.title
                player.setThumbImage(thumb)
                player.videoId = VideoPlayHelper.makeVideoId(adTO.appId, 0L)
                player.setUpLazyPlay(0, videoTile, source1, tag)
                UiUtils.setPlayerRoundOutline(player, CommonUtil2.dpToPx(8f), 6)
            } else {
                player.visibility = View.GONE
                image.visibility = View.VISIBLE
                ImageLoader.loadPlaceholderImage(context, image, adTO.pictureUrl)
                // Only the picture gets its own AdClickListener; in the video case taps are left
                // to the player and the header listener below.
                image.setOnClickListener(AdClickListener(1, adTO, this))
            }
            adTO.resourceTO?.let { resourceTO ->
                ImageLoader.loadAppIcon(context, icon, resourceTO.iconUrl)
                name.text = resourceTO.name
                val info = headerView.findViewById<TextView>(R.id.item_index_image_game_game_info_server)
                val content = headerView.findViewById<TextView>(R.id.item_index_image_game_game_info_open_server_time)
                // With no open-server name, the server label is hidden and the outline appears in
                // description color. Otherwise the label shows the name, and the time appears as
                // "MM-dd HH:mm" in tips color.
                if (TextUtils.isEmpty(resourceTO.openService)) {
                    info.visibility = View.GONE
                    content.text = resourceTO.outline
                    if (context?.resources != null) {
                        content.setTextColor(
                            context?.resources!!.getColor(
                                R.color.textDesc
                            )
                        )
                    }
                } else {
                    info.show()
                    info.text = resourceTO.openService
                    content.text =
                        CommonUtil2.formatDate(resourceTO.openServiceDate, "MM-dd HH:mm")
                    if (context?.resources != null) {
                        content.setTextColor(
                            context?.resources!!.getColor(
                                R.color.colorTips
                            )
                        )
                    }
                }
                discount.bindDiscount(resourceTO, false)
                UiUtils.showGameTags(context, discountV2Gift, resourceTO)
                val tagName = resourceTO.tagName
                UiUtils.showTagList(
                    context,
                    discountTags,
                    tagName.split(",")
                )
            }
        } else {
            headerView = View.inflate(activity, R.layout.item_index_image, null)
            val image = headerView.findViewById<ImageView>(R.id.item_index_image)
            val ctx = context
            val pictureUrl = adTO.pictureUrl
            // The options are created once and stored on ImageLoader, so later plain-picture ads
            // reuse the same transformation and drawables.
            if (ImageLoader.imageOptions == null) {
                ImageLoader.imageOptions = RequestOptions()
                    .transform(ImageTransformation(1))
                    .placeholder(R.drawable.img_default)
                    .error(R.drawable.img_default)
            }
            GlideHelper.getRequestManager(ctx!!).load(pictureUrl).apply(ImageLoader.imageOptions).into(image)
        }
        // Every ad header also gets a GameClickListener, and it is added before the menu so the ad
        // stays first.
        headerView.setOnClickListener(GameClickListener(3, adTO, this))
        adapter.addHeaderView(headerView)
        val menuView = View.inflate(activity, R.layout.item_index_fix, null)
        menuView.apply {
            findViewById<View>(R.id.item_index_fix_daily_talk)
                .setOnClickListener(DispatchingClickListener(6, this))
            findViewById<View>(R.id.item_index_fix_open_server_table)
                .setOnClickListener(NavigationClickListener(9, this))
            findViewById<View>(R.id.item_index_fix_quickly_recharge)
                .setOnClickListener(MultiActionClickListener(8, this))
            findViewById<View>(R.id.item_index_cooperation).apply {
                setOnClickListener(ActivityClickListener(5, this@IndexFragment))
                // The cooperation entry is visible by default and is hidden only when
                // KEY_COOPERATION is stored as false.
                if (!PreferenceUtil.getInstance().getBoolean("KEY_COOPERATION", true)) {
                    visibility = View.GONE
                }
            }
        }
        adapter.addHeaderView(menuView)
    }

}
