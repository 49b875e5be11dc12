package app.ui.callbacks;

import com.evledex.download.DownloadInfo;

import java.util.List;

import app.util.DownloadTaskStore;
import io.reactivex.functions.Function;

/**
 * Reads the saved download list; the input value is ignored.
 */
public final class DownloadListLoader implements Function<Integer, List<DownloadInfo>> {
    @Override
    public final List<DownloadInfo> apply(Integer ignored) {
        return DownloadTaskStore.loadDownloadList();
    }
}
