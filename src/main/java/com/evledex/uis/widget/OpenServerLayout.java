/*
 * A horizontally scrolling strip that shows server-opening entries from a list inside one
 * LinearLayout child. bindOpenServers hides the strip and its title for an empty list. A single
 * entry spans the view's width. Several entries each take a third of the width and are colored by
 * type, and a ScrollToPageTask is posted when the highlighted entry sits past index 1. All widths
 * come from getWidth(), which is 0 before the first layout. onSizeChanged therefore corrects the
 * single entry or the shared item params once the real width is known, and posts the scroll task
 * again.
 */
package com.evledex.uis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorrevik.syg.R;
import com.evledex.tos.OpenServerTO;

import app.dialog.ScrollToPageTask;

import java.util.List;

public class OpenServerLayout extends HorizontalScrollView {

    /**
     * One params object is shared by every multi-entry item, so changing its width in
     * onSizeChanged resizes them all at once. It is null until the first multi-entry bind.
     */
    public LinearLayout.LayoutParams itemParams;

    /**
     * The only direct child of this scroll view; all entries are added to it.
     */
    public final LinearLayout container;

    public final int accentColor;
    public final int normalColor;
    public final int tipsColor;

    /**
     * Index of the highlighted entry; a value above 1 triggers the posted ScrollToPageTask.
     */
    public int todayIndex;

    public OpenServerLayout(Context context) {
        this(context, null);
    }

    public OpenServerLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpenServerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(false);
        container = new LinearLayout(getContext());
        addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        accentColor = context.getResources().getColor(R.color.colorAccent);
        normalColor = context.getResources().getColor(R.color.textNormal);
        tipsColor = context.getResources().getColor(R.color.textInputTips);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Single-entry mode: the lone child is stretched to the new full width.
        if (container.getChildCount() == 1 && container.getChildAt(0).getLayoutParams().width != w) {
            container.getChildAt(0).getLayoutParams().width = w;
            container.requestLayout();
        }
        // Item width is one third of the view, so w 900 gives 300 per entry.
        if (itemParams != null && itemParams.width != w / 3) {
            // A width of 0 means the bind ran before layout and its posted task got width 0, so
            // the task is posted again with the real width.
            boolean unsized = itemParams.width == 0;
            itemParams.width = w / 3;
            container.requestLayout();
            if (unsized && todayIndex > 1 && container.getChildCount() > 1) {
                post(new ScrollToPageTask(this, itemParams.width));
            }
        }
    }

    private void setOpenServerInfo(OpenServerTO os) {
        View itemView = View.inflate(getContext(), R.layout.layout_open_server_info_one, null);
        TextView tvTime = itemView.findViewById(R.id.tv_open_server_time);
        TextView tvName = itemView.findViewById(R.id.tv_open_server_name);
        tvTime.setText(os.getActivityTimeFormat());
        tvName.setText(os.getInfo());
        // Uses the current width of this view, which is 0 before the first layout; onSizeChanged
        // then sets it.
        container.addView(itemView, new ViewGroup.LayoutParams(getWidth(), ViewGroup.LayoutParams
                .WRAP_CONTENT));
    }

    public final void bindOpenServers(TextView tvOpenServer, List<OpenServerTO> openServerTOS) {
        // A null or empty list hides both this view and the given title view.
        if (openServerTOS == null || openServerTOS.size() == 0) {
            tvOpenServer.setVisibility(GONE);
            setVisibility(GONE);
            return;
        }

        tvOpenServer.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        // Clearing first keeps repeated binds from stacking entries.
        container.removeAllViews();

        if (openServerTOS.size() == 1) {
            setOpenServerInfo(openServerTOS.get(0));
            return;
        }

        int width = getWidth() / 3;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemParams = new LinearLayout.LayoutParams(width, height);
        // todayIndex ends on the today entry, or else on the first unopened one. An unopened entry
        // takes the highlight only while no entry has been highlighted yet.
        todayIndex = 0;
        boolean highlighted = false;
        for (int i = 0, size = openServerTOS.size(); i < size; i++) {
            OpenServerTO os = openServerTOS.get(i);
            View itemView = View.inflate(getContext(), R.layout.item_open_server_info, null);
            TextView tvTime = itemView.findViewById(R.id.tv_open_server_time);
            TextView tvName = itemView.findViewById(R.id.tv_open_server_name);
            View divider = itemView.findViewById(R.id.v_open_server_divider_circle);
            tvTime.setText(os.getActivityTimeFormat());
            tvName.setText(os.getInfo());

            // A today entry always takes the highlight and index, even if an unopened entry was
            // highlighted earlier.
            if ("OPEN_SERVICES_TODAY".equals(os.getType())) {
                todayIndex = i;
                highlighted = true;
                tvTime.setTextColor(accentColor);
                tvName.setTextColor(accentColor);
                divider.setBackgroundResource(R.drawable.bg_circle_blue);
            } else if ("UNOPENED_SERVICES".equals(os.getType())) {
                // With types already-opened, unopened, unopened, todayIndex becomes 1: entry 1
                // gets the accent colors and entry 2 the normal ones. Entries of any other type
                // keep the colors from the inflated layout.
                if (!highlighted) {
                    todayIndex = i;
                    highlighted = true;
                }
                if (todayIndex == i) {
                    tvTime.setTextColor(accentColor);
                    tvName.setTextColor(accentColor);
                    divider.setBackgroundResource(R.drawable.bg_circle_blue);
                } else {
                    tvTime.setTextColor(normalColor);
                    tvName.setTextColor(normalColor);
                    divider.setBackgroundResource(R.drawable.bg_circle_gray);
                }
            } else if ("ALREADY_OPENED_SERVICES".equals(os.getType())) {
                tvTime.setTextColor(tipsColor);
                tvName.setTextColor(tipsColor);
                divider.setBackgroundResource(R.drawable.bg_circle_gray);
            }

            container.addView(itemView, itemParams);
        }

        // Entries at index 0 and 1 post no scroll task.
        if (todayIndex > 1) {
            post(new ScrollToPageTask(this, width));
        }
    }
}
