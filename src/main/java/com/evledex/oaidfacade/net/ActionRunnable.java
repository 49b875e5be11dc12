/*
 * Runs one deferred action chosen by taskType, using the target and argument captured at
 * construction. Type 0 passes a String result to an IHttpCallback through
 * DefaultHttpExecutor.deliverResult. Type 1 turns a picked image Uri into a temporary file,
 * compresses it and posts the next step to the activity's UI thread. Any other type shows a short
 * toast. Each branch casts target and argument without checks, so a caller must pair them with the
 * matching taskType or run() throws ClassCastException.
 */
package com.evledex.oaidfacade.net;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.evledex.uis.activities.FeedbackActivity;

import app.ui.callbacks.FeedbackUploadRunnable;
import app.ui.callbacks.MessageRunnable;

import com.evledex.util.FileUtil;
import app.util.UiUtils;

import java.io.File;

public final class ActionRunnable implements Runnable {

    public final int taskType;
    public final Object target;
    public final Comparable argument;

    public ActionRunnable(Object taskScope, Comparable comparable, int taskType) {
        this.taskType = taskType;
        this.target = taskScope;
        this.argument = comparable;
    }

    @Override
    public final void run() {
        // taskType selects the action: 0 delivers an HTTP result, 1 handles a picked feedback image, anything else shows a toast
        switch (this.taskType) {
            case 0:
                DefaultHttpExecutor.deliverResult((IHttpCallback) this.target, (String) this.argument);
                return;
            case 1:
                FeedbackActivity activity = (FeedbackActivity) target;
                Uri uri = (Uri) this.argument;
                // File conversion and compression run on the thread executing run(); only the
                // follow-up runnables are posted to the UI thread.
                final File file = FileUtil.uriToTempleFile(activity, uri);
                if (file == null) {
                    // Conversion returned null, so the activity is notified through
                    // MessageRunnable(1) instead of starting an upload.
                    activity.runOnUiThread(new MessageRunnable(1));
                } else {
                    final String outPath = UiUtils.compressShareImage(file.getPath());
                    // The upload step is dropped if the activity is already finishing or
                    // destroyed.
                    if (!activity.isFinishing() && !activity.isDestroyed())
                        activity.runOnUiThread(new FeedbackUploadRunnable(activity, outPath, 0));
                }
                return;
            default:
                Context context = (Context) target;
                String warningMessage = (String) this.argument;
                Toast.makeText(context, warningMessage, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
