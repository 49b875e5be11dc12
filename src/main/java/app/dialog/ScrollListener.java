/*
 * Keeps the GiftDialog's tab selection in step with its gift list's scroll position and carries
 * out requested jumps. On idle, or on a zero-delta scroll callback, it picks the tab from the
 * first visible item, then runs and clears owner.pendingTask. A non-negative
 * owner.pendingScrollPos is consumed on the next onScrolled and becomes a smooth scroll bringing
 * that item's top to the list top.
 */
package app.dialog;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 处理打开特定page的状态
 */

public final class ScrollListener extends RecyclerView.OnScrollListener {

    public final GiftDialog owner;
    public final LinearLayoutManager layoutManager;

    public ScrollListener(GiftDialog owner, LinearLayoutManager layoutManager) {
        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    public void handleScrollIdle() {
        // 获取第一个可见的view的位置
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        // Positions beyond gifts.size() select tab 1. For example, with 5 gifts, first visible
        // position 6 selects tab 1, while 5 still selects tab 0.
        if (firstItemPosition > owner.gifts.size()) {
            owner.selectTab(1);
        } else {
            owner.selectTab(0);
        }
        // The pending task runs once, after the tab is chosen, and is then cleared.
        if (owner.pendingTask != null) {
            owner.pendingTask.run();
            owner.pendingTask = null;
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (RecyclerView.SCROLL_STATE_IDLE == newState) {
            //滚动停止时
            handleScrollIdle();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // A zero-delta callback, e.g. from a layout pass, is handled like scroll idle.
        if (dx == 0 && dy == 0) {
            handleScrollIdle();
        }

        //判断selectedPos,是否选择了确定pos,若选择了确定pos,
        // 跳转到该页面
        if (owner.pendingScrollPos >= 0) {
            int pos = owner.pendingScrollPos;
            // Reset to -1 at once, so each requested jump is tried only once.
            owner.pendingScrollPos = -1;
            int index = pos - layoutManager.findFirstVisibleItemPosition();
            // Only works if the target is laid out: with first visible 3 and pos 5, child 2 is
            // used; otherwise nothing scrolls.
            if (index >= 0 && index < recyclerView.getChildCount()) {
                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(index).getTop());
            }
        }
    }
}
