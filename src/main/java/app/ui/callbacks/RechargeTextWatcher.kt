/*
 * Watches the recharge search field. Only when the text becomes empty does it hide refreshLayout
 * and commit a transaction that shows the recharge fragment.
 */
package app.ui.callbacks

import android.view.View
import app.dialog.SimpleTextWatcher
import com.evledex.uis.activities.KRechargeActivity

class RechargeTextWatcher(private val activity: KRechargeActivity) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.isEmpty()) {
            activity.refreshLayout.visibility = View.GONE
            activity.commitFragmentTransaction(ShowRechargeFragmentAction(activity))
        }
    }
}
