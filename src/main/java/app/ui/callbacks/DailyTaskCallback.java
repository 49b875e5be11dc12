/*
 * Observer for the task-list request that fills DailyTaskActivity's shared tasks list and adapter,
 * or switches its loading layout to the error state.
 */
package app.ui.callbacks;

import com.evledex.tos.ResponseTO;
import com.evledex.tos.TaskTO;
import com.evledex.uis.activities.DailyTaskActivity;

import java.util.List;

import app.net.ApiObserver;

/**
 * 加载任务列表回调
 */
public final class DailyTaskCallback extends ApiObserver {
    public final DailyTaskActivity activity;

    public DailyTaskCallback(DailyTaskActivity activity, Object tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onNext(Object response) {
        ResponseTO<List<TaskTO>> resultWrap = (ResponseTO<List<TaskTO>>) response;
        // A failed envelope or null data shows the error state and leaves the old tasks untouched.
        if (!resultWrap.success() || resultWrap.getData() == null) {
            activity.loadingLayout.showError();
            return;
        }
        activity.hideLoading();
        // Clear then addAll keeps the same list instance that the adapter reads.
        activity.tasks.clear();
        activity.tasks.addAll(resultWrap.getData());
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
        activity.showLoading2();
    }
}
