/*
 * Handles a tap on the bargain charge button. A logged-out user is sent to login. Once the
 * bargain's end time has passed on the server-adjusted clock, the tap opens the charge screen for
 * the game's resource. Otherwise the game icon is drawn into a bitmap, and the share-to-cut dialog
 * opens with it.
 */
package app.ui.bargain

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.account.AccountManager
import app.dialog.ShareCutDiscountDialog
import app.sync.EventLogBuffer
import app.util.Navigator
import com.evledex.tos.GameDetailBargainTo
import com.evledex.tos.GameDetailTO

class BargainChargeClickListener(
    val holder: BargainCountdown, val bargain: GameDetailBargainTo,
    val gameDetail: GameDetailTO
) : View.OnClickListener {

    override fun onClick(v: View) {
        val discountView = holder.discountView
        if (!AccountManager.loggedIn) {
            Navigator.openLogin(discountView.context)
        } else {
            // This is the same server-offset clock that BargainCountdown uses, so the button
            // agrees with the countdown text on expiry.
            val now = System.currentTimeMillis() + EventLogBuffer.serverTimeOffsetMs
            val chargeView = holder.chargeView!!
            if (bargain.endTime <= now) {
                Navigator.openCharge(chargeView.context, gameDetail.resourceTO)
            } else {
                val context = chargeView.context
                val drawable = holder.iconView!!.drawable
                // The bitmap takes the drawable's intrinsic size; RGB_565 has no alpha channel, so
                // any transparency in the icon is not kept.
                val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight,
                    Bitmap.Config.RGB_565)
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                drawable.draw(canvas)
                ShareCutDiscountDialog(context, gameDetail, bitmap).show()
            }
        }
    }
}
