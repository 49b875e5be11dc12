/*
 * State-saving fragment pager adapter whose page count and titles come from a list of PageItem
 * objects, while the fragments themselves are built by a supplied factory keyed by position.
 */
package app.ui;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evledex.tos.PageItem;

import java.util.List;

public final class GenericPagerAdapter<T extends PageItem> extends FragmentStatePagerAdapter {

    /**
     * The list sets the page count, so the factory must be able to build a fragment for every
     * index below items.size().
     */
    public final List<T> items;
    public final FragmentFactory factory;

    /**
     * Builds the fragment for one page; the adapter calls it for each position it needs.
     */
    public interface FragmentFactory {
        Fragment getItem(int position);
    }

    public GenericPagerAdapter(FragmentManager fm, List<T> items, FragmentFactory factory) {
        super(fm);
        this.items = items;
        this.factory = factory;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return factory.getItem(position);
    }

    @Nullable
    @Override
    public final CharSequence getPageTitle(int position) {
        // A position at or beyond the list size throws IndexOutOfBoundsException from get.
        return items.get(position).getTitle();
    }
}
