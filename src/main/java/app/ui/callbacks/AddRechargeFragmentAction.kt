/*
 * Function object that, given a FragmentTransaction, puts the activity's game into the recharge
 * fragment's arguments under "data" and adds that fragment to the layout_recharge container.
 */
package app.ui.callbacks

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.dorrevik.syg.R
import com.evledex.uis.activities.KRechargeActivity

class AddRechargeFragmentAction(private val activity: KRechargeActivity) : (FragmentTransaction) -> Unit {
    override fun invoke(transaction: FragmentTransaction) {
        val fragment = activity.rechargeFragment
        val args = Bundle()
        args.putParcelable("data", activity.game)
        fragment.arguments = args
        transaction.add(R.id.layout_recharge, activity.rechargeFragment)
    }
}
