/*
 * Shows one feedback item whose id comes from the intent extra "ID". The screen starts in its
 * loading/error state and asks for the detail only when an id was passed, with
 * FeedbackDetailObserver handling the reply. submitReply sends the user's answer, 2 when b is true
 * and 1 otherwise, under a loading dialog. On success it hides the fix view and the tapped view
 * and shows a toast. A failed response shows the server message, and an error only closes the
 * dialog.
 */
package com.evledex.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;

import com.dorrevik.syg.R;
import com.evledex.tos.ResponseTO;

import app.ui.callbacks.ActionClickListener;
import app.ui.callbacks.FeedbackDetailObserver;

import app.util.DialogUtil;
import app.util.UiUtils;

public class FeedbackDetailActivity extends BaseActivity {
    /**
     * An id of 0 means none was passed, so no detail request is sent.
     */
    private static final int DEFAULT_ID = 0;

    public int feedbackId;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        setTitle2(getString(R.string.feedback_detail));

        showLoadingError();

        Intent intent = getIntent();
        feedbackId = intent.getIntExtra("ID", DEFAULT_ID);
        if (feedbackId != DEFAULT_ID) {
            RequestHelper.send(ApiClient.getServiceB().getFeedbackDetail(feedbackId),
                    new FeedbackDetailObserver(this, this));
        }

        View callHelpView = findViewById(R.id.afd_tv_call_help);
        callHelpView.setOnClickListener(new ActionClickListener(1, this));
    }

    /**
     * v is the view that was tapped; it is hidden only after a successful reply so the user can
     * retry on failure.
     */
    public final void submitReply(final View v, boolean b) {
        DialogUtil.showLoadingDialog(this, "提交中");
        RequestHelper.send(ApiClient.getServiceB().replyFeedback(feedbackId, b ? 2 : 1),
                new ApiObserver<ResponseTO>(this) {
                    @Override
                    public final void onNext(ResponseTO responseTO) {
                        DialogUtil.dismissLoadingDialog();
                        // A null response only closes the dialog, with no toast.
                        if (responseTO != null) {
                            if (responseTO.success()) {
                                findViewById(R.id.afd_tv_fix).setVisibility(View.GONE);
                                v.setVisibility(View.GONE);
                                UiUtils.showToast("已提交");
                            } else {
                                UiUtils.showToast(responseTO.getMsg());
                            }
                        }
                    }

                    @Override
                    public final void onError(Throwable throwable) {
                        DialogUtil.dismissLoadingDialog();
                    }
                });
    }
}
