/*
 * Runs the recharge screen. It shows either a chosen game, with its discount, its bargain deadline
 * and a RechargeFragment, or a searchable list of games. A game from the intent extra "data" is
 * loaded through BindGameBargainRequest, and its result is expected in showGame. Searches go
 * through requestPage and come back in showGameList. The activity is registered on EventBus from
 * initData until onDestroy and closes itself when a PayEvent with code 0 arrives.
 */
package com.evledex.uis.activities

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrevik.syg.R
import com.evledex.ktl.mvp.contract.RechargePresenter
import com.evledex.ktl.ui.KBaseListActivity
import com.evledex.tos.GameTO
import com.evledex.tos.PageTO
import com.evledex.tos.ResponseTO
import com.evledex.uis.adapters.RechargeSearchGameAdapter
import com.evledex.uis.fragment.RechargeFragment

import app.boot.ViewIds
import app.image.ImageLoader
import app.mvp.contract.BindGameBargainErrorHandler
import app.mvp.contract.BindGameBargainRequest
import app.mvp.contract.GameBargainView
import com.evledex.ktl.net.HttpApi
import b5.AppHelper.show
import app.ui.bargain.BargainCountdown
import app.ui.bargain.TaskScheduler
import app.ui.callbacks.AddRechargeFragmentAction
import app.ui.callbacks.ListItemClickListener
import app.ui.callbacks.MultiActionClickListener
import app.ui.callbacks.RechargeTextWatcher
import app.ui.callbacks.SearchEditorActionListener
import app.ui.callbacks.ShowRechargeFragmentAction
import app.ui.callbacks.ToolClickListener
import app.util.DialogUtil
import app.util.UiUtils
import app.event.PayEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KRechargeActivity : KBaseListActivity<GameTO>(), GameBargainView {

    /**
     * Created in initData before any fragment transaction. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rechargeFragment: RechargeFragment

    /**
     * Starts as the intent's game and is replaced each time showGame runs.
     */
    var game: GameTO? = null
    /**
     * Created for the first game that has a valid bargain and rebound for later ones. onDestroy
     * removes it from TaskScheduler's task list.
     */
    var bargainCountdown: BargainCountdown? = null
    val presenter: RechargePresenter = RechargePresenter(this)

    override fun getLayoutId() = R.layout.ac_recharge
    override fun isCategoryScreen() = true

    override fun createAdapter(): BaseQuickAdapter<GameTO, BaseViewHolder> = RechargeSearchGameAdapter(this, dataList) as BaseQuickAdapter<GameTO, BaseViewHolder>

    override fun initData() {
        // May be null. In that case loadGame returns without sending a request.
        game = intent.getParcelableExtra("data")
        try {
            // EventBus throws if the same subscriber registers twice, so registration is checked
            // first. payFinish supplies the @Subscribe method that register needs.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setTitle2("充值")
        findViewById<TextView>(ViewIds.tv_change_game)
                .setOnClickListener(MultiActionClickListener(3, this))
        adapter.onItemClickListener = ListItemClickListener(0, this)
        // Must exist before the add transaction and before loadGame, because showGame binds the
        // game into it.
        rechargeFragment = RechargeFragment()
        commitFragmentTransaction(AddRechargeFragmentAction(this))
        loadGame(game)

        findViewById<EditText>(ViewIds.ed_recharge_search)
                .setOnEditorActionListener(SearchEditorActionListener(this))

        findViewById<ImageView>(ViewIds.img_search_game)
                .setOnClickListener(ToolClickListener(1, this))

        findViewById<EditText>(ViewIds.ed_recharge_search)
                .addTextChangedListener(RechargeTextWatcher(this))
    }

    override fun requestPage(page: Int) {
        // The search text is read when each page is requested, so every page uses the field's
        // current text.
        val searchWord = findViewById<EditText>(ViewIds.ed_recharge_search)
                .text.toString()
        // The recharge game search ("search/fuzzy"), 20 per page like RechargeActivity's search.
        presenter.request {
            // If searchFuzzy returns null, showGameList is not called and the list keeps its
            // previous content.
            HttpApi.main().searchFuzzy(searchWord, page, 20)?.let { presenter.view.showGameList(it) }
        }
    }

    /**
     * Dismisses the loading dialog that loadGame opened, hides the list and search views, shows
     * the fragment, then binds the game and fills the header.
     */
    override fun showGame(game: GameTO) {
        this.game = game
        DialogUtil.dismissLoadingDialog()
        refreshLayout.visibility = View.GONE
        commitFragmentTransaction(ShowRechargeFragmentAction(this))
        findViewById<LinearLayout>(ViewIds.layout_search).visibility = View.GONE
        rechargeFragment.bindGame(game)
        findViewById<RelativeLayout>(ViewIds.layout_game_info)?.show()
        ImageLoader.loadAppIcon(this, findViewById(ViewIds.img_game_icon), game.iconUrl)
        findViewById<TextView>(ViewIds.tv_game_name).text = game.name
        UiUtils.showDiscount(findViewById(ViewIds.tv_game_discount), game.appDiscountTO, 2)
        // Hidden first, so it stays hidden unless a valid bargain is bound below.
        findViewById<TextView>(ViewIds.ar_tv_dead_line).visibility = View.GONE
        if (game.bargainTo != null && game.bargainTo.isValid) {
            if (bargainCountdown == null) {
                bargainCountdown = BargainCountdown(
                        findViewById(ViewIds.tv_game_discount),
                        null,
                        null,
                        null,
                        findViewById(ViewIds.ar_tv_dead_line))
            }
            bargainCountdown?.bind(game.bargainTo)
        }

        // The happy-coin flag changes only when the game has a bargain. Otherwise the fragment
        // keeps its earlier setting.
        game.bargainTo?.run {
            rechargeFragment.apply {
                happyCoinEnabled = game.bargainTo.isUseLebi
                updateHappyCoinVisibility()
            }
        }
    }

    override fun showGameList(to: ResponseTO<PageTO<GameTO>>) {
        resetLoading()
        // A page that is rejected clears the list, so results from an earlier search are not left
        // on screen.
        if (to == null || !handlePageResult(to)) {
            dataList.clear()
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Removes the countdown so the scheduler no longer holds this activity's views after it is
        // destroyed.
        bargainCountdown?.run {
            TaskScheduler.instance.tasks.remove(this)
        }
    }

    /**
     * The action gets the open transaction to add or show fragments on. commit then schedules it,
     * and it does not run at once.
     */
    fun commitFragmentTransaction(action: (FragmentTransaction) -> Unit) {
        val tran = supportFragmentManager.beginTransaction()
        action(tran)
        tran.commit()
    }

    fun loadGame(game: GameTO?) {
        if (game == null) return
        // The dialog stays open until showGame dismisses it. The error handler is also given the
        // game.
        DialogUtil.showLoadingDialog(this, "加载游戏信息中")
        presenter.request { BindGameBargainRequest(game, presenter).requestBindGameBargain() }.errorHandler =
            BindGameBargainErrorHandler(presenter, game)
    }

    /**
     * Delivered on the main thread. Only code 0 closes the screen, and any other code leaves it
     * open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payFinish(event: PayEvent) {
        if (event.code == 0) {
            finish()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
