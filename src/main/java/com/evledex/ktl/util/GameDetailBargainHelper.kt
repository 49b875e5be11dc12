/*
 * Binds the bargain-discount part of a game detail screen and keeps its expiry countdown current.
 * `init` checks the detail through `initDiscount`, which stores it, binds the discount text and
 * registers this helper with the one-minute pulse. On each pulse, `onPulse` calls
 * `refreshEndTime`, which rewrites the remaining time and unregisters once the end time has
 * passed. Click handlers on the discount text, the charge button and the question icon open
 * dialogs or navigate. The end-time view, the discount view and the pulse registration all depend
 * on `discountDetail`.
 */
package com.evledex.ktl.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evledex.R
import com.evledex.datas.AccountManager
import com.evledex.ktl.colorSpan
import com.evledex.ktl.px
import com.evledex.ktl.show
import com.evledex.ktl.sizeSpan
import com.evledex.ktl.timeExpired
import com.evledex.ktl.toDiscountText
import com.evledex.tos.GameDetailBargainTo
import com.evledex.tos.GameDetailTO
import com.evledex.uis.widget.MsgDialog
import app.dialog.ShareCutDiscountDialog
import com.evledex.util.IntentHelper
import com.evledex.util.TimeUtil
import com.evledex.util.track.SygTracker

