/*
 * Fragment pager adapter that shows one ImageFragment per string in the list, passing it that
 * string and the shared expanded flag, and gives every page an empty title.
 */
package app.ui;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evledex.uis.fragment.ImageFragment;

import java.util.List;

public final class ListPagerAdapter extends FragmentPagerAdapter {

    public final List<String> titles;
    public final boolean expanded;

    public ListPagerAdapter(FragmentManager fm, List<String> titles, boolean expanded) {
        super(fm);
        this.titles = titles;
        this.expanded = expanded;
    }

    @Override
    public final int getCount() {
        return titles.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // A new fragment is built on each call; FragmentPagerAdapter calls getItem only when no
        // fragment for that position exists yet.
        return new ImageFragment(titles.get(position), expanded);
    }

    @Nullable
    @Override
    public final CharSequence getPageTitle(int position) {
        return "";
    }

}
