/*
 * Passes a click on one category tab to the category activity, which selects the tab at the
 * position given when this listener was built.
 */
package app.ui.callbacks;

import android.view.View;

import com.evledex.uis.activities.CategoryActivity;

/**
 * A tap on a category tab selects it.
 */
public final class TabClickListener implements View.OnClickListener {
    public final CategoryActivity activity;
    public final int index;

    public TabClickListener(CategoryActivity categoryActivity, int index) {
        activity = categoryActivity;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        activity.selectTab(index);
    }
}
