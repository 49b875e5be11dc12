/*
 * Counts down on a TextView once per second from 120 while keeping the view disabled. At the end
 * it restores the get-code text and enables the view again. codeRun starts the loop and continues
 * it through a Handler, and close stops it at the next tick.
 */
package com.evledex.util;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import com.evledex.R;

public class GetCodeCountdown {

    Activity activity;
    TextView textView;
    private Handler mHandler = new Handler();
    private int mTimeLeft;
    boolean isRunning;

    public GetCodeCountdown(Activity activity, TextView textView) {
        this.textView = textView;
        this.activity = activity;
        this.mTimeLeft = 60 * 2;
        isRunning = true;
    }

    public void close() {
        isRunning = false;
    }

    public void codeRun() {
        if (!isRunning) {
            return;
        }
        left();
    }

    private void over() {
        textView.setText(activity.getString(R.string.get_v_code));
        textView.setEnabled(true);
    }

    /**
     * With 2 left, this shows 2 and moves to 1. The next tick shows 1, reaches 0 and at once
     * replaces the text with the get-code label. One more tick is still posted, but codeRun
     * returns on it.
     */
    private void left() {
        textView.setText(activity.getString(R.string.retry_after_seconds, mTimeLeft));
        textView.setEnabled(false);
        if (--mTimeLeft == 0) {
            isRunning = false;
            over();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                codeRun();
            }
        }, 1000);
    }
}
