/*
 * Shows the about screen: it fills in the app version and a Cid line, and attaches listener
 * objects to the tappable rows and the logo, most of them built with an integer code and this
 * activity. The logo gets both a long-click and a click listener. refreshCidText reads the
 * test-mode preference each time it runs, so calling it again shows the current mode.
 */
package com.evledex.uis.activities

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.boot.ViewIds
import app.net.RequestParams
import app.ui.callbacks.AboutUsLongClickListener
import app.ui.callbacks.AboutUsLongClickListener2
import app.ui.callbacks.ActivityClickListener
import app.ui.callbacks.ContextMenuRouteListener
import app.ui.callbacks.MultiActionClickListener
import app.ui.callbacks.NavigationClickListener
import app.ui.callbacks.ToolClickListener
import app.util.AppUtil
import app.util.PreferenceUtil

import com.dorrevik.syg.R
import com.evledex.ktl.ui.KBaseActivity

class AboutUsActivity : KBaseActivity() {
    var selectedIndex = 1
    var lastClickTime: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.ac_about_us
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle2(getString(R.string.about_us))

        // Example: a version name of 2.3.1 is shown as V2.3.1.
        findViewById<TextView>(R.id.aau_tv_version).text = String.format("V%s", AppUtil.getVersionName(this))
        findViewById<FrameLayout>(ViewIds.aau_fl_check_update).setOnClickListener(ActivityClickListener(0, this))
        findViewById<FrameLayout>(ViewIds.aau_fl_up).setOnClickListener(ContextMenuRouteListener(this, 0))
        findViewById<FrameLayout>(ViewIds.aau_fl_pa).setOnClickListener(ToolClickListener(0, this))
        findViewById<ImageView>(ViewIds.aau_iv_logo).setOnLongClickListener(AboutUsLongClickListener())
        findViewById<ImageView>(ViewIds.aau_iv_test).setOnLongClickListener(AboutUsLongClickListener2(this))
        // Called once at start-up. Because it reads the preference afresh on each call, any later
        // call redraws the line for the current mode.
        refreshCidText()
        findViewById<LinearLayout>(ViewIds.aau_icp_record_number_layout).setOnClickListener(NavigationClickListener(0, this))
        // The logo already has a long-click listener from above. This adds a separate short-click
        // handler, so both gestures act on the same view.
        findViewById<ImageView>(ViewIds.aau_iv_logo).setOnClickListener(MultiActionClickListener(0, this))
    }

    fun refreshCidText() {
        //如果是测试模式则显示环境
        val cId = RequestParams.getGuildId()
        // A stored 0, or no stored value at all because 0 is the default, means normal mode. Any
        // other number is printed as-is, so guild id 12 with mode 2 reads Cid12 testMode=2.
        if (PreferenceUtil.getInstance().getLong("key_app_test_mode", 0) == 0L) {
            //正式服
            findViewById<TextView>(ViewIds.aau_cid).text = "Cid$cId"
        } else {
            findViewById<TextView>(ViewIds.aau_cid).text = "Cid$cId testMode=${
                PreferenceUtil.getInstance().getLong("key_app_test_mode", 0)
            }"
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
