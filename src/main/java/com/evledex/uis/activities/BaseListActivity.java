/*
 * Paged list screen: initView builds the refresh layout, the RecyclerView and the subclass
 * adapter, and by default starts a first refresh. Subclasses fetch one page in loadPage and then
 * call finishLoad or onLoadError. pageNum counts from 1: a pull to refresh resets it to 1,
 * load-more increments it before asking for a page, and an error steps it back.
 */
package com.evledex.uis.activities;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;

import app.ui.callbacks.RefreshRunnable;

import java.util.ArrayList;

/**
 * 通用分页列表页,UI包含底部和顶部刷新
 *
 * @param <T>
 */
public abstract class BaseListActivity<T> extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter<T, BaseViewHolder> adapter;

    /**
     * Created in initView before createAdapter runs, so the adapter can be built over this same
     * list.
     */
    public ArrayList<T> dataList;
    public int pageNum;

    public abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    public abstract void loadPage(int pageNum);

    @Override
    public int getLayoutId() {
        return R.layout.layout_base_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(this);
        // The load-more listener is bound to the RecyclerView so that scrolling near the end
        // triggers onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setHeaderAndEmpty(true);
        //空数据视图
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty, null));
        pageNum = 1;
        // 充值金额页面不自动加载
        if (!(this instanceof KRechargeActivity)) {
            // 下拉刷新
            refreshLayout.post(new RefreshRunnable(this));
        }
    }

    /**
     * Call after dataList has been updated; hasNext false turns load-more off until a later
     * finishLoad passes true.
     */
    public final void finishLoad(boolean hasNext) {
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        adapter.setEnableLoadMore(hasNext);
    }

    /**
     * Example: a failed load of page 3 sets pageNum back to 2, so the next load-more asks for page
     * 3 again. Page 1 stays at 1. Load-more stays off until finishLoad turns it back on.
     */
    public final void onLoadError() {
        refreshLayout.setRefreshing(false);
        adapter.setEnableLoadMore(false);
        if (pageNum > 1) {
            pageNum--;
        }
    }

    /**
     * 上拉加载，下页数据
     */
    @Override
    public final void onLoadMoreRequested() {
        // Pre-increment: with pageNum 2 this requests page 3 and leaves pageNum at 3.
        loadPage(++pageNum);
    }

    /**
     * 下拉刷新
     */
    @Override
    public final void onRefresh() {
        pageNum = 1;
        loadPage(pageNum);
    }
}
