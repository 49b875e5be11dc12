/*
 * Binds a BasePresenter to FeedbackView and adds no members of its own.
 */
package com.evledex.ktl.mvp.contract

import app.mvp.contract.FeedbackView
import com.zalralio.small.mvp.BasePresenter

class FeedbackPresenter (view: FeedbackView) : BasePresenter<FeedbackView>(view)
