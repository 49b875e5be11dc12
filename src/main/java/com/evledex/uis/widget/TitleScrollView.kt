package com.evledex.uis.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.common.CommonUtil2
import com.dorrevik.syg.R

/**
 * Wraps XML content in a NestedScrollView and overlays a title that shows once scrolled past
 * switchPoint.
 */
class TitleScrollView : FrameLayout {
    lateinit var scrollView: NestedScrollView
    lateinit var titleView: TextView

    /**
     * -1 turns the show/hide off.
     */
    var switchPoint = -1
    
    private var titleShown = true

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    private fun createScrollView(): NestedScrollView {
        // 创建scrollview
        val params = MarginLayoutParams(-1, -1)
        val scrollView = NestedScrollView(context)
        // Reacts only on crossing. With switchPoint 200, scrolling 150→250 shows the title and
        // 250→150 hides it.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (switchPoint != -1 && switchPoint > oldScrollY && switchPoint <= scrollY) {
                // 显示标题
                titleView.visibility = View.VISIBLE
            } else if (switchPoint != -1 && switchPoint > scrollY && switchPoint <= oldScrollY) {
                // 隐藏标题栏
                titleView.visibility = View.GONE
            }
        })
        // super.addView bypasses the override, which would forward into the scroll view.
        super.addView(scrollView, INITIAL_OFFSET, params)
        return scrollView
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // After one call there are two children, the scroll view and the title, so a second call
        // throws.
        if (childCount > 1) {
            throw IllegalStateException("ScrollView can host only one direct child")
        }
        scrollView.addView(child, 0, params)

        // 添加标题栏
        val title = inflate(context, R.layout.item_title_scrollview_title, null)
        val titleParams = MarginLayoutParams(-1, -2)
        // Status-bar padding keeps the title text below the status bar.
        title.setPadding(0, CommonUtil2.getStatusBarHeight(context), 0, 0)
        titleView = title.findViewById(R.id.itst_tv_title)
        super.addView(title, 1, titleParams)
    }

    /**
     * Sets the overlaid title's text; a tap on the title goes to listener (a close/back action).
     */
    fun setTitle(title: String, listener: OnClickListener) {
        titleView.text = title
        titleView.setOnClickListener(listener)
    }

    companion object {
        private const val INITIAL_OFFSET = 0
    }

    /**
     * Runs before inflation adds children, so scrollView exists when addView forwards.
     */
    init {
        scrollView = createScrollView()
    }
}
