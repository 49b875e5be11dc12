/*
 * Home screen fragment that builds a tabbed pager. The first tab is a fixed recommend page and
 * each further tab comes from a category tag cached as JSON in preferences. viewCreated runs the
 * steps in a fixed order: register with EventBus, fit the header around the status bar, fade the
 * header as the app bar collapses, load tags with initData, build tabs with initPager, then fetch
 * the search config and the downloading count. getItem creates the pages: IndexFragment for
 * position 0 and CategoryFragment for every other position. Download refresh events re-query the
 * count to toggle a red spot, and onDestroyView unregisters from EventBus.
 */
package com.evledex.uis.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorrevik.syg.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evledex.download.DownloadManager;
import com.evledex.tos.CategoryTagTO;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.SearchConfigTO;
import com.evledex.tos.TabTitleTO;
import com.evledex.uis.activities.DownloadManagerActivity;
import com.evledex.uis.activities.SearchActivity;

import app.common.CommonUtil2;
import app.dialog.ScrollStateListener;
import app.event.DownloadRefreshEvent;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.sync.EventTracker;
import app.sync.TrackerHub;
import app.ui.GenericPagerAdapter;
import app.util.AppUtil;
import app.util.GsonHolder;
import app.util.PreferenceUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
@Keep
public class HomeFragment extends BaseLoadingFragment implements GenericPagerAdapter.FragmentFactory, View.OnClickListener,
        ScrollStateListener {

    private ViewPager pager;
    private TabLayout tabLayout;
    private View homeDivider;
    private View layoutHomeHeader;
    private View hasDownloadTaskRedSpot;
    /**
     * Tab titles in pager order: index 0 is the fixed recommend tab, and index i ≥ 1 matches
     * categoryTags.get(i - 1).
     */
    private List<TabTitleTO> pageItems;
    /**
     * Parsed in initData; if parsing yields null, only the first tab exists.
     */
    private List<CategoryTagTO> categoryTags;
    private TextView tvSearch;
    /**
     * Set only by a successful search-config response and passed on to SearchActivity; stays null
     * until then.
     */
    private SearchConfigTO searchConfigTO;

    @Override
    public int getLayoutRes() {
        return R.layout.fr_home;
    }

    @Override
    public void viewCreated(View rootView) {
        try {
            // The check keeps a repeated viewCreated on the same instance from registering twice,
            // which EventBus rejects by throwing.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        layoutHomeHeader = findViewById(R.id.layout_home_header);
        hasDownloadTaskRedSpot = findViewById(R.id.v_has_download_task);
        setHeaderPosition();
        // Collapse distance that drives the header fade, 48dp converted to pixels.
        int headerHeight = CommonUtil2.dpToPx(48.0F);
        ((AppBarLayout) layoutHomeHeader.getParent()).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //设置渐变
                float offset = 1 - Math.abs(verticalOffset) * 1f / headerHeight;
                // verticalOffset is 0 when the app bar is expanded and negative while it
                // collapses; with headerHeight 144px, an offset of -72 gives alpha 0.5 and -144
                // gives 0.
                layoutHomeHeader.setAlpha(offset);
            }
        });
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        pager = (ViewPager) findViewById(R.id.pager_home);
        homeDivider = findViewById(R.id.v_home_divider);
        tvSearch.setOnClickListener(this);
        findViewById(R.id.img_download_manager).setOnClickListener(HomeFragment.this);
        // The list must exist before initData fills it, and initData must run before initPager,
        // which hands the list to the adapter and sets the offscreen limit from its size.
        pageItems = new ArrayList<>();
        initData();
        initPager();
        getSearchConfig();
        judgeHasDownloadTask();
    }

    private void initData() {
        pageItems.add(new TabTitleTO("推荐"));
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
        Type categoryTagsToken = new CategoryTagListToken().getType();
        // With no cached tags the default "[]" parses to an empty list, leaving only the recommend
        // tab.
        String tagStr = preferenceUtil.getString("home_game_tag", "[]");
        categoryTags = (List<CategoryTagTO>) GsonHolder.getGson().fromJson(tagStr, categoryTagsToken);
        if (categoryTags == null) {
            return;
        }
        for (CategoryTagTO categoryTag : categoryTags) {
            pageItems.add(new TabTitleTO(categoryTag.getCategoryTagName()));
        }
    }

    private void initPager() {
        //adapter
        GenericPagerAdapter<TabTitleTO> pageAdapter = new GenericPagerAdapter<>(getChildFragmentManager(),
                pageItems, this);
        pager.setAdapter(pageAdapter);
        // The limit equals the tab count, so every page stays alive once created; with 5 tabs the
        // limit is 5.
        pager.setOffscreenPageLimit(pageItems.size());
        //listen
        tabLayout.setupWithViewPager(pager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs get their custom view only in the loop at the end of initPager, so
                // callbacks for tabs without one are skipped.
                View v = tab.getCustomView();
                if (v == null) {
                    return;
                }
                updateTabStyle(v, true);
                // The tab title is reported to each registered tracker; any exception there is
                // caught so it cannot interrupt tab switching.
                String title = (String) tab.getText();

                try {
                    for (EventTracker eventTracker : (ArrayList<EventTracker>) TrackerHub.eventTrackers) {
                        eventTracker.categoryListViewed(title);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                View v = tab.getCustomView();
                if (v == null) {
                    return;
                }
                updateTabStyle(v, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Read after setupWithViewPager so the initially selected tab gets the selected style when
        // its custom view is installed.
        int currentPos = tabLayout.getSelectedTabPosition();
        for (int i = 0; i < pageItems.size(); i++) {
            TabTitleTO pi = pageItems.get(i);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            tab.setCustomView(inflater.inflate(R.layout.item_tab, null));
            TextView tvItem = tab.getCustomView().findViewById(R.id.tv_tab_item);
            tvItem.setText(pi.getTitle());
            // Each custom view starts with its text set and its style matched to whether it is the
            // current tab.
            updateTabStyle(tab.getCustomView(), (currentPos == i));
        }
    }

    /**
     * 获取搜索配置
     */
    private void getSearchConfig() {
        ApiObserver apiObserver = new ApiObserver(this) {
            @Override
            public void onNext(Object o) {
                ResponseTO<SearchConfigTO> response = (ResponseTO<SearchConfigTO>) o;
                // Only a successful response with data replaces the search hint; on failure or
                // error the default text stays and searchConfigTO stays null.
                if (response.success() && response.getData() != null) {
                    SearchConfigTO searchConfigTO = response.getData();
                    HomeFragment.this.searchConfigTO = searchConfigTO;
                    tvSearch.setText(HomeFragment.this.searchConfigTO.getSearchBarCopy());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        };
        HashMap requestMap = RequestHelper.requestMap;
        RequestHelper.request(ApiClient.getService().getSearchConfig(), apiObserver);
    }

    /**
     * 更新tab的样式
     *
     * @param indicator TabLayout Indicator
     * @param isSelect  当前是否选中
     */
    private void updateTabStyle(View indicator, boolean isSelect) {
        TextView tv = indicator.findViewById(R.id.tv_tab_item);
        ImageView img = indicator.findViewById(R.id.iv_tab_item);
        CharSequence text = tv.getText();
        // A tab titled exactly "BT" shows an image instead of text, big when selected and small
        // otherwise; the text is made INVISIBLE rather than GONE so it still takes up space.
        if (text.equals("BT")) {
            tv.setVisibility(View.INVISIBLE);
            img.setVisibility(View.VISIBLE);
            img.setImageResource(isSelect ? R.drawable.ic_bt_big : R.drawable.ic_bt_small);
        } else {
            tv.setVisibility(View.VISIBLE);
            img.setVisibility(View.INVISIBLE);
            // Selected tabs use accent colour, 26sp and bold; unselected tabs use the secondary
            // text colour, 14sp and normal weight.
            if (isSelect) {
                tv.setTextColor(getResources().getColor(R.color.colorAccent));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                Typeface titleFont = Typeface.defaultFromStyle(Typeface.BOLD);
                tv.setTypeface(titleFont);
            } else {
                tv.setTextColor(getResources().getColor(R.color.textSecond));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                Typeface titleFont = Typeface.defaultFromStyle(Typeface.NORMAL);
                tv.setTypeface(titleFont);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is IndexFragment; position p ≥ 1 builds a CategoryFragment from
        // categoryTags.get(p - 1), so position 3 uses the third tag.
        boolean isIndex = position == 0;
        if (isIndex) {
            return new IndexFragment();
        } else {
            CategoryTagTO to = categoryTags.get(position - 1);
            CategoryFragment fr = new CategoryFragment(to, position);
            // Category pages report their scrolling back through isScrolling, which toggles the
            // divider under the header.
            fr.scrollListener = this;
            return fr;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Mirrors the guarded registration in viewCreated, so the fragment stops receiving
            // events once its views are gone.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread; each download change re-queries the count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadStatusChanged(DownloadRefreshEvent event) {
        judgeHasDownloadTask();
    }

    private void judgeHasDownloadTask() {
        DownloadManager.get().getDownloadingCount().subscribe(new ApiObserver(HomeFragment.this) {
            @Override
            public void onNext(Object o) {
                int downloadingCount = (int) o;
                // The red spot shows while at least one download is in progress and is removed
                // from layout otherwise.
                hasDownloadTaskRedSpot.setVisibility(downloadingCount > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void setHeaderPosition() {
        int statusBarHeight = CommonUtil2.getStatusBarHeight(getActivity());
        //设置状态栏的高度(占位view)
        View statusBarStub = findViewById(R.id.stub_status_bar);
        ViewGroup.LayoutParams layoutParams = statusBarStub.getLayoutParams();
        layoutParams.height = statusBarHeight;
        //设置应用程序标题栏和ViewPager的margin
        View appbarLayout = findViewById(R.id.app_bar_layout);
        ViewGroup.MarginLayoutParams appbarMarginLayout = (ViewGroup.MarginLayoutParams) appbarLayout.getLayoutParams();
        // For example, a 72px status bar gives the placeholder a 72px height, the app bar a 72px
        // top margin and the pager a 72px bottom margin.
        appbarMarginLayout.topMargin = statusBarHeight;
        appbarLayout.setLayoutParams(appbarMarginLayout);
        //设置ViewPager的bottom margin
        View pagerHome = findViewById(R.id.pager_home);
        ViewGroup.MarginLayoutParams pagerMarginLayout = (ViewGroup.MarginLayoutParams) pagerHome.getLayoutParams();
        pagerMarginLayout.bottomMargin = statusBarHeight;
        pagerHome.setLayoutParams(pagerMarginLayout);
    }


    @Override
    public void isScrolling(boolean scrolling) {
        // The divider shows only while a category page reports that it is scrolling.
        homeDivider.setVisibility(scrolling ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity;
        switch (v.getId()) {
            case R.id.tv_search:
                activity = getActivity();
                // searchConfigTO may still be null here if the config request has not succeeded
                // yet.
                AppUtil.startActivitySafely(activity, new Intent(activity, SearchActivity.class).putExtra("data", searchConfigTO));
                break;
            case R.id.img_download_manager:
                activity = getActivity();
                AppUtil.startActivitySafely(activity, new Intent(activity, DownloadManagerActivity.class));
                break;
        }
    }
}
