/*
 * Possible outcomes of running a download task, either success or why it stopped.
 */
package app.download.state;

public enum DownloadResult {
    COMPLETED, ERROR, CANCELED, FILE_BUSY, SAME_TASK_BUSY, PRE_ALLOCATE_FAILED
}
