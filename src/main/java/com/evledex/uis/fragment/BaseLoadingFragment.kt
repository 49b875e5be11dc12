package com.evledex.uis.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import app.net.RequestHelper
import com.evledex.uis.widget.LoadingFramLayout

/**
 * 带加载状态的基础 Fragment：布局放在 LoadingFramLayout 中，可显示加载中、空数据、加载失败。
 * The layout is given as the layoutRes property, so Java subclasses override getLayoutRes() and
 * Kotlin subclasses override layoutRes.
 */
abstract class BaseLoadingFragment : Fragment() {

    protected lateinit var mRootView: LoadingFramLayout

    abstract val layoutRes: Int

    abstract fun viewCreated(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = LoadingFramLayout(inflater.context)
        // The layout is attached to the loading frame, so the returned view is the frame.
        inflater.inflate(layoutRes, mRootView)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RequestHelper.cancel(this)
    }

    fun <T : View> findViewById(@IdRes id: Int): T = mRootView.findViewById(id)

    fun showErrView() {
        mRootView.showError()
    }

    fun showEmptyView() {
        mRootView.showEmpty()
    }

    fun showLoading() {
        mRootView.showLoading()
    }

    fun endLoading() {
        mRootView.currentView?.let { mRootView.removeView(it) }
        mRootView.state = 3
    }

    /**
     * 返回键：返回 true 表示已处理。默认不处理
     */
    open fun onBackPressed(): Boolean = false
}
