/*
 * A function object that hides the activity's rechargeFragment within whatever FragmentTransaction
 * it is given.
 */
package app.ui.callbacks

import androidx.fragment.app.FragmentTransaction
import com.evledex.uis.activities.KRechargeActivity

class HideRechargeFragmentAction(private val activity: KRechargeActivity) : (FragmentTransaction) -> Unit {
    override fun invoke(p1: FragmentTransaction) {
        p1.hide(activity.rechargeFragment)
    }
}
