/*
 * Backs a three-tab pager of OpenServerFragment pages for today, tomorrow and upcoming servers.
 * Each page learns its tab through an int "type" argument, and each fragment is cached after it is
 * first built.
 */
package com.evledex.uis.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evledex.uis.fragment.OpenServerFragment;

/**
 * 描述：开服信息适配器
 */

public class OpenServerAdapter extends FragmentPagerAdapter {
    private String[] titles = {"今天", "明天", "即将开服"};
    private Fragment[] fragments = new Fragment[3];

    public OpenServerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments[position];
        // A Bundle is created on every call but is used only when the fragment for this position
        // is not cached yet.
        Bundle bundle = new Bundle();
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new OpenServerFragment();
                    // Positions map to type values 0→1, 1→4 and 2→3, so the type cannot be derived
                    // from the position and must stay paired here.
                    bundle.putInt("type", 1);
                    fragment.setArguments(bundle);
                    break;
                case 1:
                    fragment = new OpenServerFragment();
                    bundle.putInt("type", 4);
                    fragment.setArguments(bundle);
                    break;
                case 2:
                    fragment = new OpenServerFragment();
                    bundle.putInt("type", 3);
                    fragment.setArguments(bundle);
                    break;
            }
            // Because of this cache, the arguments are set only once per tab for the adapter's
            // lifetime.
            fragments[position] = fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
