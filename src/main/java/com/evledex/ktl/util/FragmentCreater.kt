/*
 * Builds the fragment for an index and is told when one is reshown.
 */
package com.evledex.ktl.util

import androidx.fragment.app.Fragment

interface FragmentCreater {
    fun createItem(index: Int): Fragment

    fun showItem(fragment: Fragment)
}
