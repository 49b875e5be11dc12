/*
 * Binds a BasePresenter to IndexAdView and adds no members of its own.
 */
package com.evledex.ktl.mvp.contract

import app.mvp.contract.IndexAdView
import com.zalralio.small.mvp.BasePresenter

class GameListModPresenter(view: IndexAdView) : BasePresenter<IndexAdView>(view)
