/*
 * Binds daily task rows: the description, reward text parsed as HTML, a validity period, and a
 * status button whose taps reach the DailyTaskClickListener registered in the constructor.
 */
package com.evledex.uis.adapters;

import app.common.CommonUtil2;

import android.text.Html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.TaskTO;
import com.evledex.uis.widget.TaskStatusButton;

import app.ui.DailyTaskClickListener;

import java.util.ArrayList;

public class DailyTaskAdapter extends BaseQuickAdapter<TaskTO, BaseViewHolder> {
    public TaskStatusButton.StatusCallback statusChangeListener;

    public DailyTaskAdapter(@Nullable ArrayList<TaskTO> data) {
        super(R.layout.item_daily_task, data);
        // The child-click listener is set once here; convert only marks which child views report
        // clicks.
        setOnItemChildClickListener(new DailyTaskClickListener(this));
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, TaskTO item) {
        helper.setText(R.id.tv_daily_task_name, item.getDesc());
        // The reward string carries HTML markup, so it is parsed into styled text rather than
        // shown raw.
        helper.setText(R.id.tv_daily_task_rewards, Html.fromHtml(item.getRewardAmountStr()));
        String startTime = CommonUtil2.formatDate(item.getStartTime(), "yyyy-MM-dd HH:mm");
        String endTime = CommonUtil2.formatDate(item.getEndTime(), "yyyy-MM-dd HH:mm");
        // Shows 有效期 (valid period) followed by start-end, each formatted as year-month-day
        // hour:minute.
        helper.setText(R.id.tv_daily_task_time_limit, "有效期：" + startTime + "-" + endTime);
        TaskStatusButton button = helper.getView(R.id.tv_daily_task_status);
        // Registers the status button as a clickable child, so its taps are delivered to the item
        // child click listener.
        helper.addOnClickListener(R.id.tv_daily_task_status);
        button.setStatus(item.getMissionStatus());
    }


}
