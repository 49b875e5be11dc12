/*
 * Shows paged game search results for a keyword, with a floating button over the list. viewCreated
 * runs the base list setup, starts a search and adds the button to the list's parent. It also
 * hooks a scroll listener that slides the button out while scrolling down and back in while
 * scrolling up. search clears the shown results and posts a delayed refresh, and loadData requests
 * 20 results per page, then replaces, appends or rolls back. Tapping a result reports it to every
 * tracker, opens the game's detail screen and tells the host activity the name.
 */
package com.evledex.uis.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.GameTO;
import com.evledex.tos.PageTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.adapters.SearchResultAdapter;

import app.common.CommonUtil2;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.sync.EventTracker;
import app.sync.TrackerHub;
import app.ui.callbacks.MultiActionClickListener;
import app.util.Navigator;

import java.util.ArrayList;

/**
 * 搜索结果，上拉加载更多
 *
 */
public class SearchResultFragment extends BaseListFragment<GameTO> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Pages count from one: the first page requested is INITIAL_PAGE + 1, which loadData treats as
     * a fresh search.
     */
    public static final int INITIAL_PAGE = 0;

    public String keyword;

    public interface OnSearchResultListener {
        void onGameSelected(String keyword);
    }

    public OnSearchResultListener listener;

    public View floatButton;
    /**
     * Total vertical scroll in pixels since the listener was added.
     */
    public float scrollOffset;
    /**
     * Scroll total at the last moment the threshold was crossed; comparing against it gives the
     * scroll direction.
     */
    public float scrollAnchor;
    public boolean floatVisible = true;

    public SearchResultFragment() {}

    @SuppressLint("ValidFragment")
    public SearchResultFragment(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSearchResultListener) {
            listener = (OnSearchResultListener) context;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // data is the list handed to the adapter in createAdapter, so position indexes it
        // directly; a null entry is ignored.
        GameTO game = (GameTO) data.get(position);
        if (game == null) {
            return;
        }
        String keyword = this.keyword;
        String name = game.getName();
        String appId = String.valueOf(game.getAppId());
        // report the clicked search result to every registered tracker
        try {
            for (EventTracker tracker : TrackerHub.eventTrackers) {
                tracker.searchPerformed(keyword, name, appId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Navigator.openGameDetail(getActivity(), game.getAppId());
        if (listener != null) {
            listener.onGameSelected(game.getName());
        }
    }

    @Override
    public final void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
    }

    @Override
    public final void viewCreated(View view) {
        // The base setup must run first, because search and the lines below use adapter,
        // refreshLayout and recyclerView.
        super.viewCreated(view);
        search(keyword);
        adapter.setOnItemClickListener(this);

        // The button is added to the refresh layout's parent, which this cast requires to be a
        // FrameLayout, so it floats above the list at the right, 100dp from the bottom.
        FrameLayout layoutContainer = (FrameLayout) refreshLayout.getParent();
        floatButton = View.inflate(getActivity(), R.layout.layout_float_find_game, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(CommonUtil2.dpToPx(60.0F), CommonUtil2.dpToPx(60.0F));
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        params.bottomMargin = CommonUtil2.dpToPx(100.0F);
        floatButton.setLayoutParams(params);
        floatButton.setOnClickListener(new MultiActionClickListener(10, this));
        layoutContainer.addView(floatButton);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Worked case: with the anchor at 0, scrolling down 120px gives an offset of 120,
                // a gap over 100, so a visible button hides and the anchor moves to 120. Scrolling
                // up 150px then gives -30, below the anchor, so the button shows again. Moves of
                // 100px or less change nothing.
                scrollOffset += dy;
                float delta = Math.abs(scrollOffset - scrollAnchor);
                if (delta > 100) {
                    if (scrollAnchor > scrollOffset && !floatVisible) {
                        floatVisible = true;
                        animateFloatButton();
                    }
                    if (scrollAnchor < scrollOffset && floatVisible) {
                        floatVisible = false;
                        animateFloatButton();
                    }
                    scrollAnchor = scrollOffset;
                }
            }
        });
    }

    public final void animateFloatButton() {
        // Showing slides the button from 60dp right back to its place; hiding slides it from its
        // place 60dp, its own width, to the right.
        float translationX = floatVisible ? 0 : CommonUtil2.dpToPx(60.0F);
        float exceptedX = floatVisible ? CommonUtil2.dpToPx(60.0F) : 0;
        ObjectAnimator animator = ObjectAnimator.ofFloat(floatButton, "translationX", exceptedX, translationX);
        animator.setDuration(300);
        animator.start();
    }

    public final void search(String keyword) {
        this.keyword = keyword;
        if (data != null) {
            // Clearing before notifying empties the list at once, so old results are not shown
            // while the new search loads.
            data.clear();
        }
        adapter.notifyDataSetChanged();
        refreshLayout.postDelayed(new RefreshRunnable(this), 200);
        // A new search always brings the button back into view.
        floatVisible = true;
        animateFloatButton();
    }

    @Override
    public final BaseQuickAdapter<GameTO, BaseViewHolder> createAdapter() {
        return new SearchResultAdapter(getActivity(), data);
    }

    @Override
    public final void loadData(final int page) {
        // The first page shows the loading view and stops the pull-to-refresh spinner.
        if (page == INITIAL_PAGE + 1) {
            showLoading();
            refreshLayout.setRefreshing(false);
        }
        RequestHelper.subscribe(
                ApiClient.getServiceB().searchGames(keyword, page, 20),
                new ApiObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        ResponseTO<PageTO<GameTO>> response = (ResponseTO<PageTO<GameTO>>) o;
                        endLoading();
                        // Old results are dropped only when the first page answers, so a refresh
                        // replaces the list while later pages append.
                        if (page == INITIAL_PAGE + 1 && data.size() > 0) {
                            data.clear();
                        }
                        if (response.success() && response.getData() != null && response.getData().getList() != null) {
                            PageTO<GameTO> pageTO = response.getData();
                            data.addAll(pageTO.getList());
                            onDataLoaded(pageTO.hasMore());
                        } else {
                            // A failed or empty response calls rollbackPage instead of
                            // onDataLoaded, and the adapter is notified so any clearing above is
                            // shown.
                            rollbackPage();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        endLoading();
                        rollbackPage();
                    }
                });
    }
}
