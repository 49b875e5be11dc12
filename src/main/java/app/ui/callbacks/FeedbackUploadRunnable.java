/*
 * Runs one of two follow-ups after an image is picked, chosen by mode. Mode 0 takes a processed
 * file path for the feedback screen, closes the loading dialog and, when the path is present,
 * shows an uploading dialog and sends the file with an UploadObserver. Any other mode turns a
 * content Uri into a temporary file for the user-info screen and posts a MultiTaskRunnable with
 * that file to the UI thread.
 */
package app.ui.callbacks;

import android.net.Uri;
import android.text.TextUtils;

import com.evledex.uis.activities.BaseActivity;
import com.evledex.uis.activities.FeedbackActivity;
import com.evledex.uis.activities.UserInfoActivity;

import java.io.File;

import app.net.RequestHelper;
import app.util.DialogUtil;
import com.evledex.util.FileUtil;
import app.util.UiUtils;

public final class FeedbackUploadRunnable implements Runnable {
    /**
     * With 0, value must be a String path and activity a FeedbackActivity; with any other value,
     * value must be a Uri and activity a UserInfoActivity.
     */
    public final int mode;
    public final BaseActivity activity;
    public final Comparable value;

    public FeedbackUploadRunnable(BaseActivity feedbackActivity, Comparable comparable, int paramInt) {
        mode = paramInt;
        activity = feedbackActivity;
        value = comparable;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                FeedbackActivity feedbackActivity = (FeedbackActivity) activity;
                String path = (String) value;
                // The earlier processing dialog is closed before either outcome, so the toast or
                // the new upload dialog does not sit on top of it.
                DialogUtil.dismissLoadingDialog();
                // isEmpty treats a null path and an empty path alike, and both count as a
                // processing failure.
                if (TextUtils.isEmpty(path)) {
                    UiUtils.showToast("图片处理失败");
                } else {
                    DialogUtil.showLoadingDialog(feedbackActivity, "上传中");
                    RequestHelper.uploadImage(new File(path), new UploadObserver(feedbackActivity, feedbackActivity));
                }
            }
            default -> {
                UserInfoActivity userInfoActivity = (UserInfoActivity) activity;
                File localFile = FileUtil.uriToTempleFile(userInfoActivity, (Uri) value);
                // Skips the hand-off when conversion gave no file or the screen is finishing or
                // destroyed, so no UI work is posted to a dead activity.
                if ((localFile != null) && (!userInfoActivity.isFinishing()) && (!userInfoActivity.isDestroyed())) {
                    userInfoActivity.runOnUiThread(new MultiTaskRunnable(userInfoActivity, localFile, 0));
                }
            }
        }
    }
}
