/*
 * Keeps the look of custom tab views in step with TabLayout selection by asking the game detail
 * activity to restyle each view as selected or unselected.
 */
package app.ui.callbacks;

import android.view.View;

import com.evledex.uis.activities.GameDetailActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the custom tab views of the game detail page styled as selected or not.
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final GameDetailActivity activity;

    public TabSelectListener(GameDetailActivity gameDetailActivity) {
        activity = gameDetailActivity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // A tab without a custom view is skipped, since there is no view to restyle.
        View view = tab.getCustomView();
        if (view != null) {
            activity.setTabSelected(view, true);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            activity.setTabSelected(view, false);
        }
    }

    /**
     * Reselecting changes nothing, so the tab keeps its current style.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
