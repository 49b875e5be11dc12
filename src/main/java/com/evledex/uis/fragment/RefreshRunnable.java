/*
 * Posted by BaseListFragment to show the refresh spinner and load page 1, as a pull-to-refresh
 * would.
 */
package com.evledex.uis.fragment;

public final class RefreshRunnable implements Runnable {
  public final BaseListFragment fragment;

  public RefreshRunnable(BaseListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    final BaseListFragment f = fragment;
    f.refreshLayout.setRefreshing(true);
    f.onRefresh();
  }
}
