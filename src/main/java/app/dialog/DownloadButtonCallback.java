/*
 * Maps download lifecycle events onto a DownloadButton's status. It keeps the button's current
 * progress except where the event supplies its own value.
 */
package app.dialog;

import com.evledex.download.DownloadCallback;
import com.evledex.download.DownloadStatus;
import com.evledex.uis.widget.DownloadButton;

import com.liulishuo.okdownload.DownloadTask;

/**
 * @Description 下载按钮 监听下载状态接口
 */

public final class DownloadButtonCallback implements DownloadCallback {
    public final DownloadButton button;

    public DownloadButtonCallback(DownloadButton button){
        this.button = button;
    }

    @Override
    public void onStart(DownloadTask task, String downloadKey) {
        button.updateStatus(DownloadStatus.DOWNLOADING, button.getProgress());
    }

    @Override
    public void onError(DownloadTask task, String downloadKey) {
        // An error after some progress shows as paused; with zero progress the button returns to
        // the plain download state.
        if (button.getProgress() != 0) {
            button.updateStatus(DownloadStatus.PAUSE, button.getProgress());
        }else {
            button.updateStatus(DownloadStatus.DOWNLOAD, button.getProgress());
        }
    }

    @Override
    public void onWait(String downloadKey) {
        button.updateStatus(DownloadStatus.WAITING, button.getProgress());
    }

    @Override
    public void onCancel(DownloadTask task, String downloadKey) {
        button.updateStatus(DownloadStatus.PAUSE, button.getProgress());
    }

    @Override
    public void onProgress(DownloadTask task, String downloadKey, int progress, String speed) {
        // The reported progress is passed straight through, and the speed text is not used.
        button.updateStatus(DownloadStatus.DOWNLOADING, progress);
    }

    @Override
    public void onComplete(DownloadTask task, String downloadKey) {
        // Completion forces progress to 100 regardless of the last reported value.
        button.updateStatus(DownloadStatus.DOWNLOADED, 100);
    }
}
