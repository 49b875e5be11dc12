/*
 * Shows a floating settings control over a streamed game: a small menu tab on the left edge that
 * can be dragged or tapped, and a centred panel listing up to four stream-quality options with
 * network and broadband fields. initSettingView must run before anything else, because it inflates
 * the panel, creates the tab and fills the view fields that every other method dereferences with
 * !!. Touch handling and the main-looper menuHandler drive a state machine kept in menuState: the
 * tab rests half shown, shrinks to its minimal form after five idle seconds, follows the finger
 * while dragged, and is hidden once the panel has faded in. Quality taps go to the listener's
 * plugin engine as a "setResolution" notification, and the exit button calls the listener's
 * onExitGame.
 */
package app.torlaza.setting

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.qqmini.minigame.R
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo
import com.tencent.qqmini.sdk.launcher.utils.DisplayUtil

import app.config.AppHelper
import app.torlaza.GameStreamQualityCfg
import app.torlaza.TorlaZaPage
import app.torlaza.ui.AnimationListenerAdapter
import app.torlaza.ui.FloatControlListener

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class SettingControlView(context: Context, val appInfo: MiniAppInfo?) : FrameLayout(context), View.OnClickListener {
    private val TAG = "torlaza_SettingControlView"
    companion object {
        private val RESOLUTION_COLOR_HIGHLIGHT = Color.parseColor("#0099FF")
        private val RESOLUTION_COLOR_NORMAL = Color.parseColor("#FFFFFF")
        private val MENU_BG_COLOR_VIP = Color.parseColor("#15D173")
        private val MENU_BG_COLOR_NORMAL = Color.parseColor("#FFC300")
        private val MENU_BG_COLOR_NO_VIP = Color.parseColor("#F74C30")
        /**
         * Values that menuState takes; setSettingMenuState resizes the tab only for the first
         * three, and EXPAND is assigned directly by showExpandView once its fade-in ends.
         */
        private val MENU_STATE_NORMAL = 0
        private val MENU_STATE_MIN = 1
        private val MENU_STATE_TOUCH = 2
        private val MENU_STATE_EXPAND = 3
        /**
         * Marks one panel row as selected or not: highlight colour plus a visible check when the
         * current option's pId matches the row's option, otherwise normal colour and an invisible
         * check that keeps its layout space. With a null current option nothing changes, so the
         * row keeps whatever colour and check state it last had.
         */
        fun updateResolutionItem(textView: TextView, checkView: ImageView, option: GameStreamQualityCfg?, checkOption: GameStreamQualityCfg) {
            if (option != null) {
                if (option.pId === checkOption.pId) {
                    textView.setTextColor(RESOLUTION_COLOR_HIGHLIGHT)
                    checkView.visibility = View.VISIBLE
                } else {
                    textView.setTextColor(RESOLUTION_COLOR_NORMAL)
                    checkView.visibility = View.INVISIBLE
                }
            }
        }

        /**
         * Picks the unit from the size in kilobytes and rounds to two decimals by scaling by 100,
         * rounding and dividing back: 1536 gives 1.5 and "1.5M/s", 1048576 gives "1.0G/s", and 500
         * stays "500kb/s".
         */
        fun formatSpeed(speedKB: Long): String {
            return if (speedKB >= 1048576L) {
                java.lang.Float.toString(Math.round(speedKB / 1024f / 1024f * 100f) / 100f) + "G/s"
            } else if (speedKB >= 1024) {
                java.lang.Float.toString(Math.round(speedKB / 1024f * 100f) / 100f) + "M/s"
            } else {
                speedKB.toString() + "kb/s"
            }
        }
    }

    var floatControlListener: FloatControlListener? = null
    var settingMenuView: ImageView? = null
    /**
     * Last pointer position seen in ACTION_MOVE, in this view's coordinates; it positions the tab
     * while dragging and sets the slide-back distance in animateSettingMenuToMin.
     */
    var settingMenuTouchMoveX = 0f
    var settingMenuTouchMoveY = 0f
    /**
     * Position of the last ACTION_DOWN, compared against the move position to tell a drag from a
     * tap.
     */
    var touchDownX = 0f
    var touchDownY = 0f
    /**
     * Set once a move passes the touch slop and cleared after every up or cancel, so a drag ending
     * over the tab never counts as a tap.
     */
    var settingMenuMoved = false
    var expandView: LinearLayout? = null
    var autoResolutionText: TextView? = null
    var normalResolutionText: TextView? = null
    var highResolutionText: TextView? = null
    var superResolutionText: TextView? = null
    var autoResolutionCheck: ImageView? = null
    var normalResolutionCheck: ImageView? = null
    var highResolutionCheck: ImageView? = null
    var superResolutionCheck: ImageView? = null
    var networkText: TextView? = null
    var networkTipText: TextView? = null
    var broadbandText: TextView? = null
    var broadbandTipText: TextView? = null
    var broadbandTitle: TextView? = null
    var closeButton: ImageView? = null
    /**
     * Holds one of the MENU_STATE_* values; taps and hideExpandView/showExpandView branch on it.
     */
    var menuState = 0
    var settingViewInitialized = false
    /**
     * Vertical margin that keeps the dragged tab away from the top and bottom edges; filled in by
     * initSettingView.
     */
    var navBarHeight = 0
    var exitGameButton: View? = null
    var fpsLayout: LinearLayout? = null
    var fpsTextView: TextView? = null
    var currentQuality: GameStreamQualityCfg? = null
    var qualityOptions: List<GameStreamQualityCfg?>? = null
    /**
     * Time of the last click that was accepted, used by onClick to drop clicks arriving within 500
     * ms of it.
     */
    var lastClickTime = 0L

    // Shrinks the setting menu to its minimal form when the delayed message arrives
    val menuHandler = Handler(Looper.getMainLooper(), object : Handler.Callback {
        // Message 255 is the shrink timer set by the NORMAL state, so a tab left alone for five
        // seconds collapses to MIN.
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == 255) {
                setSettingMenuState(MENU_STATE_MIN)
                menuHandler.removeMessages(255)
            }
            return false
        }
    })

    /**
     * Every state change first cancels any pending shrink message, so at most one timer is pending
     * and only the NORMAL branch starts a new one. NORMAL and MIN snap the tab to the left edge
     * but keep its topMargin, so the tab stays at the height where it was last dropped.
     */
    private fun setSettingMenuState(state: Int) {
        QMLog.d(TAG, "setSettingMenuState state:$state")
        menuHandler.removeMessages(255)
        menuState = state
        when (state) {
            MENU_STATE_NORMAL -> {
                val frameLayoutParams = settingMenuView!!.layoutParams as FrameLayout.LayoutParams
                frameLayoutParams.width = (resources.displayMetrics.density * 55).toInt()
                frameLayoutParams.height = (resources.displayMetrics.density * 40).toInt()
                frameLayoutParams.gravity = Gravity.LEFT or Gravity.TOP
                frameLayoutParams.leftMargin = 0
                settingMenuView!!.setImageResource(R.drawable.mini_sdk_torlaza_setting_menu_half)
                settingMenuView!!.layoutParams = frameLayoutParams
                settingMenuView!!.visibility = View.VISIBLE
                // 放置计时器，到时候收缩起来
                menuHandler.sendEmptyMessageDelayed(255, 5000L)
            }
            MENU_STATE_MIN -> {
                val frameLayoutParams2 = settingMenuView!!.layoutParams as FrameLayout.LayoutParams
                frameLayoutParams2.width = (resources.displayMetrics.density * 20).toInt()
                frameLayoutParams2.height = (resources.displayMetrics.density * 40).toInt()
                frameLayoutParams2.gravity = Gravity.LEFT or Gravity.TOP
                frameLayoutParams2.leftMargin = 0
                settingMenuView!!.setImageResource(R.drawable.mini_sdk_torlaza_setting_menu_min)
                settingMenuView!!.layoutParams = frameLayoutParams2
                settingMenuView!!.visibility = View.VISIBLE
            }
            MENU_STATE_TOUCH -> {
                val frameLayoutParams = settingMenuView!!.layoutParams as FrameLayout.LayoutParams
                frameLayoutParams.width = (resources.displayMetrics.density * 60).toInt()
                frameLayoutParams.height = (resources.displayMetrics.density * 40).toInt()
                frameLayoutParams.gravity = Gravity.LEFT or Gravity.TOP
                // Clamps the top margin between navBarHeight and height minus navBarHeight: with
                // navBarHeight 100 and height 1000, a finger at y 50 gives 100 and a finger at y
                // 950 gives 900.
                val y = max(settingMenuTouchMoveY.toInt(), navBarHeight)
                frameLayoutParams.topMargin = min(height - navBarHeight, y)
                // Centres the tab on the finger horizontally: at density 3 the width is 180 px, so
                // a finger at x 400 gives a left margin of 310.
                frameLayoutParams.leftMargin = (settingMenuTouchMoveX.toInt() - frameLayoutParams.width / 2)
                settingMenuView!!.setImageResource(R.drawable.mini_sdk_torlaza_setting_menu_normal)
                settingMenuView!!.layoutParams = frameLayoutParams
                settingMenuView!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Slides the released tab back to the left edge and only then shows it in NORMAL. Within 20 px
     * of the edge it skips the animation and goes straight to MIN.
     */
    fun animateSettingMenuToMin() {
        if (settingMenuTouchMoveX > 20f) {
            QMLog.d(TAG, "animateSettingMenuToMin start, settingMenuTouchMoveX:$settingMenuTouchMoveX")
            val animation: Animation = TranslateAnimation(0f, -settingMenuTouchMoveX, 0f, 0f)
            // The duration works out to the distance itself in milliseconds, capped at 500: a
            // release at x 300 animates for 300 ms, one at x 800 for 500 ms.
            animation.duration = min(500f, settingMenuTouchMoveX / 500f * 500f).toLong()
            animation.setAnimationListener(object : AnimationListenerAdapter() {
                override fun onAnimationEnd(animation: Animation) {
                    QMLog.d(TAG, "animateSettingMenuToMin end")
                    setSettingMenuState(MENU_STATE_NORMAL)
                }
            })
            settingMenuView!!.clearAnimation()
            settingMenuView!!.startAnimation(animation)
        } else {
            setSettingMenuState(MENU_STATE_MIN)
        }
    }

    @JvmName("setFloatControlListenerMember")
    fun setFloatControlListener(floatControlListener: FloatControlListener?) {
        this.floatControlListener = floatControlListener
    }

    /**
     * Fills the four fixed panel rows from the first four entries and hides the text and check of
     * each slot the list doesn't reach; any entries past the fourth are ignored. Each row's tag
     * holds its option for onClick, and an entry that is null within the first four throws.
     */
    fun bindQualityOptions(qualities: List<GameStreamQualityCfg?>) {
        qualityOptions = qualities
        if (qualities.size > 0) {
            qualities[0]!!.let {
                autoResolutionText!!.text = it.pName
                autoResolutionText!!.visibility = View.VISIBLE
                autoResolutionText!!.tag = it
                updateResolutionItem(autoResolutionText!!, autoResolutionCheck!!, currentQuality, it)
            }
        } else {
            autoResolutionText!!.visibility = View.GONE
            autoResolutionCheck!!.visibility = View.GONE
        }
        if (qualities.size > 1) {
            qualities[1]!!.let {
                normalResolutionText!!.text = it.pName
                normalResolutionText!!.visibility = View.VISIBLE
                normalResolutionText!!.tag = it
                updateResolutionItem(normalResolutionText!!, normalResolutionCheck!!, currentQuality, it)
            }
        } else {
            normalResolutionText!!.visibility = View.GONE
            normalResolutionCheck!!.visibility = View.GONE
        }
        if (qualities.size > 2) {
            qualities[2]!!.let {
                highResolutionText!!.text = it.pName
                highResolutionText!!.visibility = View.VISIBLE
                highResolutionText!!.tag = it
                updateResolutionItem(highResolutionText!!, highResolutionCheck!!, currentQuality, it)
            }
        } else {
            highResolutionText!!.visibility = View.GONE
            highResolutionCheck!!.visibility = View.GONE
        }
        if (qualities.size > 3) {
            qualities[3]!!.let {
                superResolutionText!!.text = it.pName
                superResolutionText!!.visibility = View.VISIBLE
                superResolutionText!!.tag = it
                updateResolutionItem(superResolutionText!!, superResolutionCheck!!, currentQuality, it)
            }
        } else {
            superResolutionText!!.visibility = View.GONE
            superResolutionCheck!!.visibility = View.GONE
        }
    }

    /**
     * Returns at once in NORMAL. With hideControlMenu the panel fades out over 300 ms and the tab
     * returns to NORMAL when the fade ends; without it the panel vanishes and the state changes
     * immediately.
     */
    fun hideExpandView(hideControlMenu: Boolean) {
        if (menuState == MENU_STATE_NORMAL) {
            return
        }
        if (hideControlMenu) {
            expandView!!.visibility = View.VISIBLE
            expandView!!.clearAnimation()
            val animationSet: Animation = AlphaAnimation(1f, 0f)
            animationSet.duration = 300L
            animationSet.setAnimationListener(object : AnimationListenerAdapter() {
                override fun onAnimationEnd(animation: Animation) {
                    expandView!!.visibility = View.GONE
                    setSettingMenuState(MENU_STATE_NORMAL)
                }
            })
            expandView!!.startAnimation(animationSet)
            return
        }
        expandView!!.clearAnimation()
        expandView!!.visibility = View.GONE
        setSettingMenuState(MENU_STATE_NORMAL)
    }

    /**
     * Cancels the shrink timer so the tab can't collapse while the panel is showing. menuState
     * becomes EXPAND only when the 300 ms fade ends, so a second call during the fade restarts the
     * animation.
     */
    fun showExpandView() {
        if (menuState == MENU_STATE_EXPAND) {
            return
        }
        menuHandler.removeMessages(255)
        expandView!!.visibility = View.VISIBLE
        expandView!!.clearAnimation()
        val animationSet: Animation = AlphaAnimation(0f, 1f)
        animationSet.duration = 300L
        animationSet.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animation) {
                settingMenuView!!.visibility = View.GONE
                menuState = MENU_STATE_EXPAND
            }
        })
        expandView!!.startAnimation(animationSet)
    }

    /**
     * Guarded by settingViewInitialized, so a repeat call is logged and ignored instead of adding
     * a second panel and tab.
     */
    fun initSettingView() {
        if (settingViewInitialized) {
            QMLog.e(TAG, "initSettingView repeat!")
            return
        }
        expandView = LayoutInflater.from(context)
                .inflate(R.layout.mini_sdk_torlaza_settting_control_expand_view, null) as LinearLayout
        // A click listener on the panel's root means taps on empty panel space reach onClick,
        // which ignores them.
        expandView!!.setOnClickListener(this)
        autoResolutionText = expandView!!.findViewById<View>(R.id.setting_resolution_auto_textview) as TextView
        autoResolutionText!!.setOnClickListener(this)
        normalResolutionText = expandView!!.findViewById<View>(R.id.setting_resolution_normal_textview) as TextView
        normalResolutionText!!.setOnClickListener(this)
        highResolutionText = expandView!!.findViewById<View>(R.id.setting_resolution_high_textview) as TextView
        highResolutionText!!.setOnClickListener(this)
        superResolutionText = expandView!!.findViewById<View>(R.id.setting_resolution_super_textview) as TextView
        superResolutionText!!.setOnClickListener(this)
        autoResolutionCheck = expandView!!.findViewById<View>(R.id.setting_resolution_auto_check) as ImageView
        normalResolutionCheck = expandView!!.findViewById<View>(R.id.setting_resolution_normal_check) as ImageView
        highResolutionCheck = expandView!!.findViewById<View>(R.id.setting_resolution_high_check) as ImageView
        superResolutionCheck = expandView!!.findViewById<View>(R.id.setting_resolution_super_check) as ImageView
        networkText = expandView!!.findViewById<View>(R.id.setting_network_textview) as TextView
        networkTipText = expandView!!.findViewById<View>(R.id.setting_network_tip_textview) as TextView
        broadbandText = expandView!!.findViewById<View>(R.id.setting_broadband_textview) as TextView
        broadbandTipText = expandView!!.findViewById<View>(R.id.setting_broadband_tip_textview) as TextView
        broadbandTitle = expandView!!.findViewById<View>(R.id.broadband_title) as TextView
        closeButton = expandView!!.findViewById<View>(R.id.setting_control_close) as ImageView
        closeButton!!.setOnClickListener(this)
        val density = resources.displayMetrics.density
        // The panel is a fixed 280 dp wide and as tall as its content, centred in this view, and
        // starts hidden.
        val frameLayoutParams = FrameLayout.LayoutParams((density * 280).toInt(),
                LayoutParams.WRAP_CONTENT)
        frameLayoutParams.gravity = Gravity.CENTER
        expandView!!.visibility = View.GONE
        addView(expandView, frameLayoutParams)
        settingMenuView = ImageView(context)
        navBarHeight = DisplayUtil.getNavigationBarHeight(context)
        // Falls back to 50 dp when the utility reports no navigation bar, so the drag clamp and
        // the starting top margin still have a margin.
        if (navBarHeight == 0) {
            navBarHeight = (density * 50).toInt()
        }
        val frameLayoutParams2 = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        frameLayoutParams2.gravity = Gravity.LEFT or Gravity.TOP
        frameLayoutParams2.topMargin = navBarHeight
        settingMenuView!!.scaleType = ImageView.ScaleType.CENTER_CROP
        settingMenuView!!.setImageResource(R.drawable.mini_sdk_torlaza_setting_menu_half)
        addView(settingMenuView, frameLayoutParams2)
        menuState = MENU_STATE_NORMAL
        setSettingMenuState(MENU_STATE_NORMAL)
        // These lookups search this view's descendants, which now include the inflated panel.
        this.exitGameButton = findViewById<View>(R.id.exit_game_button)
        this.fpsLayout = findViewById(R.id.fps_layout)
        this.fpsTextView = findViewById(R.id.fps_textview)
        this.exitGameButton!!.setOnClickListener(this)
        // The exit button and FPS row become visible only when appInfo is present and its verType
        // isn't 3; otherwise their visibility is left unchanged.
        if (this.appInfo != null && this.appInfo.verType != 3) {
            this.exitGameButton!!.visibility = View.VISIBLE
            this.fpsLayout!!.visibility = View.VISIBLE
        }
        settingViewInitialized = true
    }

    override fun onClick(v: View) {
        // The interval is measured from the last click that was accepted, because rejected clicks
        // don't update lastClickTime.
        val currentTimeMillis: Long = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime < 500) {
            QMLog.i(TAG, "click in interval ")
            return
        }
        lastClickTime = currentTimeMillis
        if (v == closeButton) {
            hideExpandView(true)
            return
        }
        if ((v == autoResolutionText || v == normalResolutionText
                        || v == highResolutionText || v == superResolutionText) && (v.tag is GameStreamQualityCfg)) {
            floatControlListener?.also {
                // The listener must be a TorlaZaPage, or the cast throws. If it has no
                // pluginEngine the click does nothing.
                val engine = (it as TorlaZaPage).pluginEngine ?: return
                // Left as an empty string when the option name matches none of the four cases, and
                // sent that way.
                var type: String? = ""
                when (((v.tag) as GameStreamQualityCfg).pName){
                    "\u81ea\u52a8"-> type = "auto"
                    "\u6807\u6e05"->type = "standard"
                    "\u9ad8\u6e05"->type = "hd"
                    "\u8d85\u6e05"->type = "ultra"
                }
                // The chosen type goes to the engine in a single-entry map under the "type" key.
                engine.notifyContext(AppHelper.toSingletonMap(Pair("type", type)), "setResolution", null)
            }
            return
        }
        if (v == settingMenuView) {
            showExpandView()
            return
        }
        // Hides the panel without animation, then casts the listener to TorlaZaPage and asks it to
        // exit; a missing or different listener throws here.
        if (v == exitGameButton) {
            hideExpandView(false)
            (floatControlListener as TorlaZaPage).onExitGame()
            return
        }
    }

    /**
     * Until initSettingView has run, events go straight to the superclass and the menu fields stay
     * unused.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!settingViewInitialized) {
            return super.onTouchEvent(event)
        }
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchDownX = event.x
            touchDownY = event.y
            val hitRect = Rect()
            settingMenuView!!.getHitRect(hitRect)
            // Returning true for a down on the tab claims the gesture, so the move and up events
            // that follow come back to this view.
            if (hitRect.contains(touchDownX.toInt(), touchDownY.toInt())) {
                QMLog.d(TAG, "onTouchEvent in setting Menu")
                return true
            }
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            settingMenuTouchMoveX = event.x
            settingMenuTouchMoveY = event.y
            val config = ViewConfiguration.get(context)
            val threshold = config.scaledTouchSlop.toFloat()
            // A move counts as a drag only once either axis passes the system touch slop; each
            // move after that reapplies TOUCH, so the tab follows the finger.
            if (abs(settingMenuTouchMoveX - touchDownX) > threshold || abs(settingMenuTouchMoveY - touchDownY) > threshold) {
                settingMenuMoved = true
                QMLog.d(TAG, "onTouchEvent has move! settingMenuTouchMoveX:$settingMenuTouchMoveX settingMenuTouchMoveY:$settingMenuTouchMoveY")
                setSettingMenuState(MENU_STATE_TOUCH)
            } else {
                QMLog.d(TAG, "onTouchEvent settingMenuTouchMoveX:$settingMenuTouchMoveX settingMenuTouchMoveY:$settingMenuTouchMoveY")
            }
        } else {
            // A tap without a drag widens a MIN tab to NORMAL, which also restarts the five-second
            // timer, or opens the panel from NORMAL. In any other state the tap does nothing.
            if (event.action == MotionEvent.ACTION_UP && !settingMenuMoved) {
                if (menuState == MENU_STATE_MIN) {
                    setSettingMenuState(MENU_STATE_NORMAL)
                } else if (menuState == MENU_STATE_NORMAL) {
                    showExpandView()
                }
            } else {
                // Reached after a drag ends and also for any other action that gets here, such as
                // a cancel, so the tab always slides back to the edge.
                animateSettingMenuToMin()
            }
            settingMenuMoved = false
        }
        return super.onTouchEvent(event)
    }


}
