package app.tasks;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qqmini.sdk.core.manager.ThreadManager;
import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.model.FloatDragAdInfo;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.launcher.model.ResourcePreCacheInfo;
import com.tencent.qqmini.sdk.launcher.utils.DisplayUtil;

import cooperation.vip.pb.TianShuAccess;

import java.util.ArrayList;

import floatad.FloatDragAdManager;
import floatad.AdClickListener;
import floatad.AdReportTask;

import qm_m.qm_a.qm_b.qm_a.qm_H.qm_b;
import qm_m.qm_a.qm_b.qm_c.qm_k.qm_e.qm_m_2;

/**
 * Runs a job chosen by action. The types of primary and secondary depend on the case.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int action;
    public final Object primary;
    public final Object secondary;

    public MultiTaskRunnable(int action, Object primary, Object secondary) {
        this.action = action;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object secondary = this.secondary;
        Object primary = this.primary;

        switch (action) {
            // Appends k's current progress to the list that ProgressTimerTask reads. The
            // two-argument constructor builds this case.
            case 0: 
                ((ArrayList) primary).add(((ProgressTimerTask) secondary).host.activity.k.getProgress());
                break;


            case 1:
                FloatDragAdManager adManager = (FloatDragAdManager) primary;
                FloatDragAdInfo floatDragAdInfo = (FloatDragAdInfo) secondary;

                // Only one ad view may exist. A second call logs and keeps the existing view until
                // UiActionRunnable case 2 clears adView.
                if (adManager.adView != null) {
                    QMLog.e("FloatDragAdManager", "addAdView fail, already exist");
                    break;
                }

                adManager.adView = new qm_b(adManager.activity, null);
                Drawable drawableResources = ProxyManager.get(MiniAppProxy.class).getDrawable(adManager.activity, floatDragAdInfo.getPictureUrl(), 0, 0, null);
                adManager.adView.setImageDrawable(drawableResources);
                adManager.adView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                qm_b adView = adManager.adView;
                Activity activity = adManager.activity;
                // q and r get 65 dp while the view is laid out at 55 dp. At density 3 that is
                // about 195 px against 165 px.
                float f = DisplayUtil.dip2px(activity, 65.0f);
                float f2 = DisplayUtil.dip2px(activity, 65.0f);
                adView.q = f;
                adView.r = f2;

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.dip2px(activity, 55.0f), DisplayUtil.dip2px(activity, 55.0f));
                params.leftMargin = DisplayUtil.dip2px(activity, 14.5f);
                params.rightMargin = DisplayUtil.dip2px(activity, 14.5f);
                params.topMargin = DisplayUtil.dip2px(activity, 92.5f);
                params.bottomMargin = DisplayUtil.dip2px(activity, 92.5f);
                params.gravity = 8388693;
                adManager.container.addView(adManager.adView, params);

                adManager.adView.setOnClickListener(new AdClickListener(adManager, floatDragAdInfo));

                TianShuAccess.AdItem adItem = floatDragAdInfo.getAdItem();
                String type = floatDragAdInfo.getType();
                // The report is posted to the sub-thread handler, so this thread does not wait on
                // it.
                ThreadManager.getSubThreadHandler().post(new AdReportTask(adItem, type, 101));

                break;
            // Each entry with a non-empty URL uses one of the qm_m_2.e slots, even if its file is
            // already cached. For example, with e = 3 and five valid URLs, only the first three
            // are checked.
            default: 
                qm_m_2 preCacheManager = (qm_m_2) primary;
                MiniAppInfo miniAppInfo = (MiniAppInfo) secondary;

                if (miniAppInfo == null) {
                    break;
                }

                ArrayList<ResourcePreCacheInfo> arrayList = miniAppInfo.resourcePreCacheInfo;
                if (arrayList == null || arrayList.size() <= 0) {
                    break;
                }

                int remaining = qm_m_2.e;
                for (ResourcePreCacheInfo info : miniAppInfo.resourcePreCacheInfo) {
                    if (remaining <= 0) {
                        return;
                    }

                    if (info == null || TextUtils.isEmpty(info.getDataUrl)) {
                        continue;
                    }

                    remaining--;
                    QMLog.i("minisdk-start_PreCacheManager", "[Resource Cache] fetch PreCache url:" + info.getDataUrl + " maxCount:" + qm_m_2.e);
                    // The file name is the URL's hashCode in decimal, so URLs with equal hash
                    // codes map to one path.
                    String str = precache.CachePaths.getFilePath(miniAppInfo.appId, "static", info.getDataUrl.hashCode() + "");
                    if (new java.io.File(str).exists()) {
                        QMLog.i("minisdk-start_PreCacheManager", "[Resource Cache] PreCache already exist. path=" + str);
                        continue;
                    }

                    download.DownloaderImpl downloader = new download.DownloaderImpl();
                    String str2 = info.getDataUrl;
                    downloader.download(str2, null, str, 20, new precache.PreCacheDownloadListener(str2, str));
                }
                break;
        }
    }


    /**
     * This builds the case 0 job. The list goes into primary and the task into secondary.
     */
    public MultiTaskRunnable(ProgressTimerTask host, ArrayList progressValues) {
        this.action = 0;
        this.secondary = host;
        this.primary = progressValues;
    }
}
