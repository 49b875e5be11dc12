package app.ui.callbacks;

import android.content.DialogInterface;

import com.evledex.uis.activities.GameDetailActivity;

/**
 * "I got it" in the tourist-mode tip: closes the tip and starts the download.
 */
public final class AutoDownloadClickListener implements DialogInterface.OnClickListener {
    public final GameDetailActivity activity;

    public AutoDownloadClickListener(GameDetailActivity gameDetailActivity) {
        activity = gameDetailActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.downloadButton.performClick();
    }
}
