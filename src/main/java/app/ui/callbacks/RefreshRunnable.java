package app.ui.callbacks;

import com.evledex.uis.activities.BaseListActivity;

/**
 * Shows the refresh spinner and loads page 1 of a list screen; posted to its refresh layout.
 */
public final class RefreshRunnable implements Runnable {
    public final BaseListActivity activity;

    public RefreshRunnable(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.onRefresh();
    }
}
