/*
 * Observer for a task signup request on DailyTaskActivity. It always toasts the server message. On
 * success it reports the mission to TrackerHub with the task's fields and the game name. It then
 * marks the row at position as RUNNING and redraws only that row.
 */
package app.ui.callbacks;

import com.evledex.tos.BaseResultTO;
import com.evledex.tos.TaskTO;
import com.evledex.uis.activities.DailyTaskActivity;

import app.net.ApiObserver;
import app.sync.TrackerHub;
import app.util.UiUtils;

/**
 * 任务报名回调
 */
public final class TaskSignupCallback extends ApiObserver {
    public final DailyTaskActivity activity;
    public final TaskTO task;
    /**
     * position must still index this task in activity.tasks when the response arrives.
     */
    public final int position;

    public TaskSignupCallback(DailyTaskActivity activity, Object tag, TaskTO task, int position) {
        super(tag);
        this.activity = activity;
        this.task = task;
        this.position = position;
    }

    @Override
    public void onNext(Object result) {
        BaseResultTO resultData = (BaseResultTO) result;
        UiUtils.showToast(resultData.getMsg());
        if (resultData.success()) {
            TrackerHub.notifyMissionCompleted(
                    task.getTaskType(),
                    task.getDesc(),
                    task.getRewardAmountStr(),
                    String.valueOf(task.getRewardAmount()),
                    activity.gameName.getText().toString()
            );
            ((TaskTO) activity.tasks.get(position)).setMissionStatus("RUNNING");
            activity.adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onError(Throwable e) {
        UiUtils.showToast("报名失败");
    }
}
