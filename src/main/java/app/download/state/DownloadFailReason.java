/*
 * Reasons a download can fail: stale task data, a missing file, an unsupported output stream, or
 * server responses that contradict the saved task.
 */
package app.download.state;

public enum DownloadFailReason {
	/**
	 * 任务信息脏了
	 */
	INFO_DIRTY,
	FILE_NOT_EXIST,
	OUTPUT_STREAM_NOT_SUPPORT,
	/**
	 * ifMatch失败
	 */
	RESPONSE_ETAG_CHANGED,
	/**
	 * 412：任务信息冲突
	 */
	RESPONSE_PRECONDITION_FAILED,
	/**
	 * 201（Created）：range不为0
	 */
	RESPONSE_CREATED_RANGE_NOT_FROM_0,
	/**
	 * 205（Reset Content）：range不为0
	 */
	RESPONSE_RESET_RANGE_NOT_FROM_0,
	/**
	 * 响应头Content-Length发生改变
	 */
	CONTENT_LENGTH_CHANGED
}
