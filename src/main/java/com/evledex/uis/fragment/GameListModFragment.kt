/*
 * Shows the game module screen as a pull-to-refresh vertical list whose rows come from the
 * presenter and whose header holds an optional banner plus a fixed shortcut strip. viewCreated
 * wires the list and refresh layout, starts a load and registers for account events. The presenter
 * answers through responseGameMod, which fills or reuses the adapter via setAdapter and then
 * rebuilds the headers via addHeader. A sticky CheckAccountEvent shows a re-login Snackbar once
 * and is then cleared.
 */
package com.evledex.uis.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.evledex.R
import com.evledex.datas.CheckAccountEvent
import com.evledex.ktl.hide
import com.evledex.ktl.show
import com.evledex.ktl.mvp.contract.GameListModContract
import com.evledex.ktl.mvp.contract.GameListModPresenter
import com.evledex.ktl.ui.KBaseFragment
import com.evledex.ktl.ui.MultiAdapterBorad
import com.evledex.tos.IndexAdTO
import com.evledex.tos.IndexTO
import com.evledex.uis.adapters.AdapterItemGameAd
import com.evledex.uis.adapters.AdapterItemGameBargain
import com.evledex.uis.adapters.AdapterItemGameList
import com.evledex.uis.adapters.AdapterItemGameSpecial
import com.evledex.uis.widget.GameDiscountView
import com.evledex.util.AppSetting
import com.evledex.util.IntentHelper
import com.evledex.util.LoginHelper
import com.evledex.util.TimeUtil
import com.evledex.util.UiUtil
import com.evledex.util.glide.GlideUtil
import com.evledex.util.track.Tracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 游戏
 * 游戏模块Fragment
 */
class GameListModFragment : KBaseFragment(), GameListModContract.GameListModView {
    /**
     * Built at field initialisation with this fragment as its view, so it already exists when
     * viewCreated triggers the first request.
     */
    val presenter = GameListModPresenter(this)

    lateinit var recyclerView: RecyclerView
    lateinit var swipeLayout: SwipeRefreshLayout

    override val layoutRes: Int get() = R.layout.layout_rv_sw

