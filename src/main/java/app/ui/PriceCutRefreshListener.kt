/*
 * A TaskScheduler task that rebinds every row of the given PriceCutAdapter when run.
 */
package app.ui

import app.ui.bargain.TaskScheduler
import com.evledex.uis.adapters.PriceCutAdapter

/**
 * 砍价刷新
 */
class PriceCutRefreshListener(private val mAdapter: PriceCutAdapter) : TaskScheduler.Task {
    override fun run() {
        mAdapter.notifyDataSetChanged()
    }
}
