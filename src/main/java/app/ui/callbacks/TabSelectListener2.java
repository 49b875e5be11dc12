/*
 * Builds the page fragment for each tab position from the activity's category list entry at that
 * position, together with the position itself.
 */
package app.ui.callbacks;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evledex.uis.activities.CategoryActivity;
import com.evledex.uis.fragment.CategoryFragment;

import app.ui.bargain.FragmentProvider;

/**
 * One CategoryFragment per category tag, in tab order.
 */
public final class TabSelectListener2 implements FragmentProvider {
    public final CategoryActivity activity;

    public TabSelectListener2(CategoryActivity categoryActivity) {
        activity = categoryActivity;
    }

    @NonNull
    @Override
    public final Fragment createFragment(int index) {
        // index must lie within categoryList, or get throws; the list is read only when a page is
        // created.
        return new CategoryFragment(activity.categoryList.get(index), index);
    }

    @Override
    public final void onFragmentSelected(@NonNull Fragment fragment) {
    }
}
