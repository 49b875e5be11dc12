/*
 * Binds a BasePresenter to CustomerServiceView and adds no members of its own.
 */
package com.evledex.ktl.mvp.contract

import app.mvp.contract.CustomerServiceView
import com.zalralio.small.mvp.BasePresenter

class MainPresenter(view: CustomerServiceView) : BasePresenter<CustomerServiceView>(view)
