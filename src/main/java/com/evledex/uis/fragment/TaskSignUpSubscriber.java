/*
 * Handles the server reply to a task sign-up started from GameTaskFragment: it shows the reply
 * message and, on success, marks that task as running. The stored position must still point at the
 * same task in the owner's list when the reply arrives.
 */
package com.evledex.uis.fragment;

import com.evledex.tos.BaseResultTO;
import com.evledex.tos.TaskTO;

import app.net.ApiObserver;
import app.sync.TrackerHub;
import app.util.UiUtils;

public final class TaskSignUpSubscriber extends ApiObserver {
    public final GameTaskFragment owner;
    public final TaskTO task;
    public final int position;

    public TaskSignUpSubscriber(GameTaskFragment fragment, Object obj, TaskTO taskTO, int i) {
        super(obj);
        this.owner = fragment;
        this.task = taskTO;
        this.position = i;
    }

    @Override
    public final void onError(Throwable th) {
        UiUtils.showToast("报名失败");
    }

    @Override
    public final void onNext(Object obj) {
        BaseResultTO baseResultTO = (BaseResultTO) obj;
        UiUtils.showToast(baseResultTO.getMsg());
        // Success reports the mission with the game's name, so the owner's detail and resource
        // must be non-null; only that row is redrawn.
        if (baseResultTO.success()) {
            TrackerHub.notifyMissionCompleted(this.task.getTaskType(), this.task.getDesc(),
                    this.task.getRewardAmountStr(), String.valueOf(this.task.getRewardAmount()),
                    this.owner.getGameDetail().getResourceTO().getName());
            this.owner.getTasks().get(this.position).setMissionStatus("RUNNING");
            this.owner.adapter.notifyItemChanged(this.position);
        }
    }
}
