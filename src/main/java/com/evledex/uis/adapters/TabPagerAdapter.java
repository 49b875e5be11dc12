/*
 * Adapts a list of PageItem to a FragmentStatePagerAdapter. Titles and the page count come from
 * the list, while the fragments come from a PageFragmentItem callback that the caller supplies.
 */
package com.evledex.uis.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evledex.tos.PageItem;

import java.util.List;

public class TabPagerAdapter <T extends PageItem> extends FragmentStatePagerAdapter {

    private List<T> pageItems;
    private PageFragmentItem pageFragmentItem;

    public TabPagerAdapter(FragmentManager fm, List<T> pageItems, PageFragmentItem pageFragmentItem) {
        super(fm);
        this.pageItems = pageItems;
        this.pageFragmentItem = pageFragmentItem;
    }

    @Override
    public Fragment getItem(int position) {
        // The callback must return a fragment for every position below pageItems.size(). The
        // adapter caches nothing, and FragmentStatePagerAdapter may ask again for a page it has
        // destroyed.
        return pageFragmentItem.getItem(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageItems.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return pageItems.size();
    }

    public interface PageFragmentItem {
        Fragment getItem(int position);
    }
}
