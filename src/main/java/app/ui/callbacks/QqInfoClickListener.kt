/*
 * Each click shows a new QsDialog built from the activity and the QQ account string.
 */
package app.ui.callbacks

import android.view.View
import app.dialog.QsDialog
import com.evledex.uis.activities.MainActivity

class QqInfoClickListener(private val activity: MainActivity, private val qqAccount: String, private val qqCharge: String, private val qqProfit: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        QsDialog(activity, qqAccount).show()
    }
}
