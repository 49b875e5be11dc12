/*
 * Builds a horizontal bottom bar of equally wide tabs, each an icon with a hidden red dot above a
 * label, and keeps at most one tab in the selected look. addTab appends tabs in order and tags
 * each one with its index, and clicks go through ActionClickListener. selectTab swaps the selected
 * look and asks MainActivity to switch pages. Reselecting the current tab only updates a timing
 * state.
 */
package com.evledex.uis.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.common.CommonUtil2
import app.ui.callbacks.ActionClickListener
import app.ui.callbacks.ListItemClickListener
import com.dorrevik.syg.R
import com.evledex.uis.activities.MainActivity

class BottemTabLayout : LinearLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private var tabItems: MutableList<TabItemView>? = null
    private var tabSelectedListener: TabSelectedListener? = null

    /**
     * -1 means no tab is selected yet; otherwise it indexes tabItems.
     */
    var selectedIndex = -1
        private set
    
    private var doubleClickReady = true
    private var lastClickTime = 0L

    fun addTab(
            text: String?,
            @ColorInt selectedColor: Int,
            @ColorInt normalColor: Int,
            @DrawableRes selectedIcon: Int,
            @DrawableRes normalIcon: Int
    ) {
        // tabItems stays null until the first tab is added, so selectTab and setBadgeVisible need
        // addTab to have run for the index they use.
        if (tabItems == null) {
            tabItems = ArrayList()
        }
        val tabItemView = TabItemView(context)
        tabItemView.label.text = text
        tabItemView.selectedIcon = selectedIcon
        tabItemView.normalIcon = normalIcon
        tabItemView.icon.setImageResource(normalIcon)
        tabItemView.selectedColor = selectedColor
        tabItemView.normalColor = normalColor
        tabItemView.label.setTextColor(normalColor)
        // Width 0 with weight 1 splits the bar's width evenly across all tabs.
        val params = LayoutParams(0, LayoutParams.WRAP_CONTENT)
        params.weight = 1f
        tabItemView.layoutParams = params
        tabItems!!.add(tabItemView)
        addView(tabItemView)
        // The tag is read after the add, so it equals the tab's position: the first tab gets 0 and
        // the second gets 1.
        tabItemView.tag = tabItems!!.size - 1
        tabItemView.setOnClickListener(ActionClickListener(6, this))
    }

    fun selectTab(index:Int) {
        if (selectedIndex==index){
            // 重复点击已选中的标签：记录点击时间，500ms 内再次点击则复位
            val now = System.currentTimeMillis()
            // A first reselect arms the state and records the time. For example, if it is armed at
            // 0 and another reselect comes at 300, then 300 < 500 makes it ready again. If the
            // next reselect instead comes at 800, the time is recorded and the state stays armed.
            if (doubleClickReady){
                doubleClickReady = false
                lastClickTime = now
                return
            }else {
                if (now-lastClickTime<500){
                    doubleClickReady = true
                    return
                }
            }
            lastClickTime = now
        }else {
            // toggle flips the state rather than setting it, so the old tab is turned off before
            // the new one is turned on, leaving one tab checked.
            if (selectedIndex != -1) {
                tabItems!![selectedIndex].toggle()
            }
            tabItems!![index].toggle()
            selectedIndex = index
            // The listener must be a ListItemClickListener whose target is a MainActivity, or the
            // casts throw; with no listener set, only the look changes.
            tabSelectedListener?.let {
                ((it as ListItemClickListener).target as MainActivity).switchTab(index)
            }
        }
    }

    fun setBadgeVisible(index: Int, count: Int) {
        // Any positive count shows the dot; zero or a negative count hides it.
        tabItems!![index].redDot.visibility = if (count > 0) VISIBLE else GONE
    }

    fun setTabSelectedListener(listener: TabSelectedListener?) {
        tabSelectedListener = listener
    }

    class TabItemView(context: Context) : LinearLayout(context) {
        var selectedColor = 0
        var normalColor = 0
        var selectedIcon = 0
        var normalIcon = 0
        var icon: ImageView
        var label: TextView
        var redDot: View
        var checked = false
        /**
         * Flips checked and applies the matching icon and color, so two calls restore the original
         * look.
         */
        fun toggle() {
            checked = !checked
            val ic = if (checked) selectedIcon else normalIcon
            val color = if (checked) selectedColor else normalColor
            label.setTextColor(color)
            icon.setImageResource(ic)
        }

        init {
            gravity = Gravity.CENTER
            val padding = CommonUtil2.dpToPx(8f)
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER
            orientation = VERTICAL
            val iconLayout = FrameLayout(context)
            icon = ImageView(context)
            iconLayout.addView(icon)
            redDot = View(context)
            redDot.setBackgroundResource(R.drawable.red_dot)
            redDot.visibility = GONE
            // A 6dp dot centered horizontally over the icon and pushed 15dp to the right by the
            // left margin, so it sits near the icon's upper right.
            val dotSize = CommonUtil2.dpToPx(6f)
            val params = FrameLayout.LayoutParams(dotSize, dotSize)
            params.gravity = Gravity.CENTER_HORIZONTAL
            params.leftMargin = CommonUtil2.dpToPx(15f)
            iconLayout.addView(redDot, params)
            addView(iconLayout)
            label = TextView(context)
            label.gravity = Gravity.CENTER
            label.textSize = 12f
            addView(label)
        }
    }

    interface TabSelectedListener
    interface TabDoubleClickListener

    fun setTabDoubleClickListener(listener: TabDoubleClickListener?){

    }

    companion object {
        private const val DEFAULT_TAB = 0
    }
}
