/*
 * Binds a BasePresenter to BenefitView and adds no members of its own.
 */
package com.evledex.ktl.mvp.contract

import app.mvp.contract.BenefitView
import com.zalralio.small.mvp.BasePresenter

class BenefitPresenter(view: BenefitView) : BasePresenter<BenefitView>(view)
