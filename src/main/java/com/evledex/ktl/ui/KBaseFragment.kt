package com.evledex.ktl.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evledex.uis.widget.LoadingFramLayout

/**
 * Kotlin 版基础 Fragment：布局放在 LoadingFramLayout 中，可显示加载中、空数据状态。
 * Subclasses give the layout as the layoutRes property, which a Kotlin class can't do when
 * extending the Java BaseFragment's getLayoutRes(), so this one extends Fragment directly.
 */
abstract class KBaseFragment : Fragment() {

    protected lateinit var mRootView: LoadingFramLayout

    abstract val layoutRes: Int

    abstract fun viewCreated(root: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mRootView = LoadingFramLayout(inflater.context)
        // The layout is attached to the loading frame, so the returned view is the frame.
        inflater.inflate(layoutRes, mRootView)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated(view)
    }

    fun showLoading() {
        mRootView.showLoading()
    }

    fun showEmptyView() {
        mRootView.showEmpty()
    }

    fun endLoading() {
        mRootView.statusView?.let { mRootView.removeView(it) }
        mRootView.state = 3
    }
}
