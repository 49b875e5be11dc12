/*
 * A text-view button whose label, rounded background and text color follow a download state. The
 * constructor starts it at DOWNLOAD, and setStatus repaints all three only when the state actually
 * changes. Saving and restoring instance state wrap the TextView's own saved state in a Bundle
 * next to the current status, so the look survives recreation.
 */
package com.evledex.uis.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorrevik.syg.R;
import com.evledex.download.DownloadStatus;
import app.common.CommonUtil2;

import java.io.Serializable;

/** 下载状态按钮 */
public class DownloadStatusButton extends AppCompatTextView {

    /**
     * Null until the constructor's first setStatus call; setStatus compares it by identity to skip
     * repaints.
     */
    public DownloadStatus status;

    public DownloadStatusButton(Context context) {
        this(context, null);
    }

    public DownloadStatusButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadStatusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The field is still null here, so the equality guard in setStatus passes and the initial
        // look is always applied.
        setStatus(DownloadStatus.DOWNLOAD);
    }

    /**
     * Takes a color resource id, not a color value; it is resolved through getResources().getColor
     * before painting.
     */
    public final ShapeDrawable createBackground(int color) {
        float radius = CommonUtil2.dpToPx(60.0F);
        // The eight entries are x and y radii for the four corners, all set to the same 60dp
        // value.
        float[] outerR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape rect = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rect);
        drawable.getPaint().setColor(getResources().getColor(color));
        return drawable;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Assumes the state is the Bundle built by onSaveInstanceState; any other Parcelable type
        // would fail this cast.
        Bundle bundle = (Bundle) state;
        Parcelable superState = bundle.getParcelable("textData");
        super.onRestoreInstanceState(superState);
        Serializable status = bundle.getSerializable("status");
        // Only a non-null saved status is reapplied; the keys read here must match those written
        // in onSaveInstanceState.
        if (status != null) {
            setStatus((DownloadStatus) status);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle bundle = new Bundle();
        bundle.putParcelable("textData", superState);
        bundle.putSerializable("status", status);
        return bundle;
    }

    public void setStatus(DownloadStatus status) {
        if (this.status == status) return;
        this.status = status;
        setText(status.getValue());
        ShapeDrawable background;
        int color;
        // DOWNLOADING gets the pause-button colors and PAUSE gets the tips colors; every other
        // value, including DOWNLOAD, falls to the accent colors.
        switch (status) {
            case DOWNLOADING:
                background = createBackground(R.color.colorPauseBtnBackground);
                color = R.color.textSecond;
                break;
            case PAUSE:
                background = createBackground(R.color.colorTipsLight);
                color = R.color.colorTips;
                break;
            default:
                background = createBackground(R.color.colorAccentLight);
                color = R.color.colorAccent;
                break;
        }
        setBackground(background);
        setTextColor(getContext().getResources().getColor(color));
    }
}
