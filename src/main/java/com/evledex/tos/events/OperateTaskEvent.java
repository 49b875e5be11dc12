/*
 * Describes a delete or download action on the task identified by taskKey. The constructor is
 * private, so instances come only from the two static factories, which set operate to one of the
 * TASK_ constants.
 */
package com.evledex.tos.events;

public class OperateTaskEvent {
    public static final int TASK_DELETE = 1;
    public static final int TASK_DOWNLOAD = 2;

    public static final int FROM_DETAIL = 1;
    public static final int FROM_MANAGER = 2;

    public int operate;
    public String taskKey;
    public int from;

    private OperateTaskEvent() {
    }

    /**
     * Leaves from at its default 0, which matches neither FROM_DETAIL nor FROM_MANAGER, so
     * receivers of a delete event should not rely on from.
     */
    public static OperateTaskEvent deleteTask(String key) {
        OperateTaskEvent event = new OperateTaskEvent();
        event.operate = TASK_DELETE;
        event.taskKey = key;
        return event;
    }

    public static OperateTaskEvent downloadTask(String key, int from) {
        OperateTaskEvent event = new OperateTaskEvent();
        event.operate = TASK_DOWNLOAD;
        event.taskKey = key;
        event.from = from;
        return event;
    }
}
