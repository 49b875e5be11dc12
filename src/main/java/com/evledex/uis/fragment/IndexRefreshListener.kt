package com.evledex.uis.fragment

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class IndexRefreshListener(private val fragment: Fragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // Smart cast: this throws ClassCastException if the listener was built with any other
        // fragment.
        fragment as IndexFragment
        fragment.refreshData()
    }
}
