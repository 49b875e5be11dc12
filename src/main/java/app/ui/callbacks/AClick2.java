package app.ui.callbacks;

import android.view.View;

import com.evledex.uis.activities.FeedbackDetailActivity;

/**
 * Fix-bar button of a replied feedback: type 0 reports the problem as not solved.
 */
public final class AClick2 implements View.OnClickListener {
    public final int type;
    public final FeedbackDetailActivity activity;
    public final View fixBar;

    public AClick2(int type, FeedbackDetailActivity feedbackDetailActivity, View fixBar) {
        this.type = type;
        activity = feedbackDetailActivity;
        this.fixBar = fixBar;
    }

    @Override
    public final void onClick(View v) {
        activity.submitReply(fixBar, type != 0);
    }
}
