package com.evledex.ktl.mvp.contract

import app.mvp.contract.ShareCutDiscountView
import com.zalralio.small.mvp.BasePresenter

/**
 * Declares no members; BasePresenter supplies all behaviour, bound to ShareCutDiscountView.
 */
class BargainUrlPresenter(view: ShareCutDiscountView): BasePresenter<ShareCutDiscountView>(view)
