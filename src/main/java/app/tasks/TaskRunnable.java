package app.tasks;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.text.TextUtils;
import android.view.View;

import com.bramelio.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity;
import com.bramelio.plugin.presenter.BasePresenter;
import com.bramelio.plugin.presenter.PayMethodActivity;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.ui.SubMsgPermissionSettingFragment;

import java.io.File;

import video.VideoPresenter;
import payflow.PayFlowController;
import loader.PayLoader;
import hex.HexTable;
import runtime.DeferredTask;
import storage.FileUtil;

/**
 * Runs one of several unrelated jobs chosen by action. The target must be the type its case casts
 * to, or run throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final int action;
    public final Object target;

    public TaskRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }
    @Override
    public final void run() {
        // This is read once up front and used by cases 1 and 2.
        PayLoader payLoader = HexTable.payLoader;
        int action = this.action;
        Object target = this.target;

        switch (action) {
            case 0: 
                // Poll until WeChat becomes the foreground app
                while (true) {
                    WeChatNotifyActivity activity = (WeChatNotifyActivity) target;
                    // The loop ends once h or f_2 is set. Because h is set below before message 0
                    // is posted, the message goes to u once per detection.
                    if (activity.h || activity.f_2) {
                        return;
                    }

                    ActivityManager mActivityManager = (ActivityManager) activity.getSystemService("activity");
                    // get(0) throws if the system returns no running tasks.
                    ComponentName cn = mActivityManager.getRunningTasks(1).get(0).topActivity;
                    activity.h = !TextUtils.isEmpty("com.tencent.mm") && "com.tencent.mm".equals(cn.getPackageName());

                    if (activity.h) {
                        activity.u.sendEmptyMessage(0);
                    } else {
                        try {
                            // The foreground check is repeated every 20 ms. An interrupt ends
                            // polling without posting anything.
                            Thread.sleep(20L);
                        } catch (InterruptedException unused) {
                            return;
                        }
                    }
                }
            // The target is an ActionRunnable whose primary is a FloatView, as queued by
            // ActionRunnable case 0.
            case 1: 
                PayFlowController.INSTANCE.finishFlow();
                ActionRunnable MultiTask = (ActionRunnable) target;
                BasePresenter.d();
                payLoader.dismiss();
                ((FloatView) MultiTask.primary).activity.g = false;
                return;
            // This case resets the flow instead of finishing it.
            case 2: 
                PayFlowController.INSTANCE.resetFlow();
                payLoader.dismiss();
                ((PayMethodActivity) ((ActionRunnable) target).primary).getClass();
                BasePresenter.d();
                return;
            case 3: 
                FileUtil.delete(((File) target).getAbsolutePath(), false);
                return;
            case 4: 
                QMLog.i("minisdk-start_RuntimeState", "tryShowUpdateX5OnMsgRouteDone");
                DeferredTask.tryShowUpdateX5((DeferredTask) target);
                return;
            case 5: 
                SubMsgPermissionSettingFragment fragment = (SubMsgPermissionSettingFragment) target;
                fragment.onceSubMsgTips.setVisibility(View.VISIBLE);
                fragment.onceSubMsgTips.setText("\u5141\u8bb8\u53d1\u9001\u4e00\u6b21\u4ee5\u4e0b\u6d88\u606f");
                SubMsgPermissionSettingFragment.qm_d(fragment).setVisibility(View.VISIBLE);
                SubMsgPermissionSettingFragment.qm_d(fragment).setAdapter(SubMsgPermissionSettingFragment.qm_b(fragment));
                return;
            // The saved position is in seconds, so 12.5 becomes 12500 ms. The cast drops fractions
            // of a millisecond.
            default: 
                QMLog.i("MiniAppVideoController", "player is reset and autoplay");
                VideoPresenter presenter = (VideoPresenter) target;
                long positionMs = (long) (presenter.playState.position * 1000.0d);
                presenter.startPlay(positionMs);
        }
    }
}
