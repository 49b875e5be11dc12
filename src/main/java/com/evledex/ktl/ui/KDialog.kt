/*
 * Base dialog that is its own lifecycle owner. onCreate sets the layout from bindContentView, runs
 * initView, and only then marks the lifecycle created. Detaching from the window marks it
 * destroyed, so observers stop with the dialog.
 */
package com.evledex.ktl.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

abstract class KDialog(context: Context, style: Int) : Dialog(context, style), LifecycleOwner {
    var lifeCycle = LifecycleRegistry(this)
    override fun getLifecycle() = lifeCycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(bindContentView())
        initView()
        lifeCycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifeCycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    abstract fun bindContentView(): Int
    abstract fun initView()
}
