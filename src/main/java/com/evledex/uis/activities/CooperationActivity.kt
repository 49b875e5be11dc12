/*
 * Shows a page of cooperation games that a presenter loads. initView sets up the scrolling title
 * and the service button, then hands the presenter a games request together with a matching error
 * handler. The result comes back through showCooperationGames, which either shows the error state
 * or fills in the title, the HTML description and the game list, and stores the service link in
 * kfUrl.
 */
package com.evledex.uis.activities

import android.os.Bundle
import android.text.Html
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.boot.ViewIds
import app.mvp.contract.CooperationGamesErrorHandler
import app.mvp.contract.CooperationGamesRequest
import app.mvp.contract.CooperationView
import b5.AppHelper
import app.ui.callbacks.CooperationCloseListener
import app.ui.callbacks.NavigationClickListener

import com.dorrevik.syg.R
import com.evledex.ktl.mvp.contract.CooperationPresenter
import com.evledex.ktl.ui.KBaseActivity
import com.evledex.tos.CooperationGames
import com.evledex.tos.GameTO
import com.evledex.uis.adapters.TypeGameListAdapter
import com.evledex.uis.widget.TitleScrollView

class CooperationActivity : KBaseActivity(), CooperationView {
    /**
     * Stays null until a non-null result arrives. A null result leaves any earlier value
     * untouched.
     */
    var kfUrl: String? = null
    /**
     * Built during construction with this activity as its view, so it exists before initView runs.
     */
    val presenter: CooperationPresenter = CooperationPresenter(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_cooperation
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTransparentStatusBar()
        val mScrollView: TitleScrollView = findViewById(ViewIds.ac_tsv)
        // The switch point is set in pixels, so 110 dp becomes 330 at a density of 3.
        mScrollView.switchPoint = AppHelper.dpToPxFloat(110).toInt()
        mScrollView.setTitle(getString(R.string.cooperation_game), CooperationCloseListener(this))
        findViewById<TextView>(ViewIds.ac_tv_connect_service).setOnClickListener(NavigationClickListener(1, this))
        // request receives the lambda first, and the error handler is then set on the object it
        // returns.
        presenter.request { CooperationGamesRequest(presenter).requestCooperatoinGames() }.errorHandler =
            CooperationGamesErrorHandler(presenter)
        // The error state is shown right away. showCooperationGames clears it through resetLoading
        // only when non-null games arrive.
        showLoadingError()
    }

    override fun showCooperationGames(games: CooperationGames?) {
        // A null result means there is no data to show, and nothing else on the page is changed.
        if (games == null) {
            showLoadingError()
            return
        }
        resetLoading()
        findViewById<TextView>(ViewIds.ac_tv_title).text = games.title
        // The content is parsed as HTML, so its markup is shown as styled text.
        findViewById<TextView>(ViewIds.ac_tv_des).text = Html.fromHtml(games.content)

        val gameList: MutableList<GameTO> = games.gameList
        // The result's own list goes to the adapter. cooperationMode is switched on before the
        // adapter is attached to the RecyclerView.
        val mAdapter = TypeGameListAdapter(this, gameList)
        mAdapter.cooperationMode = true
        findViewById<RecyclerView>(ViewIds.ac_rv).adapter = mAdapter
        findViewById<RecyclerView>(ViewIds.ac_rv).layoutManager = LinearLayoutManager(this)
        kfUrl = games.kfUrl
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
