package app.tasks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import plugins.AdJsPlugin;

import com.bramelio.plugin.presenter.BasePresenter;
import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniCustomizedProxy;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.ui.AddPhoneNumberFragment;
import com.tencent.qqmini.sdk.widget.MiniToast;

import overlay.OverlayHost;

import floatad.FloatDragAdManager;

import video.VideoPresenter;

import qm_m.qm_a.qm_b.qm_c.qm_z.qm_v.qm_3.qm_d;

import placeholder.PlaceholderController;

import dialog.PermissionDialog;
import runtime.DeferredTask;
import listeners.ListenerGroup;
import listeners.Listener;
import payflow.PayFlowController;
import hex.HexTable;

/**
 * Runs a UI job chosen by action. The target must match the cast used in each case.
 */
public final class UiActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public UiActionRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.action) {
            // Same teardown as TaskRunnable case 1, reached when ProgressTimerTask sees progress
            // below 100.
            case 0:
                PayFlowController.INSTANCE.finishFlow();
                ProgressTimerTask task = (ProgressTimerTask)this.target;
                task.host.activity.getClass();
                BasePresenter.d();
                HexTable.payLoader.dismiss();
                task.host.activity.g = false;
                break;

            // The overlay is removed only when both the view and the container are set. Otherwise
            // overlayView keeps its value.
            case 1:
                OverlayHost overlayHost = (OverlayHost)this.target;
                if (overlayHost.overlayView != null) {
                    ViewGroup viewGroup = overlayHost.container;
                    if (viewGroup != null) {
                        viewGroup.removeView(overlayHost.overlayView);
                        overlayHost.overlayView = null;
                    }
                }
                break;


            // adView is cleared even when nothing was removed, so a later MultiTaskRunnable case 1
            // can add a new view.
            case 2:
                FloatDragAdManager adManager = (FloatDragAdManager)this.target;
                if (adManager.adView != null) {
                    ViewGroup viewGroup = adManager.container;
                    viewGroup.removeView((View)adManager.adView);
                }

                adManager.adView = null;
                break;


            // INVISIBLE hides the placeholder but keeps its layout space.
            case 3:
                PlaceholderController placeholderController = (PlaceholderController)this.target;
                if (placeholderController.placeholderView != null) {
                    placeholderController.placeholderView.setVisibility(View.INVISIBLE);
                }

                if (placeholderController.contentView != null) {
                    placeholderController.contentView.setVisibility(View.VISIBLE);
                }
                break;


            case 4:
                AdJsPlugin plugin = (AdJsPlugin)this.target;
                MiniToast.makeText(plugin.mContext, "\u5f53\u524d\u7248\u672c\u6682\u4e0d\u652f\u6301\u89c2\u770b\u5e7f\u544a", 0).show();
                break;


            case 5:
                // If no proxy is registered, the app info is not passed on.
                MiniCustomizedProxy miniCustomizedProxy = (MiniCustomizedProxy) ProxyManager.get(MiniCustomizedProxy.class);

                if (miniCustomizedProxy != null) {
                    miniCustomizedProxy.notifyMiniAppInfo(0, (MiniAppInfo)this.target);
                }
                break;

            case 6:
                ((DeferredTask)this.target).onStateChanged(1);
                break;

            // Attaches every listener in array order. An empty array attaches nothing.
            case 7:
                ListenerGroup listenerGroup = (ListenerGroup)this.target;
                Listener[] listeners = listenerGroup.listeners;
                int count = listeners.length;

                for(int index = 0; index < count; ++index) {
                    Listener listener = listeners[index];
                    listenerGroup.attach(listener);
                }
                break;

            case 8:
                MiniToast.makeText(((AddPhoneNumberFragment)this.target).getActivity(), "\u6682\u4e0d\u652f\u6301\u8be5\u80fd\u529b", 0).show();
                break;
            case 9:
              // Only this toast is guarded. A failure is logged and not rethrown.
              try {
                MiniToast.makeText((Context)this.target, "\u5f53\u524d\u5e73\u53f0\u6682\u4e0d\u652f\u6301\u8be5\u529f\u80fd", 0).show();
              } catch (Throwable e) {
                QMLog.e("ExternalSDKUtils", "checkAndShowUnSupportTips throw:", e);
              }
              break;

            case 10:
                PermissionDialog permissionDialog = (PermissionDialog)this.target;
                boolean isShowing = permissionDialog.isShowing();
                android.widget.ImageView imageView = permissionDialog.privacyIcon;
                // Without the icon view, only a log line records whether the dialog was showing.
                if (imageView == null) {
                    QMLog.i("AuthDialog", "loadPrivacyInfo success but not show:" + isShowing);
                    break;
                }
                // The icon's visibility depends only on whether privacyInfo is null.
                imageView.setVisibility(permissionDialog.privacyInfo == null ? 8 : 0);
                break;

            // The control view's controller is stopped and b is cleared before the player is
            // released. The presenter is reset last.
            default:
                VideoPresenter presenter = (VideoPresenter)this.target;
                qm_d controller = presenter.controlView.g;
                if (controller != null) {
                    controller.c();
                }

                presenter.controlView.b = false;
                presenter.playerHolder.player.release();
                presenter.reset();
                break;
        }

    }

    /**
     * Builds the case 5 job for the given app info.
     */
    public UiActionRunnable(MiniAppInfo miniAppInfo) {
        this.action = 5;
        this.target = miniAppInfo;
    }
}
