/*
 * Shows one category tab as a paged list: loadData requests a page for the tag and fills the
 * shared data list, and tapping an item opens its game's detail page. Tabs at position 3 or later
 * stay empty until setUserVisibleHint first reports them visible; that turns on loadEnabled and
 * schedules a refresh. Whether the list is scrolling is passed on to an optional
 * ScrollStateListener.
 */
package com.evledex.uis.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evledex.tos.CategoryTO;
import com.evledex.tos.CategoryTagTO;
import com.evledex.tos.PageTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.adapters.CategoryAdapter;

import app.dialog.ScrollStateListener;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.util.Navigator;

import java.util.List;

public class CategoryFragment extends BaseListFragment<CategoryTO> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Supplies the id, tag id and source type for every page request; if its tag id is 0, the
     * first item loaded fills it in.
     */
    public CategoryTagTO categoryTag;
    // 当前fragment的index
    public int tabPosition;
    //是否需要UI初始化时加载
    public boolean pendingLoad = true;
    //index大于2的标签页仅在用户可见后加载
    public boolean loadEnabled = false;

    /**
     * Told true for any scroll state except idle; it is cleared in onDestroyView so the listener
     * is not kept after the view is gone.
     */
    public ScrollStateListener scrollListener;

    public CategoryFragment() {
    }

    @SuppressLint("ValidFragment")
    public CategoryFragment(CategoryTagTO categoryTag, int tabPosition) {
        this.categoryTag = categoryTag;
        this.tabPosition = tabPosition;
    }

    @Override
    public final void viewCreated(View parent) {
        super.viewCreated(parent);
        adapter.setOnItemClickListener(this);
        // Registered once per created view, and it reads scrollListener on every state change, so
        // a listener set later still gets updates.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollListener != null) {
                    scrollListener.isScrolling(newState != RecyclerView.SCROLL_STATE_IDLE);
                }
            }
        });
    }

    @Override
    public final BaseQuickAdapter<CategoryTO, BaseViewHolder> createAdapter() {
        return new CategoryAdapter(getActivity(), data);
    }

    @Override
    public final void loadData(final int page) {
        // For tabs at index 3 or later this returns with no request and no onDataLoaded call until
        // the tab has been shown once.
        if (tabPosition > 2 && !loadEnabled) {
            return;
        }
        if (categoryTag == null) {
            return;
        }
        // The page number is captured by the observer so that page 1 can replace the list while
        // later pages add to it.
        RequestHelper.requestCategoryPage(categoryTag.getId(), categoryTag.getCategoryTagId(),
                categoryTag.getGameSourceType(), page, new ApiObserver(this) {
                    @Override
                    public void onError(Throwable t) {
                        // A failed request calls onDataLoaded(false), the same flag that a page
                        // with no more data passes.
                        onDataLoaded(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        PageTO pageData = (PageTO) ((ResponseTO) o).getData();
                        // A response with no page data rolls the page counter back, so the same
                        // page is asked for again on the next load.
                        if (pageData == null) {
                            rollbackPage();
                            return;
                        }
                        if (page == 1) {
                            data.clear();
                        }
                        List list = pageData.getList();
                        if (list != null && list.size() > 0) {
                            // A tag id of 0 takes the tag id of the first item returned, and later
                            // requests use that id.
                            if (categoryTag.getCategoryTagId() == 0) {
                                //标签id为0时取首项的标签id
                                categoryTag.setCategoryTagId(((CategoryTO) list.get(0)).getCategoryTagId());
                            }
                            data.addAll(list);
                        }
                        // This runs even when the page was empty, so a page-1 reply with no items
                        // still clears what was on screen.
                        adapter.notifyDataSetChanged();
                        onDataLoaded(pageData.hasMore());
                    }
                });
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items of type 1 open nothing; every other item needs a non-null game for its app id.
        CategoryTO item = (CategoryTO) data.get(position);
        if (item.getType() == 1) {
            return;
        }
        Navigator.openGameDetail(getActivity(), item.getGame().getAppId());
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first visible call does anything, because pendingLoad is set to false at once.
        if (pendingLoad && isVisibleToUser) {
            pendingLoad = false;
            loadEnabled = true;
            if (tabPosition > 2) {
                // Tabs 0 to 2 are already allowed to load, so only later tabs post a
                // RefreshRunnable here, 200 ms after becoming visible.
                refreshLayout.postDelayed(new RefreshRunnable(this), 200);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        scrollListener = null;
    }
}
