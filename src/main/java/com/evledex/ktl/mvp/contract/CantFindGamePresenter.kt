package com.evledex.ktl.mvp.contract

import app.mvp.contract.CantFindGameRequest
import app.mvp.contract.CantFindGameView
import com.zalralio.small.mvp.BasePresenter

/**
 * BasePresenter supplies the request scope, bound to CantFindGameView.
 */
class CantFindGamePresenter(view: CantFindGameView) : BasePresenter<CantFindGameView>(view) {

    /**
     * Sends the wished-for game; a failed request reports false to the view.
     */
    fun submitGameNameReq(gameName: String, otherInfo: String) {
        request { CantFindGameRequest(gameName, otherInfo, this@CantFindGamePresenter).requestFindGame() }
            .errorHandler = { view.onFindGameResult(false) }
    }
}
