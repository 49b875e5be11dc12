/*
 * Shows one placeholder child at a time (loading, empty or error), tracked by a state code and the
 * current placeholder view. Each show method returns early when its placeholder is already
 * present. Otherwise it removes the previous placeholder, inflates a fresh one and adds it. Every
 * placeholder gets this view as click listener, whose onClick does nothing.
 */
package com.evledex.uis.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrevik.syg.R;

public class LoadingFramLayout extends FrameLayout implements View.OnClickListener {
    /**
     * 0 means loading, 1 means empty and 2 means error. It is only checked when currentView is
     * non-null, so the initial 0 does not block the first showLoading.
     */
    public int state;
    public View currentView;

    public LoadingFramLayout(@NonNull Context context) {
        super(context);
    }

    public LoadingFramLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingFramLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public final void showEmpty(){
        if (currentView != null) {
            // Re-entering the state already shown is a no-op; a different placeholder is removed
            // before the new one is added.
            if (state != 1) removeView(currentView);
            else return;
        }
        state = 1;
        currentView = View.inflate(getContext(), R.layout.layout_empty, null);
        addView(currentView);
        // Setting a listener makes the placeholder clickable, so it consumes taps instead of
        // passing them to views underneath.
        currentView.setOnClickListener(this);
    }

    public final void showError() {
        if (currentView != null) {
            if (state != 2) removeView(currentView);
            else return;
        }
        state = 2;
        // The error view reuses the empty layout, then replaces its tip text and puts an error
        // image above it.
        currentView = View.inflate(getContext(), R.layout.layout_empty, null);
        TextView tvTips = (TextView) currentView.findViewById(R.id.le_tv_tips);
        tvTips.setText(getContext().getString(R.string.net_err));
        Drawable drawable = getResources().getDrawable(R.drawable.bg_load_err);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvTips.setCompoundDrawables(null, drawable, null, null);
        addView(currentView);
        currentView.setOnClickListener(this);
    }

    public final void showLoading(){
        if (currentView != null) {
            if (state != 0) removeView(currentView);
            else return;
        }
        state = 0;
        currentView = View.inflate(getContext(), R.layout.loading, null);
        addView(currentView);
        currentView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
    }
}
