/*
 * Shows a tabbed screen: initView hands a ServerDayPagerAdapter to the ViewPager, and
 * setupWithViewPager makes the TabLayout draw its tabs from that pager and follow its page
 * changes.
 */
package com.evledex.uis.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.ui.ServerDayPagerAdapter;

import com.dorrevik.syg.R;
import com.google.android.material.tabs.TabLayout;

public class OpenServerTableActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public final int getLayoutId() {
        return R.layout.ac_open_server_table;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        setTitle2("开服表");
        tabLayout = findViewById(R.id.aost_tab_title);
        viewPager = findViewById(R.id.aost_vp_money);
        ServerDayPagerAdapter adapter = new ServerDayPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps two pages on each side of the visible one alive, so moving between nearby tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public final boolean isCategoryScreen() {
        return true;
    }
}
