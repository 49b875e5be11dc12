/*
 * Runs one of two main-thread jobs, chosen by the constructor used. The first constructor (type 1)
 * builds an overlay ad view in an activity's container, loads its image and schedules its hiding.
 * It also attaches a click listener. The second (type 0) puts the first message string on a
 * RequestTask's loading dialog, and RequestTask.onProgressUpdate posts it to the main looper.
 * payload and target hold different types per mode and are cast back in run.
 */
package app.task;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.FrameLayout;

import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.model.PendantAdInfo;
import com.tencent.qqmini.sdk.launcher.core.proxy.ChannelProxy;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Date;

import useragreement.OverlayHolder;
import useragreement.PendantClickListener;
import useragreement.PendantHideTask;
import useragreement.PendantImageLoadTask;
import useragreement.PendantUtils;

import mini.app.sdk.ui.widget.OverlayView;

public final class PendantAdRunnable implements Runnable {
    /**
     * Only 0 or 1 is assigned; 1 takes the ad branch and anything else takes the message branch.
     */
    public final int type;
    /**
     * Holds an OverlayHolder for type 1 or a String array for type 0; target holds the matching
     * PendantAdInfo or RequestTask.
     */
    public final Object payload;
    public final Object target;

    public PendantAdRunnable(OverlayHolder overlayHolder, PendantAdInfo pendantAdInfo) {
        this.type = 1;
        this.payload = overlayHolder;
        this.target = pendantAdInfo;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default:
                ((RequestTask) this.target).dialogHelper.setMessage(((String[]) this.payload)[0]);
                break;
            case 1:
                OverlayHolder overlayHolder = (OverlayHolder) this.payload;
                PendantAdInfo pendantAdInfo = (PendantAdInfo) this.target;
                // One ad view per holder; a second call logs an error and adds nothing.
                if (overlayHolder.adView != null) {
                    QMLog.e("PendantManager", "addAdView fail, already exist");
                    return;
                }
                QMLog.d("PendantManager", "addAdViewing");
                Activity activity = overlayHolder.activity;
                OverlayView overlayView = new OverlayView(activity, null);
                overlayView.type = 1;
                // The view is stored on the holder before loading, which makes the guard above
                // reject overlapping calls.
                overlayHolder.adView = overlayView;
                MiniAppProxy miniAppProxy = ProxyManager.get(MiniAppProxy.class);
                ChannelProxy channelProxy = ProxyManager.get(ChannelProxy.class);
                Handler handler = OverlayHolder.hideHandler;
                // In pendant mode 1 the pendant URL is used, and a delayed image-load task runs
                // 2000 ms later; other modes show the picture URL once.
                if (PendantUtils.pendantMode == 1) {
                    Drawable drawable = miniAppProxy.getDrawable(overlayHolder.activity, pendantAdInfo.getPendantUrl(), 0, 0, OverlayHolder.defaultDrawable);
                    overlayHolder.adView.setImageDrawable(drawable);
                    OverlayHolder.imageHandler.postDelayed(new PendantImageLoadTask(overlayHolder, miniAppProxy, pendantAdInfo), 2000L);
                } else {
                    Drawable drawable = miniAppProxy.getDrawable(overlayHolder.activity, pendantAdInfo.getPictureUrl(), 0, 0, OverlayHolder.defaultDrawable);
                    overlayHolder.adView.setImageDrawable(drawable);
                }
                // The ad is a 100 dp square, with margins also converted from dp for the current
                // display density.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.dip2px(activity, 100.0f), DisplayUtil.dip2px(activity, 100.0f));
                layoutParams.leftMargin = DisplayUtil.dip2px(activity, 29.0f);
                layoutParams.rightMargin = DisplayUtil.dip2px(activity, 87.0f);
                layoutParams.topMargin = DisplayUtil.dip2px(activity, 0.0f);
                layoutParams.bottomMargin = DisplayUtil.dip2px(activity, 92.5f);
                layoutParams.gravity = 8388661;
                overlayHolder.container.addView(overlayHolder.adView, layoutParams);
                OverlayView adView = overlayHolder.adView;
                // Server time rather than the device clock anchors the schedule, so a wrong local
                // clock does not shift it.
                long serverTime = ProxyManager.get(ChannelProxy.class).getServerTime();
                ArrayList<Date> dates = PendantUtils.getAdDates(new Date(serverTime), pendantAdInfo);
                // With no dates the view is never hidden by this task; otherwise getAdDates must
                // return at least four entries. The hide delay is entry 3 minus entry 0, so a
                // 30-minute gap gives 1,800,000 ms.
                if (dates != null) {
                    Date startDate = dates.get(0);
                    Date endDate = dates.get(3);
                    OverlayHolder.hideHandler.postDelayed(new PendantHideTask(activity, pendantAdInfo, adView), endDate.getTime() - startDate.getTime());
                }
                overlayHolder.adView.setOnClickListener(new PendantClickListener(overlayHolder, pendantAdInfo));
                return;
        }
    }

    /**
     * Message mode: run sets messages[0] on the task's dialog.
     */
    public PendantAdRunnable(RequestTask requestTask, String[] messages) {
        this.type = 0;
        this.target = requestTask;
        this.payload = messages;
    }
}
