/*
 * Backs a three-tab pager for game balance, coins and coupons. Tab titles come from a fixed array,
 * and each tab's fragment is created on first request and then reused.
 */
package com.evledex.uis.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evledex.uis.fragment.GameBanlanceFramgent;
import com.evledex.uis.fragment.GameCoinFragment;
import com.evledex.uis.fragment.GameCouponFragment;

public class MoneyFragmentAdapter extends FragmentPagerAdapter {
    private String[] titles = {"游戏余额", "乐币", "代金劵"};
    /**
     * Holds one cached fragment per tab. Its length must match titles, because getCount reads
     * titles.length.
     */
    private Fragment[] fragments = new Fragment[3];

    public MoneyFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A cached fragment is returned as is. Otherwise one is built for the position and stored,
        // so each tab gets at most one instance per adapter.
        Fragment fragment = fragments[position];
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new GameBanlanceFramgent();
                    break;
                case 1:
                    fragment = new GameCoinFragment();
                    break;
                case 2:
                    fragment = new GameCouponFragment();
                    break;
            }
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
        // Titles are matched by index, so index 1, the coin tab, pairs with GameCoinFragment in
        // getItem.
        return titles[position];
    }
}
