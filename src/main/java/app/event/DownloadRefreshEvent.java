package app.event;

/**
 * Posted when the state of a download task changes; subscribers refresh their download views.
 */
public final class DownloadRefreshEvent {
}
