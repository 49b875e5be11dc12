package com.evledex.ktl.mvp.contract

import app.mvp.contract.CantFindGameView
import com.zalralio.small.mvp.BasePresenter

/**
 * Declares no members; BasePresenter supplies all behaviour, bound to CantFindGameView.
 */
class CantFindGamePresenter(view: CantFindGameView) : BasePresenter<CantFindGameView>(view)
