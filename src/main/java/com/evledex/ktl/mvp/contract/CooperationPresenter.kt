/*
 * Binds a BasePresenter to CooperationView and adds no members of its own.
 */
package com.evledex.ktl.mvp.contract

import app.mvp.contract.CooperationView
import com.zalralio.small.mvp.BasePresenter

class CooperationPresenter (view: CooperationView) : BasePresenter<CooperationView>(view)
