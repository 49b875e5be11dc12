/*
 * Shows one tab's fragment at a time in a single transaction. The current fragment is hidden, and
 * the target is added on first use or shown again with the provider notified. The transaction is
 * then committed.
 */
package app.ui.bargain

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

class TabSwitcher(
    val containerId: Int,
    size: Int,
    val provider: FragmentProvider
) {

    val fragments = arrayOfNulls<Fragment>(size)
    var current: Fragment? = null

    fun showTab(index: Int, transaction: FragmentTransaction) {
        current?.let { transaction.hide(it) }
        if (fragments[index] == null) {
            fragments[index] = provider.createFragment(index)
            transaction.add(containerId, fragments[index]!!)
        } else {
            transaction.show(fragments[index]!!)
            provider.onFragmentSelected(fragments[index]!!)
        }
        current = fragments[index]
        // commitAllowingStateLoss lets the switch go through even after state has been saved, but
        // the change may then be lost when the state is restored.
        transaction.commitAllowingStateLoss()
    }
}
