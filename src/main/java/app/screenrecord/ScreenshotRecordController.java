/*
 * Takes a screenshot from the engine and shows it in an overlay that closes on click or after 5
 * seconds, and on each start asks for write permission and saves the recording at the given path
 * to the album. attach must supply the engine first, or startRecord returns false. The overlay is
 * created here but added to the container by SnapshotShowTask on the UI handler, and the dismiss
 * timer is the single overtimeTask instance shared by both classes.
 */
package app.screenrecord;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tencent.mobileqq.triton.TritonEngine;
import com.tencent.mobileqq.triton.engine.ScreenShotCallback;
import com.tencent.qqmini.minigame.R;
import com.tencent.qqmini.sdk.core.manager.ThreadManager;
import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;
import com.tencent.qqmini.sdk.launcher.core.IScreenRecord;
import com.tencent.qqmini.sdk.launcher.model.MiniAppBaseInfo;
import com.tencent.qqmini.sdk.widget.MiniToast;

import album.AlbumSaver;
import album.SaveToAlbumTask;
import miniapp.task.PermissionRequester;
import qm_m.qm_a.qm_b.qm_a.vconsole.qm_8;
import torlaza.page.BaseGamePage;

/**
 * Screen-shot (timeout + write-album) mode.
 * <p>
 * Engine captures a Bitmap → shows it in an overlay → auto-dismiss after 5s;
 * the record is saved to the album once WRITE_EXTERNAL_STORAGE is granted.
 */
public final class ScreenshotRecordController implements RecordController, qm_8.a_2 {

    public TritonEngine engine;
    public IMiniAppContext miniAppContext;
    public IScreenRecord screenRecord;
    public qm_8 overtimeView;
    public PreviewRecordController previewController;
    public String recordPath;
    /**
     * A single instance, so removeCallbacks in startRecord can cancel a dismiss that is still
     * pending.
     */
    public final OvertimeTask overtimeTask = new OvertimeTask();
    public final ViewGroup container;

    public ScreenshotRecordController(ViewGroup container) {
        this.container = container;
    }

    final class OvertimeTask implements Runnable {
        @Override
        public void run() {
            a();
        }
    }

    /**
     * Returns true when an overlay was removed or when a preview controller is set; in the latter
     * case the preview controller's own result is not checked.
     */
    @Override
    public boolean a() {
        boolean r = false;
        if (overtimeView != null && container != null) {
            container.removeView(overtimeView);
            overtimeView = null;
            r = true;
        }
        if (previewController != null) {
            previewController.a();
            r = true;
        }
        return r;
    }

    @Override
    public boolean startRecord(String filePath, boolean saveToAlbum) {
        // Returns false with no side effects when not attached or when there is no container.
        if (engine == null || container == null) {
            return false;
        }
        recordPath = filePath;
        if (miniAppContext != null) {
            MiniToast.makeText(container.getContext(),
                    container.getContext().getResources().getString(R.string.mini_game_screen_record_max_time_3min),
                    1).show();
            // The container's context is cast to Activity, so a container built from another
            // context type throws here.
            PermissionRequester writeTask = new PermissionRequester(
                    (Activity) container.getContext(),
                    new WriteAlbumPermissionCallback(this),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MiniAppBaseInfo info = miniAppContext.getMiniAppInfo();
            // Without app info the record is saved on the disk IO pool without asking; with it, a
            // permission dialog shows the app's name and icon, and WriteAlbumPermissionCallback
            // saves only on grant.
            if (info == null) {
                String path = recordPath;
                Activity activity = miniAppContext.getAttachedActivity();
                String tag = AlbumSaver.TAG;
                ThreadManager.executeOnDiskIOThreadPool(new SaveToAlbumTask(activity, path));
            } else {
                String appName = info.name;
                String iconUrl = info.iconUrl;
                String title = container.getContext().getString(R.string.mini_sdk_permission_dialog_write_album_title);
                String content = container.getContext().getString(R.string.mini_sdk_permission_dialog_write_album_content);
                writeTask.request(appName, iconUrl, title, content);
            }
        }
        // Cancels the previous run's timer and drops its overlay first; otherwise a timer still
        // pending from an earlier start would fire a() and remove the new overlay early.
        ThreadManager.getUIHandler().removeCallbacks(overtimeTask);
        if (overtimeView != null) {
            container.removeView(overtimeView);
        }
        overtimeView = new qm_8(container.getContext());
        overtimeView.setClickListener(this);
        engine.takeScreenShot(new ScreenShotCallback() {
            @Override
            public void onGetScreenShot(@NonNull Object obj) {
                // Non-Bitmap or recycled results are ignored, so no overlay is added and no
                // dismiss timer is set.
                if (obj instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) obj;
                    if (bitmap != null && !bitmap.isRecycled()) {
                        ThreadManager.getUIHandler().post(new SnapshotShowTask(
                                ScreenshotRecordController.this, bitmap));
                    }
                }
            }
        });
        return true;
    }

    @Override
    public void attach(BaseGamePage context, TritonEngine engine, IScreenRecord screenRecord) {
        this.miniAppContext = context;
        this.engine = engine;
        this.screenRecord = screenRecord;
    }
}
