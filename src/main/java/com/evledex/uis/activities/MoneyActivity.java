/*
 * Hosts the wallet screen: a ViewPager of fragments from WalletPagerAdapter with a TabLayout bound
 * to it, opening on the tab index given by EXT_TAB. Tab labels are drawn with custom TextViews so
 * the selected tab can be bold and the others regular.
 */
package com.evledex.uis.activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.ui.WalletPagerAdapter;

import com.dorrevik.syg.R;
import com.google.android.material.tabs.TabLayout;

public class MoneyActivity extends BaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override public final int getLayoutId() { return R.layout.ac_money; }

    @Override public final void initView(@Nullable Bundle savedInstanceState) {
        setTitle2(getString(R.string.my_money_packet));

        viewPager = findViewById(R.id.am_vp_money);

        tabLayout = findViewById(R.id.am_tab_title);
        // The listener is added before setupWithViewPager, so it is already in place when the tabs
        // are created and selected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabReselected(TabLayout.Tab tab) { }

            @Override public void onTabSelected(TabLayout.Tab tab) {
                TextView textView;
                // A tab gets its custom TextView on its first select or unselect event and reuses
                // that view afterwards.
                if (tab.getCustomView() == null) {
                    textView = new TextView(MoneyActivity.this);
                    tab.setCustomView(textView);
                } else {
                    textView = (TextView) tab.getCustomView();
                }

                textView.setGravity(Gravity.CENTER);
                textView.setText(tab.getText());
                // The color state list lets the TextView choose its selected or normal color from
                // its own view state.
                textView.setTextColor(tabLayout.getTabTextColors());
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView;
                if (tab.getCustomView() == null) {
                    textView = new TextView(MoneyActivity.this);
                    tab.setCustomView(textView);
                } else {
                    textView = (TextView) tab.getCustomView();
                }

                textView.setGravity(Gravity.CENTER);
                textView.setText(tab.getText());
                textView.setTypeface(Typeface.DEFAULT);
            }
        });

        WalletPagerAdapter pagerAdapter = new WalletPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps up to two pages on each side of the current one alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.setupWithViewPager(viewPager);

        // A missing EXT_TAB opens the first tab, index 0.
        int currentTab = getIntent().getIntExtra("EXT_TAB", 0);
        viewPager.setCurrentItem(currentTab);
    }
}
