/*
 * Adds the owner's screenshot overlay to its container, sets the captured bitmap, and schedules
 * the owner's dismiss task 5000 ms later.
 */
package app.screenrecord;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.tencent.qqmini.sdk.core.manager.ThreadManager;
import com.tencent.qqmini.sdk.launcher.log.QMLog;

public final class SnapshotShowTask implements Runnable {
    public final ScreenshotRecordController owner;
    public final Bitmap snapshot;

    public SnapshotShowTask(ScreenshotRecordController owner, Bitmap snapshot) {
        this.owner = owner;
        this.snapshot = snapshot;
    }

    @Override
    public void run() {
        try {
            // overtimeView is read at run time; if a() cleared it first, this throws and is
            // logged, and no dismiss timer is scheduled.
            owner.container.addView(owner.overtimeView, new RelativeLayout.LayoutParams(-1, -1));
            owner.overtimeView.setScreenSnapshot(snapshot);
            ThreadManager.getUIHandler().postDelayed(owner.overtimeTask, 5000L);
        } catch (Throwable error) {
            QMLog.e("ScreenRecordOvertimeView", error.getMessage());
        }
    }
}
