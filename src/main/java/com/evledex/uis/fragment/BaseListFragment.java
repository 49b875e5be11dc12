/*
 * Paged list screen built from a SwipeRefreshLayout around a RecyclerView, driven by a
 * BaseQuickAdapter that the subclass creates. Pull-to-refresh resets page to 1 and load-more
 * increments it; both call the subclass's loadData. The subclass then reports back through
 * onDataLoaded on success or rollbackPage on failure. The first refresh starts 200 ms after the
 * view is created, through RefreshRunnable.
 */
package com.evledex.uis.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.SygApp;

import java.util.ArrayList;

public abstract class BaseListFragment<T> extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

  public SwipeRefreshLayout refreshLayout;
  public RecyclerView recyclerView;
  public ArrayList<T> data;
  public BaseQuickAdapter<T, BaseViewHolder> adapter;
  public int page;
  /**
   * Stays true until the first onDataLoaded, so the adapter shows no empty view before any result
   * has arrived.
   */
  public boolean emptyViewPending = true;

  @Override
  public final int getLayoutRes() {
    return R.layout.layout_base_list;
  }

  /**
   * 当数据加载之后触发一些操作，在每页数据加载之后调用
   */
  public final void onDataLoaded(boolean canLoadMore) {
    refreshLayout.setRefreshing(false);
    adapter.notifyDataSetChanged();
    adapter.loadMoreComplete();
    // canLoadMore false stops further onLoadMoreRequested calls, for example after the last page.
    adapter.setEnableLoadMore(canLoadMore);
    if (emptyViewPending) {
      //第一次请求数据完成后设置空页面
      View view = LayoutInflater.from(SygApp.instance).inflate(R.layout.layout_empty, null);
      adapter.setEmptyView(view);
      emptyViewPending = false;
    }
  }

  public abstract void loadData(int page);

  /**
   * Undoes the increment from onLoadMoreRequested after a failed load, without going below 1. For
   * example, a failed page 3 leaves page at 2, and a failed refresh keeps 1.
   */
  public final void rollbackPage() {
    refreshLayout.setRefreshing(false);
    if (page > 1) {
      page--;
    }
  }

  public abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

  @Override
  public final void onLoadMoreRequested() {
    page++;
    loadData(page);
  }

  @Override
  public final void onRefresh() {
    page = 1;
    loadData(page);
  }

  @Override
  public void viewCreated(View view) {
    refreshLayout = mRootView.findViewById(R.id.refresh_layout);
    recyclerView = mRootView.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    data = new ArrayList<>();
    adapter = createAdapter();
    recyclerView.setAdapter(adapter);

    refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
    refreshLayout.setOnRefreshListener(this);
    adapter.setOnLoadMoreListener(this, recyclerView);
    adapter.setHeaderAndEmpty(true);
    page = 1;
    // The delay lets the layout settle before the spinner is shown and page 1 is requested.
    refreshLayout.postDelayed(new RefreshRunnable(this), 200);
  }
}
