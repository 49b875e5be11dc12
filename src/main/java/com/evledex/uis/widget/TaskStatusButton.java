/*
 * A button whose label, text color and background drawable follow a task status string. setStatus
 * stores the string and calls updateText, which maps each known value to its own look. A null
 * status becomes NOT_ASSIGNED, and unrecognised values get the same look as NOT_ASSIGNED.
 */
package com.evledex.uis.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorrevik.syg.R;

/** 任务按钮 */
public class TaskStatusButton extends AppCompatTextView {

    /**
     * Null until the constructor's updateText call, which replaces it with NOT_ASSIGNED.
     */
    public String status;

    /**
     * Delegates to the two-argument constructor, which runs updateText.
     */
    public TaskStatusButton(Context context) {
        this(context, null);
    }

    public TaskStatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateText();
    }

    public TaskStatusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateText();
    }

    public final void updateText() {
        // A switch on a null String would throw, so null is replaced and stored; setStatus(null)
        // therefore resets to NOT_ASSIGNED.
        if (status == null) {
            status = "NOT_ASSIGNED";
        }
        String text;
        int color;
        int backgroundId;

        switch (status) {
            case "NOT_ASSIGNED":
                text = "报名";
                color = R.color.white;
                backgroundId = R.drawable.bg_task_status_bm;
                break;
            case "RUNNING":
                text = "查看进度";
                color = R.color.colorTips;
                backgroundId = R.drawable.bg_task_status_jxz;
                break;

            case "DONE":

                text = "已完成";
                color = R.color.colorAccent;
                backgroundId = R.drawable.bg_task_status_ywc;
                break;
            case "OVER":
                text = "已结束";
                color = R.color.textSecond;
                backgroundId = R.drawable.bg_task_status_over;
                break;
            case "COUNT_ENOUGH":
                text = "名额已满".toLowerCase();
                color = R.color.textSecond;
                backgroundId = R.drawable.bg_task_status_over;
                break;
            default:
                text = "报名";
                color = R.color.white;
                backgroundId = R.drawable.bg_task_status_bm;
                break;
        }
        setText(text);
        // color holds a resource id and is resolved to a color value here.
        setTextColor(getResources().getColor(color));
        setBackgroundResource(backgroundId);
    }

    public void setStatus(String status) {
        this.status = status;
        updateText();
    }

    /**
     * Reports a status as an int, unlike the String statuses this button displays.
     */
    public interface StatusCallback {
        void onStatusChanged(int status);
    }
}
