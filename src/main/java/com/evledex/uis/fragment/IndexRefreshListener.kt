/*
 * Turns a swipe-to-refresh into IndexFragment.refreshData; the held fragment must be an
 * IndexFragment, or the cast throws.
 */
package com.evledex.uis.fragment

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog.PrivacyUpdateDialog

class IndexRefreshListener(@JvmField val fragment: Fragment) : SwipeRefreshLayout.OnRefreshListener,
    PrivacyUpdateDialog.PrivacyDialogCallback {

    override fun onRefresh() {
        fragment as IndexFragment
        fragment.refreshData()
    }
}
