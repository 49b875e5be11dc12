/*
 * Runs one small action chosen by an integer type code, casting target and payload to the types
 * that case expects. Type 0 shows a short toast and type 1 hands a location to a consumer. Type 2
 * turns a picked URI into a file, passes its path through UiUtils.compressShareImage, and posts
 * the result to the activity. Any other type answers a WebActivity's pending Uri[] callback.
 */
package app.drawable;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.core.util.Consumer;

import com.evledex.uis.activities.UserInfoActivity;
import com.evledex.uis.activities.WebActivity;

import app.ui.callbacks.MainActionTask;

import app.util.UiUtils;
import com.evledex.util.FileUtil;

import java.io.File;

public final class UiActionRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public UiActionRunnable(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        // If the type code and the objects passed do not match, the casts throw
        // ClassCastException.
        switch (type) {
            case 0:
                Context context = (Context) target;
                String message = (String) payload;
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Consumer<Location> consumer = (Consumer<Location>) target;
                Location location = (Location) payload;
                consumer.accept(location);
                break;

            case 2: {
                UserInfoActivity activity = (UserInfoActivity) target;
                Uri uri = (Uri) payload;
                File file = FileUtil.uriToTempleFile(activity, uri);
                // If the URI cannot be turned into a file, MessageRunnable(1) is posted to the UI
                // thread instead.
                if (file == null) {
                    activity.runOnUiThread(new app.ui.callbacks.MessageRunnable(1));
                } else {
                    String path = file.getPath();
                    String shareImagePath = UiUtils.compressShareImage(path);
                    // Checked after compression because the activity may have closed while that
                    // work ran. Posting to a finished or destroyed activity is skipped.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        break;
                    }
                    activity.runOnUiThread(new MainActionTask(0, activity, shareImagePath));
                }
                break;
            }
            default: {
                WebActivity activity = (WebActivity) target;
                Uri uri = (Uri) payload;
                ValueCallback<Uri[]> mFilePathCallback = activity.mUploadMessageForAndroid5;
                if (mFilePathCallback != null) {
                    // A null URI is passed on as null results, so the pending callback is still
                    // answered.
                    Uri[] results = null;
                    if (uri != null) {
                        results = new Uri[]{uri};
                    }
                    mFilePathCallback.onReceiveValue(results);
                    // Clearing the field means the callback is answered only once, and a later run
                    // with no pending callback does nothing.
                    activity.mUploadMessageForAndroid5 = null;
                }
                break;
            }
        }
    }
}
