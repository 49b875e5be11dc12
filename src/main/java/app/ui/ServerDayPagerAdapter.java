/*
 * Three-page fragment pager adapter whose pages are OpenServerTableFragment instances that differ
 * only in an integer type argument, with fixed page titles. Fragments are created on first request
 * and cached in an array, so each position returns the same instance afterwards.
 */
package app.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evledex.uis.fragment.OpenServerTableFragment;

public final class ServerDayPagerAdapter extends FragmentPagerAdapter {

    public final String[] titles = {"今天", "明天", "即将开服"};
    /**
     * Cache indexed by position; its length must match titles.length, because getCount is taken
     * from titles.
     */
    public final Fragment[] fragments = new Fragment[3];

    public ServerDayPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        return titles.length;
    }

    @Override
    public final Fragment getItem(int position) {
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException at this lookup.
        Fragment f = fragments[position];
        Bundle args = new Bundle();
        if (f == null) {
            // Position maps to the type argument: 0 gives 1, 1 gives 4 and 2 gives 3, so the type
            // values do not follow page order.
            switch (position) {
                case 0:
                    f = new OpenServerTableFragment();
                    args.putInt("type", 1);
                    f.setArguments(args);
                    break;
                case 1:
                    f = new OpenServerTableFragment();
                    args.putInt("type", 4);
                    f.setArguments(args);
                    break;
                case 2:
                    f = new OpenServerTableFragment();
                    args.putInt("type", 3);
                    f.setArguments(args);
                    break;
            }
            fragments[position] = f;
        }
        return f;
    }

    @Nullable
    @Override
    public final CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
