package app.screenrecord;

import android.app.Activity;

import com.tencent.qqmini.sdk.core.manager.ThreadManager;

import album.AlbumSaver;
import album.SaveToAlbumTask;
import miniapp.task.PermissionRequester;

/** Saves the record to the album on the disk IO pool once the write permission is granted. */
public final class WriteAlbumPermissionCallback implements PermissionRequester.Callback {
    public final ScreenshotRecordController owner;

    public WriteAlbumPermissionCallback(ScreenshotRecordController owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean granted) {
        // A denial drops the save silently, with no retry or message.
        if (!granted) {
            return;
        }
        // Read at grant time, so it reflects the owner's latest startRecord call.
        String path = owner.recordPath;
        // Requires the owner's miniAppContext, which startRecord only uses to request permission
        // when it is set.
        Activity activity = owner.miniAppContext.getAttachedActivity();
        String tag = AlbumSaver.TAG;
        ThreadManager.executeOnDiskIOThreadPool(new SaveToAlbumTask(activity, path));
    }
}
