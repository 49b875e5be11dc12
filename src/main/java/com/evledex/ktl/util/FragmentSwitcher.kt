/*
 * Keeps one lazily created fragment per index in one container and switches by hiding the current
 * one, so hidden fragments keep their state.
 */
package com.evledex.ktl.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

class FragmentSwitcher(val containerId: Int, val size: Int, val fragmentCreater: FragmentCreater) {

    var currentFragment: Fragment? = null

    val fragments: Array<Fragment?> = arrayOfNulls(size)

    fun switchFragment(index: Int, transaction: FragmentTransaction) {
        currentFragment?.let {
            transaction.hide(it)
        }
        // The first visit creates and adds the fragment; later visits show it and notify showItem.
        if (fragments[index] == null) {
            fragments[index] = fragmentCreater.createItem(index)
            transaction.add(containerId, fragments[index]!!)
        } else {
            transaction.show(fragments[index]!!)
            fragmentCreater.showItem(fragments[index]!!)
        }
        currentFragment = fragments[index]
        // This commits the caller's transaction, so each switch needs a fresh one.
        transaction.commit()
    }
}
