/*
 * Function object that adds only a show step for the recharge fragment to a transaction;
 * committing is up to the caller.
 */
package app.ui.callbacks

import androidx.fragment.app.FragmentTransaction
import com.evledex.uis.activities.KRechargeActivity

class ShowRechargeFragmentAction(private val activity: KRechargeActivity) : (FragmentTransaction) -> Unit {
    override fun invoke(transaction: FragmentTransaction) {
        transaction.show(activity.rechargeFragment)
    }
}
