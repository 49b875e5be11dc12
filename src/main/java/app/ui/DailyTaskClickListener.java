/*
 * Item-child click handler for a daily-task list that forwards clicks on the status view to the
 * adapter's status-change listener, passing the item position.
 */
package app.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevik.syg.R;
import com.evledex.uis.adapters.DailyTaskAdapter;

public final class DailyTaskClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final DailyTaskAdapter adapter;

    public DailyTaskClickListener(DailyTaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter a, View v, int position) {
        // Clicks on any other child view are ignored, and nothing happens while the adapter has no
        // listener set.
        if (v.getId() == R.id.tv_daily_task_status && adapter.statusChangeListener != null) {
            adapter.statusChangeListener.onStatusChanged(position);
        }
    }
}
