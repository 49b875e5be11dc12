package app.ui.bargain

import androidx.fragment.app.Fragment

/**
 * These are the callbacks TabSwitcher uses: create a tab's fragment once, and notify when it is
 * shown again.
 */
interface FragmentProvider {

    fun createFragment(index: Int): Fragment

    fun onFragmentSelected(fragment: Fragment)
}