    override fun viewCreated(root: View) {
        recyclerView = root.findViewById(R.id.lrs_rv_list)
        recyclerView.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        // Attach and detach of every row, whatever its item type, is forwarded to
        // AdapterItemGameBargain's hooks.
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) = AdapterItemGameBargain.onDetached(view)
            override fun onChildViewAttachedToWindow(view: View) = AdapterItemGameBargain.onAttached(view)
        })

        swipeLayout = root.findViewById(R.id.lrs_sw_refresh)
        swipeLayout.setColorSchemeColors(swipeLayout.resources.getColor(R.color.colorAccent))
        swipeLayout.setOnRefreshListener { refresh() }
        // swipeLayout must be assigned before this call, because refresh reads isRefreshing.
        refresh()

        // On the first registration EventBus delivers a pending sticky CheckAccountEvent by
        // itself. When the view is recreated while the fragment is still registered, register is
        // skipped, so the sticky event is fetched and handled by hand.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        } else {
            EventBus.getDefault().getStickyEvent(CheckAccountEvent::class.java)?.let { checkAccount(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering in onDestroy rather than when the view goes keeps the registration across
        // view recreations, which is what the isRegistered branch above relies on.
        EventBus.getDefault().unregister(this)
    }

    fun refresh() {
        presenter.requestGameMod()
        // During a swipe the spinner is already visible, so the separate loading view appears only
        // for refreshes not started by the user.
        if (!swipeLayout.isRefreshing) {
            showLoading()
        }
    }

    override fun responseGameMod(ad: IndexAdTO?, datas: List<IndexTO>?) {
        // Only when both values are null is the result treated as empty. If just one is null, the
        // list is still rebuilt: for example, a null datas with a non-null ad gives a list that
        // holds only headers.
        if (ad == null && datas == null) {
            swipeLayout.isRefreshing = false
            showEmptyView()
            return
        }
        endLoading()
        swipeLayout.isRefreshing = false
        setAdapter(datas)
        // The cast holds because setAdapter has just set or reused a MultiAdapterBorad.
        addHeader(ad, recyclerView.adapter as MultiAdapterBorad<*>)
    }

    fun setAdapter(datas: List<IndexTO>?) {
        // On later refreshes the existing adapter gets the new data, so its registered item types
        // and headers are kept. The first call creates it with four item types.
        when (recyclerView.adapter) {
            is MultiAdapterBorad<*> ->
                (recyclerView.adapter as MultiAdapterBorad<IndexTO>).apply {
                    setNewData(datas)
                    notifyDataSetChanged()
                }
            else ->
                recyclerView.adapter = MultiAdapterBorad<IndexTO>(datas).apply {
                    addItem(AdapterItemGameList())
                    addItem(AdapterItemGameSpecial(activity!!))
                    addItem(AdapterItemGameBargain())
                    addItem(AdapterItemGameAd())
                }
        }
    }

    fun addHeader(ad: IndexAdTO?, adapter: MultiAdapterBorad<*>) {
        // Headers are cleared on every call so repeated refreshes don't stack banners. A null ad
        // leaves no headers at all, including the shortcut strip.
        adapter.removeAllHeaderView()

        if (ad == null) {
            return
        }

        val view = when (ad.type) {
            "GAME" -> bannerWithGame(ad)
            else -> bannerImage(ad)
        }
        view.setOnClickListener {
            when {
                // The click target depends on jumpType, while ad.type only chose the layout. For a
                // game target, only a positive appId opens the detail page, so an id of 0 makes
                // the click do nothing.
                ad.jumpType.equals("GAME") -> {
                    ad.appId.toInt().also {
                        if (it > 0) {
                            IntentHelper.toGameDetail(context, it)
                        }
                    }
                }
                else -> {
                    IntentHelper.toWeb(context, ad.link, "网页")
                }
            }
        }
        adapter.addHeaderView(view)

        // Added after the banner, so it sits below it. Each shortcut records a Tracker.quickEnter
        // label before navigating.
        val fix = View.inflate(activity, R.layout.item_index_fix, null)
        fix.findViewById<View>(R.id.item_index_fix_daily_talk).setOnClickListener {
            Tracker.quickEnter("每日问答")
            IntentHelper.toQs(fix.context)
        }
        fix.findViewById<View>(R.id.item_index_fix_open_server_table).setOnClickListener {
            Tracker.quickEnter("开服表")
            IntentHelper.toOpenServerTable(fix.context)
        }
        fix.findViewById<View>(R.id.item_index_fix_quickly_recharge).setOnClickListener {
            Tracker.quickEnter("快捷充值")
            IntentHelper.toRecharge(fix.context, null)
        }

        val cooperation = fix.findViewById<View>(R.id.item_index_cooperation)
        cooperation.setOnClickListener { IntentHelper.toCooperation(activity) }
        // The cooperation entry keeps its listener but stays hidden unless the setting allows it.
        if (!AppSetting.hasGameCooperation()) {
            cooperation.hide()
        }
        adapter.addHeaderView(fix)
    }

    fun bannerWithGame(ad: IndexAdTO): View {
        val view = View.inflate(activity, R.layout.item_index_image_game, null)

        val image = view.findViewById<ImageView>(R.id.item_index_image_game_image)
        GlideUtil.loadTopCornerImage(context, image, ad.pictureUrl)

        val icon = view.findViewById<ImageView>(R.id.item_index_image_game_icon)
        val name = view.findViewById<TextView>(R.id.item_index_image_game_name)
        val gameDiscountView = view.findViewById<GameDiscountView>(R.id.item_index_image_game_discount)
        val giftTags = view.findViewById<TextView>(R.id.item_index_image_game_gift_tags)
        val gameTags = view.findViewById<TextView>(R.id.item_index_image_game_tag)

        // Without resourceTO the banner shows only the picture, and the icon, name and info views
        // keep their layout defaults.
        val resourceTO = ad.resourceTO ?: return view
        GlideUtil.loadIcon(context, icon, resourceTO.iconUrl)
        name.text = resourceTO.name

        val tvServer = view.findViewById<TextView>(R.id.item_index_image_game_game_info_server)
        val tvServerTime = view.findViewById<TextView>(R.id.item_index_image_game_game_info_open_server_time)
        // With no openService the server label is hidden and the time field shows the outline
        // instead. Otherwise openServiceDate is formatted as month-day hour:minute.
        if (TextUtils.isEmpty(resourceTO.openService)) {
            tvServer.hide()
            tvServerTime.text = resourceTO.outline
        } else {
            tvServer.show()
            tvServer.text = resourceTO.openService
            tvServerTime.text = TimeUtil.getTime(resourceTO.openServiceDate, "MM-dd HH:mm")
        }
        gameDiscountView.bindDiscount(resourceTO, false)
        UiUtil.setGiftTags(context, giftTags, resourceTO)
        // Tags are split on commas, so "a,b" gives two tags, while an empty tagName gives one
        // empty entry.
        UiUtil.setGameTags(context, gameTags, resourceTO.tagName.split(","))

        return view
    }

    /**
     * Plain banner: the picture gets all corners rounded, unlike the top-corner rounding in the
     * game banner.
     */
    fun bannerImage(ad: IndexAdTO): View {
        val view = View.inflate(activity, R.layout.item_index_image, null)
        val image = view.findViewById<ImageView>(R.id.item_index_image)

        GlideUtil.loadAllCornerImage(context, image, ad.pictureUrl)

        return view
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun checkAccount(event: CheckAccountEvent) {
        // Without a view the event stays sticky and is shown once the view is recreated.
        if (this.view == null) return
        Snackbar.make(recyclerView, R.string.change_account_tips, Snackbar.LENGTH_LONG)
            .also {
                // The action logs out and starts a new login.
                it.setAction(R.string.relogin) { LoginHelper().logoutAndReLogin(context) }
            }.show()
        // Removing the sticky event here ensures it is shown only once, and only after a view has
        // displayed it.
        EventBus.getDefault().removeStickyEvent(event)
    }
}
