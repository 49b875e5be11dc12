/*
 * Shows the home feed as a list fetched in one request and turns item taps into game detail or web
 * navigation. It reports scroll state to an optional callback. While registered on EventBus, it
 * shows a re-login prompt when an account-check event arrives, including one posted before
 * registration.
 */
package com.evledex.uis.fragment;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evledex.R;
import com.evledex.datas.CheckAccountEvent;
import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.tos.IndexTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.adapters.IndexAdapter;
import com.evledex.uis.widget.HomeScrollCallback;
import com.evledex.util.IntentHelper;
import com.evledex.util.LoginHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends BaseListFragment<IndexTO>
    implements BaseQuickAdapter.OnItemClickListener {
  private HomeScrollCallback callback;

  /**
   * 设置滚动状态回调
   */
  public void setCallback(HomeScrollCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared together with the view so the callback does not outlive it; the scroll listener
    // checks for null before using it.
    callback = null;
  }

  @Override
  public void viewCreated(View view) {
    super.viewCreated(view);
    // 把背景设置灰色
    recyclerView.setBackgroundColor(Color.parseColor("#efefef"));
    adapter.setOnItemClickListener(this);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (callback != null) {
          // State 0 is RecyclerView's idle state, so dragging and settling both report true.
          callback.isScrolling(newState != 0);
        }
      }
    });
    // A recreated view finds the fragment still registered (it unregisters in onDestroy).
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected BaseQuickAdapter<IndexTO, BaseViewHolder> getAdapter() {
    return new IndexAdapter(getActivity(), items);
  }

  @Override
  protected void loadData(int page) {
    // Each load fetches the whole feed and replaces items, so a refresh never appends.
    SygNetService.getGameIndexData(new BaseObserver<ResponseTO<List<IndexTO>>>(this) {
      @Override
      public void onNext(ResponseTO<List<IndexTO>> responseTO) {
        if (!responseTO.success()) {
          refreshFailed();
          return;
        }
        List<IndexTO> data = responseTO.getData();
        items.clear();
        items.addAll(data);
        refreshOk(false);
      }

      @Override
      public void onError(Throwable e) {
        refreshFailed();
      }
    });
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // -1 means no game navigation: LINK ads open the web page instead, and other types or jump
    // types do nothing.
    int appId = -1;
    IndexTO indexTO = items.get(position);
    int type = indexTO.getType();
    if (7 == type) {// 游戏
      appId = indexTO.getGame().getAppId();
    } else if (1 == type) {
      if ("GAME".equals(indexTO.getAdJumpType())) {
        // The ad's app id is cast to int to fit toGameDetail.
        appId = (int) indexTO.getAppId();
      } else if ("LINK".equals(indexTO.getAdJumpType())) {// 跳转链接
        IntentHelper.toWeb(getActivity(), indexTO.getLink(), "");
      }
    }
    if (appId != -1) {
      IntentHelper.toGameDetail(getActivity(), appId);
    }
  }

  /**
   * Sticky, so an event posted before registration is delivered on register; removing it
   * afterwards keeps a later registration from showing the prompt again.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void checkAccount(CheckAccountEvent event) {
    Snackbar snackbar
        = Snackbar.make(recyclerView, R.string.change_account_tips, Snackbar.LENGTH_LONG);
    // The action logs the user out and starts a new login.
    snackbar.setAction(R.string.relogin, v -> new LoginHelper().logoutAndReLogin(getContext()));
    snackbar.show();
    EventBus.getDefault().removeStickyEvent(event);
  }
}
