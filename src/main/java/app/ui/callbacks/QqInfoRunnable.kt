/*
 * When run, asks the activity to show its service dialog with the account, charge and profit
 * strings.
 */
package app.ui.callbacks

import com.evledex.uis.activities.MainActivity

class QqInfoRunnable(private val activity: MainActivity, private val qqAccount: String, private val qqCharge: String, private val qqProfit: String) : java.lang.Runnable {
    override fun run() {
        activity.showServiceDialog(qqAccount, qqCharge, qqProfit)
    }
}
