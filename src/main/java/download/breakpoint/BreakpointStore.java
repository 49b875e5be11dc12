/*
 * Defines the contract for persisting download breakpoint state keyed by an integer task id. It
 * covers per-task info with its block ranges, a file-dirty flag, per-block progress offsets and
 * the filename a response reported for a URL.
 */
package download.breakpoint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.download.state.DownloadResult;
import tasks.DownloadTask;
import errors.StoreException;

import java.io.IOException;

public interface BreakpointStore {

    @Nullable
    BreakpointInfo findInfo(@NonNull DownloadTask task, @NonNull BreakpointInfo outputInfo);

    int findId(@NonNull DownloadTask task);

    boolean saveInfo(@NonNull BreakpointInfo info) throws StoreException;

    @NonNull
    BreakpointInfo createInfo(@NonNull DownloadTask task) throws StoreException;

    boolean containsId(int id);

    @Nullable
    BreakpointInfo get(int id);

    boolean markFileDirty(int id);

    boolean clearFileDirty(int id);

    /**
     * Reports the end of task id with its result and an optional IOException cause; each
     * implementation decides what it keeps afterwards.
     */
    void onTaskEnd(int id, @NonNull DownloadResult result, @Nullable IOException e);

    void updateBlockOffset(@NonNull BreakpointInfo info, int blockIndex, long offset)
            throws IOException;

    boolean isResumable();

    void remove(int id);
    
    @Nullable
    String getResponseFilename(String url);

    @Nullable
    void release();

    void sync();
}
