/*
 * Binds a BasePresenter to GameBargainView and adds no members of its own.
 */
package com.evledex.ktl.mvp.contract

import app.mvp.contract.GameBargainView
import com.zalralio.small.mvp.BasePresenter

class RechargePresenter(view: GameBargainView) : BasePresenter<GameBargainView>(view)
