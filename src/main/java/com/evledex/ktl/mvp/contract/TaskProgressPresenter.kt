/*
 * Binds a BasePresenter to TaskProgressView and adds no members of its own.
 */
package com.evledex.ktl.mvp.contract

import app.mvp.contract.TaskProgressView
import com.zalralio.small.mvp.BasePresenter

class TaskProgressPresenter(view: TaskProgressView) : BasePresenter<TaskProgressView>(view)
