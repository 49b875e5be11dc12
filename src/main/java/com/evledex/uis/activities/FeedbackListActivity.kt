/*
 * Lists feedback records page by page on top of KBaseListActivity, which supplies dataList,
 * adapter and handlePageResult. Each page request goes through the presenter with its own error
 * handler. The response is expected back through showFeedbackPage, which falls back to
 * showLoading2 when there is nothing usable.
 */
package com.evledex.uis.activities

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrevik.syg.R
import com.evledex.ktl.mvp.contract.FeedbackPresenter
import com.evledex.ktl.ui.KBaseListActivity
import com.evledex.tos.FeedbackListTo
import com.evledex.tos.PageTO
import com.evledex.tos.ResponseTO
import com.evledex.uis.adapters.FeedbackListAdapter

import app.common.CommonUtil2
import app.mvp.contract.FeedbackErrorHandler
import app.mvp.contract.FeedbackPageRequest
import app.mvp.contract.FeedbackView
import app.ui.callbacks.GiftItemClickListener

class FeedbackListActivity : KBaseListActivity<FeedbackListTo>(), FeedbackView {

    val presenter: FeedbackPresenter = FeedbackPresenter(this)

    override fun createAdapter(): BaseQuickAdapter<FeedbackListTo, BaseViewHolder> {
        // The adapter shares dataList with the base class. The cast widens FeedbackListAdapter to
        // the type the base class expects.
        return FeedbackListAdapter(dataList) as BaseQuickAdapter<FeedbackListTo, BaseViewHolder>
    }

    override fun requestPage(page: Int) {
        presenter.request { FeedbackPageRequest(page, presenter).requestNextPage() }.errorHandler =
            FeedbackErrorHandler(presenter)
    }

    /**
     * A null response and a page that handlePageResult rejects both end in showLoading2.
     */
    override fun showFeedbackPage(to: ResponseTO<PageTO<FeedbackListTo>>?) {
        if (to == null) {
            showLoading2()
            return
        }
        if (!handlePageResult(to)) {
            showLoading2()
        }
    }

    override fun initData() {
        setTitle2("反馈记录")
        adapter.onItemClickListener = GiftItemClickListener(this)
        // Example: 10 dp is 30 px at a density of 3. That value becomes the refresh layout's top
        // padding, and the other three sides are set to 0.
        val paddingOffset = CommonUtil2.dpToPx(10.0f)
        findViewById<View>(R.id.refresh_layout).setPadding(0, paddingOffset, 0, 0)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
