/*
 * Item-child click handler for a game-task list that forwards clicks on the status view to the
 * adapter's status listener, passing the item position.
 */
package app.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevik.syg.R;
import com.evledex.uis.adapters.GameTaskAdapter;

public final class GameTaskClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final GameTaskAdapter adapter;

    public GameTaskClickListener(GameTaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter a, View v, int position) {
        // Clicks on any other child view are ignored, and nothing happens while the adapter has no
        // listener set.
        if (v.getId() == R.id.tv_game_task_status && adapter.statusListener != null) {
            adapter.statusListener.onStatusChanged(position);
        }
    }
}
