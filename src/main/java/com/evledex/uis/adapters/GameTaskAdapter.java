/*
 * Binds task rows for a game detail page: description, reward text parsed as HTML, a validity
 * range, a status button and a task type label. The constructor installs a GameTaskClickListener
 * built with this adapter, and convert registers the status button on every bind so its taps reach
 * that listener.
 */
package com.evledex.uis.adapters;

import app.common.CommonUtil2;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.TaskTO;
import com.evledex.uis.widget.TaskStatusButton;

import app.ui.GameTaskClickListener;

import java.util.List;

public class GameTaskAdapter extends BaseQuickAdapter<TaskTO, BaseViewHolder> {

    public TaskStatusButton.StatusCallback statusListener;

    public GameTaskAdapter(@Nullable List<TaskTO> data) {
        super(R.layout.item_game_detail_task, data);
        setOnItemChildClickListener(new GameTaskClickListener(this));
    }

    @Override
    public final void convert(@NonNull BaseViewHolder holder, TaskTO task) {
        holder.setText(R.id.tv_game_task_name, task.getDesc());
        holder.setText(R.id.tv_game_task_rewards, Html.fromHtml(task.getRewardAmountStr()));
        // Both times use yyyy-MM-dd HH:mm and are joined with a hyphen after the fixed prefix.
        holder.setText(R.id.tv_game_task_time_limit, "有效期："
                + CommonUtil2.formatDate(task.getStartTime(), "yyyy-MM-dd HH:mm") + "-"
                + CommonUtil2.formatDate(task.getEndTime(), "yyyy-MM-dd HH:mm"));
        TaskStatusButton taskStatus = holder.getView(R.id.tv_game_task_status);
        //任务状态按钮的点击事件
        holder.addOnClickListener(R.id.tv_game_task_status);
        taskStatus.setStatus(task.getMissionStatus());

        TextView tvTaskType = holder.getView(R.id.igdt_tv_task_type);
        Context context = holder.itemView.getContext();
        int tipsColor = context.getResources().getColor(R.color.colorAccent);
        // These defaults cover every type except 1, which swaps in the colorTips color, the
        // bg_task_type background and the task_game text.
        int btnRes = R.drawable.bg_task_game;
        int textRes = R.string.task_day;
        if (task.getTaskType() == 1) {
            tipsColor = context.getResources().getColor(R.color.colorTips);
            btnRes = R.drawable.bg_task_type;
            textRes = R.string.task_game;
        }
        tvTaskType.setBackground(context.getResources().getDrawable(btnRes));
        tvTaskType.setText(textRes);
        tvTaskType.setTextColor(tipsColor);
    }


}
