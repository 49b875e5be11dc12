package app.request;

/**
 * The one shared TaskManager.
 */
public final class TaskManagerHolder {
    public static final TaskManager instance = new TaskManager();

    private TaskManagerHolder() {
    }
}
