/*
 * A floating icon inflated from a layout that the user can drag around the screen. While moving,
 * it is kept below the status bar and, when limitY is set, above that limit. On release, if the
 * finger never moved more than 20px on either axis from the press point, it reports a click to
 * iconClickListener. Otherwise it animates horizontally to the nearer screen edge, as it also does
 * on cancel. While locked, all touches are consumed and a lift posts a DelayedRunnable.
 */
package com.evledex.uis.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrevik.syg.R;

import app.common.CommonUtil2;

import app.log.Logger2;

import app.ui.callbacks.DelayedRunnable;

/**
 * Desc 客服图标
 */
public class ServiceDialog extends FrameLayout {

    public static final int DEFAULT_STATE = 0;
    public final TextView closeView;
    public final TextView openView;
    /**
     * Lower bound for the icon's bottom edge; 0 or less turns the bottom clamp off.
     */
    public float limitY;
    /**
     * Touch offset inside the view at press time, subtracted while moving so the grab point stays
     * under the finger.
     */
    public float downX;
    public float downY;
    /**
     * Raw screen coordinates of the press, used only for the 20px click threshold.
     */
    public float rawDownX;
    public float rawDownY;
    public boolean clickable;
    public boolean pressed;
    public boolean dragging;
    public boolean locked = false;
    public OnClickListener iconClickListener;

    public ServiceDialog(@NonNull final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.dialog_service, this);
        closeView = findViewById(R.id.ds_tv_close);
        openView = findViewById(R.id.ds_tv_open);
    }

    // 松手后吸附到屏幕左右边缘
    public final void snapToEdge() {
        dragging = true;
        float start = getX();
        // The icon center is compared with the screen middle. On a 1080px screen with a 100px
        // icon, x 300 gives center 350 and goes to 0, while x 600 gives center 650 and goes to
        // 980.
        float centerPoint = start + getWidth() / 2.0F;
        float screenWidth = CommonUtil2.screenWidth(getContext());
        float destStart = (screenWidth / 2 - centerPoint > 0) ? 0 : screenWidth - getWidth();
        ObjectAnimator oa = ObjectAnimator.ofFloat(ServiceDialog.this,
                "x", getX(), destStart);
        // A 100 ms animation of the x property from the current position to the chosen edge.
        oa.setDuration(100);
        oa.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Logger2.debug("dev", event.getAction() + "");
        if (locked) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                post(new DelayedRunnable(this, 1));
            }
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                rawDownX = event.getRawX();
                rawDownY = event.getRawY();
                pressed = true;
                clickable = true;
                break;

            case MotionEvent.ACTION_MOVE:
                // Pressing at offset 30 inside the view and moving to raw x 500 places the left
                // edge at 470.
                setX(event.getRawX() - downX);
                float y = event.getRawY() - downY;
                float statusBarHeight = CommonUtil2.getStatusBarHeight(getContext());
                if (y < statusBarHeight) {
                    y = statusBarHeight;
                }
                // The bottom clamp runs after the top clamp, so it wins when limitY minus the icon
                // height is above the status bar.
                if (limitY > 0 && (y + getHeight()) > limitY) {
                    y = limitY - getHeight();
                }
                setY(y);
                dragging = true;
                // Once either axis passes 20px, clickable stays false until the next ACTION_DOWN.
                if (Math.abs(event.getRawX() - rawDownX) > 20.0F ||
                        Math.abs(event.getRawY() - rawDownY) > 20.0F) {
                    clickable = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                pressed = false;
                downX = 0;
                downY = 0;
                if (clickable) {
                    if (iconClickListener != null) {
                        iconClickListener.onClick(this);
                    }
                } else {
                    snapToEdge();
                }
                break;

            // A cancelled gesture never counts as a click and always snaps to an edge.
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                downY = 0;
                downX = 0;
                snapToEdge();
                break;
        }
        // Returning true for every action keeps this view receiving the rest of each gesture after
        // ACTION_DOWN.
        return true;
    }

    public void setIconClickListener(OnClickListener iconClickListener) {
        this.iconClickListener = iconClickListener;
    }

    public void setLimitY(float limitY) {
        this.limitY = limitY;
    }
}
