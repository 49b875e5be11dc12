/*
 * Pages through a list of image strings, creating one ImageFragment per entry, with one
 * orientation flag shared by all pages.
 */
package com.evledex.uis.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evledex.uis.fragment.ImageFragment;

import java.util.List;

public class ImagePreviewAdapter extends FragmentPagerAdapter {
    private List<String> items;
    private boolean isVertical;

    public ImagePreviewAdapter(FragmentManager fm, List<String> items, boolean isVertical) {
        super(fm);
        this.items = items;
        this.isVertical = isVertical;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on every call; FragmentPagerAdapter calls this only when the
        // FragmentManager holds no fragment for the position.
        return new ImageFragment(items.get(position), isVertical);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // All pages have an empty title.
        return "";
    }
}