class GameDetailBargainHelper(val tvDiscount: TextView, val ivQs: ImageView?,
                              val tvCharge: TextView?, val icon: ImageView?,
                              val tvEndTime: TextView) : FixedPulseManager.PulseTask {

    /**
     * Set only by `initDiscount` after validation; while null, `refreshEndTime` does nothing.
     */
    var discountDetail: GameDetailBargainTo? = null

    fun init(gameDetail: GameDetailTO) {
        val detail = gameDetail.bargainDiscountGameDetail
        // An invalid or missing detail leaves every view unbound and adds no click listeners.
        if (!initDiscount(detail)) return
        if (tvCharge != null && icon != null) {
            tvCharge.text = "${detail.minDiscount.toDiscountText()}折充值"
            // The charge button becomes clickable only while further bargaining is possible, that
            // is, while the current discount is still above the minimum. Otherwise it keeps just
            // its label.
            if (detail.finallyDiscount > detail.minDiscount) {
                tvCharge.setOnClickListener {
                    // The checks run in order: not logged in goes to login, an expired offer goes
                    // straight to recharge, and only a live offer opens the share dialog with a
                    // snapshot of the icon.
                    if (!AccountManager.isLogin(tvDiscount.context)) {
                        IntentHelper.toPhoneLogin(tvDiscount.context)
                    } else if (detail.endTime.timeExpired()) {
                        IntentHelper.toRecharge(it.context, gameDetail.resourceTO)
                    } else {
                        ShareCutDiscountDialog(it.context, gameDetail, icon.drawable.toBmp()).show()
                    }
                }
            }
        }
        if (ivQs != null) {
            ivQs.show()
            ivQs.setOnClickListener {
                showTips(it.context, detail.maxChargeLimit.toString())
            }
        }
    }

    /**
     * Returns true only for a non-null detail whose `isValid()` is true. The countdown is
     * registered here, but the end-time text is first filled on the next pulse.
     */
    fun initDiscount(detail: GameDetailBargainTo?): Boolean {
        if (detail?.isValid() != true) {
            return false
        }
        this.discountDetail = detail
        startCountDown()
        tvEndTime.show()
        bindDiscountText(tvDiscount, detail)
        tvDiscount.setOnClickListener {
            showDiscountInfo(it.context, detail)
        }
        return true
    }

    /**
     * Time is measured as device time plus `SygTracker.TIME_DIFF`, so expiry follows the adjusted
     * clock rather than the raw device clock.
     */
    fun refreshEndTime() {
        discountDetail ?: return
        val res = tvEndTime.context.resources
        val gameDetailBargainTo = discountDetail!!
        val endTime = gameDetailBargainTo.endTime
        val curTime = System.currentTimeMillis() + SygTracker.TIME_DIFF
        // Once expired, it shows the expired text, resets the charge label and leaves the pulse,
        // so later pulses stop calling this.
        if (endTime <= curTime) {
            tvEndTime.text = "已过期"
            tvCharge?.text = "充值"
            stopCountDown()
            return
        }
        val hm = TimeUtil.toHm(endTime - curTime)
        tvEndTime.text = SpannableString("折扣有效期将在${hm}后结束").apply {
            val start = indexOf(hm)
            // The whole string is coloured first, then the duration range is recoloured, so the
            // later span wins over that range.
            colorSpan(this, res.getColor(R.color.textNormal), 0, length)
            colorSpan(this, res.getColor(R.color.colorTips), start, start + hm.length)
        }
    }

    fun startCountDown() {
        FixedPulseManager.oneMinutePulse.addTask(this)
    }

    fun stopCountDown() {
        FixedPulseManager.oneMinutePulse.removeTask(this)
    }

    fun showDiscountInfo(context: Context, detail: GameDetailBargainTo) {
        val res = context.resources
        val cd = detail.finallyDiscount.toDiscountText()
        val minDiscount = detail.bargainDiscount.toDiscountText() + "折"
        val count = detail.bargainCount.toString()
        val ssb = SpannableStringBuilder()
        // The `length - 1` bounds keep the spans off the trailing newline.
        ssb.append(SpannableString("当前折扣：${cd}折\n").apply {
            val start = indexOf(cd)
            colorSpan(this, res.getColor(R.color.textSecond), 0, start)
            colorSpan(this, res.getColor(R.color.colorAccent), start, length - 1)
            sizeSpan(this, 22, start, start + cd.length)
        })
        ssb.append(SpannableString("已砍价$minDiscount，助力${count}人\n").apply {
            val start = indexOf(minDiscount)
            sizeSpan(this, 19, 0, length - 1)
            colorSpan(this, res.getColor(R.color.colorAccent), start, start + minDiscount.length)
        })
        val endTime = detail.endTime
        val currentTime = System.currentTimeMillis() + SygTracker.TIME_DIFF
        // Uses the same adjusted clock as `refreshEndTime`, but the dialog text is computed once
        // and does not update while the dialog is open.
        if (endTime <= currentTime) {
            ssb.append("已过期")
        } else {
            val hm = TimeUtil.toHm(endTime - currentTime)
            ssb.append(SpannableString("折扣有效期将在${hm}后结束").apply {
                val start = indexOf(hm)
                colorSpan(this, res.getColor(R.color.textNormal), 0, length)
                colorSpan(this, res.getColor(R.color.colorTips), start, start + hm.length)
            })
        }
        MsgDialog.Builder(context).setTitle("折扣信息").setMessage(ssb).show().msgTextView.apply {
            gravity = Gravity.CENTER
            setLineSpacing(10.px() * 1f, 1.0f)
        }
    }

    fun showTips(context: Context, maxLimit: String) {
        MsgDialog.Builder(context)
                .setTitle("砍价说明")
                .setMessage(context.getString(R.string.cut_tips, maxLimit))
                .show()
    }

    /**
     * Renders at intrinsic size into an `RGB_565` bitmap, which has no alpha, so transparent areas
     * lose their transparency. `Bitmap.createBitmap` throws if either intrinsic dimension is zero
     * or negative, as with drawables that have no intrinsic size.
     */
    fun Drawable.toBmp(): Bitmap {
        val bmp = Bitmap.createBitmap(intrinsicWidth,
                intrinsicHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(bmp)
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        draw(canvas)
        return bmp
    }

    override fun onPulse() {
        refreshEndTime()
    }

    companion object {

        /**
         * Sizes the number at 18 and the text around it at 12. For example, with a discount text
         * of "8.5", the text "当前折扣8.5折" gives start = 4: size 18 covers 4 to 7, and size 12 covers
         * 0 to 4 and 7 to 8.
         */
        @JvmStatic
        fun bindDiscountText(tv: TextView, detail: GameDetailBargainTo) {
            val cd = detail.finallyDiscount.toDiscountText()
            val discountText = "当前折扣${cd}折"
            val ss = SpannableString(discountText).apply {
                val start = indexOf(cd)
                sizeSpan(this, 18, start, start + cd.length)
                sizeSpan(this, 12, 0, start)
                sizeSpan(this, 12, start + cd.length, length)
            }
            tv.text = ss
        }

        @JvmStatic
        fun bindMinDiscountText(tv: TextView, detail: GameDetailBargainTo) {
            val minDiscount = detail.minDiscount.toDiscountText()
            val discountText = "最低${minDiscount}折"
            val ss = SpannableString(discountText).apply {
                val start = indexOf(minDiscount)
                sizeSpan(this, 18, start, start + minDiscount.length)
                sizeSpan(this, 12, 0, start)
                sizeSpan(this, 12, start + minDiscount.length, length)
            }
            tv.text = ss
        }
    }
}
