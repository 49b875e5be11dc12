/*
 * Holds an owner, a value and a mode, and dispatches on the mode when run. The owner and value
 * must have the types that the chosen branch casts to, or run throws ClassCastException. Any mode
 * other than 0 or 1 falls to the event-log branch, so value must then be a String.
 */
package app.ui.callbacks;

import android.net.Uri;

import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.UserInfoActivity;
import com.evledex.uis.activities.WebActivity;

import java.io.File;

import app.drawable.UiActionRunnable;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.sync.EventLogBuffer;
import app.util.DialogUtil;
import com.evledex.util.FileUtil;
import app.util.UiUtils;

/**
 * Runs one job picked by mode: 0 uploads a picked picture of the user info screen (UI thread),
 * 1 turns a file-chooser result of the web screen into a compressed picture and hands it to the
 * page, 2 sends a batch of event logs.
 */
public final class MultiTaskRunnable implements Runnable {
    public final Object owner;
    public final Object value;
    public final int mode;

    public MultiTaskRunnable(Object owner, Object value, int mode) {
        this.owner = owner;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                final UserInfoActivity activity = (UserInfoActivity) owner;
                DialogUtil.showLoadingDialog(activity, "上传中");
                // The upload reports back through an ApiObserver. Both callbacks dismiss the
                // loading dialog shown above, and a null or failed response counts as a failed
                // upload.
                RequestHelper.uploadImage((File) value, new ApiObserver(activity) {
                    @Override
                    public void onError(Throwable e) {
                        DialogUtil.dismissLoadingDialog();
                        UiUtils.showError("上传失败", e);
                    }

                    @Override
                    public void onNext(Object o) {
                        DialogUtil.dismissLoadingDialog();
                        ResponseTO response = (ResponseTO) o;
                        UiUtils.showToast(response != null && response.success() ? "上传成功" : "上传失败");
                    }
                });
                break;
            }
            case 1: {
                WebActivity activity = (WebActivity) owner;
                Uri uri = (Uri) value;
                // The Uri falls back step by step: if no temp file is made, or compression returns
                // null, the original content Uri is passed on; otherwise the page gets a file Uri
                // of the compressed copy.
                File file = FileUtil.uriToTempleFile(activity, uri);
                String compressed = file != null ? UiUtils.compressShareImage(file.getPath()) : null;
                if (compressed != null) {
                    uri = Uri.fromFile(new File(compressed));
                }
                // The result goes to the UI thread only while the web screen is still alive; a
                // finishing or destroyed activity receives nothing.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(new UiActionRunnable(3, activity, uri));
                }
                break;
            }
            default:
                EventLogBuffer.sendToRemote((String) value);
                break;
        }
    }
}
