// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.proxy;

import java.util.Map;

/** File downloads of the SDK, carried out by the host. */
public abstract class DownloaderProxy {
    public interface DownloadListener {
        class DownloadResult {
            public String url;
            public int httpStatusCode;
            public long totalSize;
        }

        void onDownloadProgress(float progress, long size, long speed);

        void onDownloadSucceed(int code, String path, DownloadResult result);

        void onDownloadFailed(int code, String msg);
    }

    public abstract boolean download(String url, Map<String, String> headers, String savePath, int timeout, DownloadListener listener);
}
