/*
 * Three-page fragment pager adapter for GameBalanceFragment, GameCoinFragment and
 * GameCouponFragment pages with fixed titles; each fragment is built on first request and cached,
 * so later calls for the same position return that instance.
 */
package app.ui;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.evledex.uis.fragment.GameBalanceFragment;
import com.evledex.uis.fragment.GameCoinFragment;
import com.evledex.uis.fragment.GameCouponFragment;

public final class WalletPagerAdapter extends FragmentPagerAdapter {

    public final String[] titles = {"游戏余额", "乐币", "代金劵"};
    /**
     * Cache indexed by position, sized to match the three titles that set getCount.
     */
    public final Fragment[] fragments = new Fragment[3];

    public WalletPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        return titles.length;
    }

    @Override
    public final Fragment getItem(int position) {
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException at this lookup.
        if (fragments[position] == null) {
            Fragment f = null;
            // Position 0 maps to GameBalanceFragment, 1 to GameCoinFragment and 2 to
            // GameCouponFragment.
            switch (position) {
                case 0:
                    f = new GameBalanceFragment();
                    break;
                case 1:
                    f = new GameCoinFragment();
                    break;
                case 2:
                    f = new GameCouponFragment();
                    break;
            }
            fragments[position] = f;
        }
        return fragments[position];
    }

    @Nullable
    @Override
    public final CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
