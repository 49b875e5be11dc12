package com.evledex.ktl.mvp.contract

import api.BaseApi
import app.mvp.contract.ShareCutDiscountView
import com.zalralio.small.mvp.BasePresenter

/**
 * BasePresenter supplies the request scope, bound to ShareCutDiscountView.
 */
class BargainUrlPresenter(view: ShareCutDiscountView): BasePresenter<ShareCutDiscountView>(view) {

    /**
     * Asks for the price-cut share link of the game; without one the view gets null and the
     * server's message.
     */
    fun submitShareLinkReq(appId: String) {
        request {
            val response = BaseApi.apiService().getBargainUrl(appId)
            if (response != null && response.success() && response.data != null) {
                view.onShareLinkReady(response.data?.url, null)
            } else {
                view.onShareLinkReady(null, response?.msg)
            }
        }.errorHandler = { view.onShareLinkReady(null, null) }
    }
}
