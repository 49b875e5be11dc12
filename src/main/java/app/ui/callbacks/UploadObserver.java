/*
 * Handles the upload result for a feedback image. On success with a non-empty high-resolution URL,
 * it records the URL, inflates a thumbnail with a delete button and inserts it into the image
 * container. Every response and error first closes the loading dialog.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dorrevik.syg.R;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.UplaodTo;
import com.evledex.uis.activities.FeedbackActivity;

import app.image.ImageLoader;
import app.net.ApiObserver;
import app.util.DialogUtil;
import app.util.UiUtils;

public final class UploadObserver extends ApiObserver {
    public final FeedbackActivity activity;

    /**
     * The first activity receives the result and the second goes to ApiObserver;
     * FeedbackUploadRunnable passes the same screen for both.
     */
    public UploadObserver(FeedbackActivity feedbackActivity, FeedbackActivity feedbackActivity2) {
        super(feedbackActivity2);
        activity = feedbackActivity;

    }

    public final void onError(Throwable paramThrowable) {
        DialogUtil.dismissLoadingDialog();
    }

    public final void onNext(Object paramObject) {
        ResponseTO response = (ResponseTO) paramObject;
        // Closed before any check, so the uploading dialog never stays up after a response
        // arrives.
        DialogUtil.dismissLoadingDialog();
        if (response.success()) {
            String hdUrl = ((UplaodTo) response.getData()).getHdUrl();
            if (!TextUtils.isEmpty(hdUrl)) {
                activity.imagePaths.add(hdUrl);
                // Index of the URL just added. Inserting the thumbnail at that index keeps the
                // views in the same order as imagePaths; for example, with two paths already
                // stored, the third thumbnail goes in at index 2.
                int i = activity.imagePaths.size() - 1;
                View localView = LayoutInflater.from(activity).inflate(R.layout.item_img_delete, null);
                ImageView localImageView = (ImageView) localView.findViewById(R.id.iid_iv_img);
                ImageLoader.loadSizedImage(activity, localImageView, hdUrl, R.drawable.img_default);
                UiUtils.setRoundOutline(15, localImageView);
                ((ImageView) localView.findViewById(R.id.iid_iv_delete)).setOnClickListener(new DispatchClickListener(2, activity, localView));
                activity.imageContainer.addView(localView, i);
                // at most three images can be attached
                if (activity.imagePaths.size() >= 3) {
                    UiUtils.hideView(activity.addImageView);
                }
            }
        }
    }
}
