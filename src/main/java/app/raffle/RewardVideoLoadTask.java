/*
 * Creates and loads a rewarded video ad for the failure flow and wires its callbacks back into the
 * shared controller. The ad view comes from the AdProxy registered with ProxyManager and is stored
 * on the controller before loadAD is called. Three controller fields coordinate the flow:
 * isLoadingAd is cleared when a load ends, pendingReload suppresses showing the ad for a load that
 * completes while it is set, and mGetRewarded is set by onReward and read by onADClose to decide
 * whether to grant the reward. A load that ends without an ad, or with an error, clears both
 * loading flags and hides the loading indicator, so the controller is not left waiting.
 */
package app.raffle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.qqmini.sdk.core.manager.ThreadManager;
import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;
import com.tencent.qqmini.sdk.launcher.core.proxy.AdProxy;
import com.tencent.qqmini.sdk.launcher.log.QMLog;

import java.util.List;

import action.MiniAppAction;
import ad.AdStateHelper;

public final class RewardVideoLoadTask implements Runnable {
    public final SpringHbFailController controller;
    public final Context context;
    public final Bundle bundle;

    /**
     * Takes an Activity but keeps it only as a Context, used to create and load the ad and later
     * for the reward toast.
     */
    public RewardVideoLoadTask(SpringHbFailController controller, Activity context, Bundle bundle) {
        this.controller = controller;
        this.context = context;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        // Starts as failed so that a missing AdProxy falls straight through to the cleanup at the
        // end.
        boolean loadFailed = true;

        AdProxy adProxy = ProxyManager.get(AdProxy.class);
        if (adProxy != null) {
            this.controller.rewardVideoAdView = adProxy
                    .createRewardVideoAdView(
                            this.context,
                            this.controller.appId,
                            this.controller.adUnitId,
                            new AdProxy.IRewardVideoAdListener() {
                                @Override
                                public final void onADClick() {
                                    QMLog.i("k0", "onADClick, time = " + System.currentTimeMillis());
                                }

                                @Override
                                public final void onADClose(String msg) {
                                    QMLog.i("k0", "onADClose,  time = " + System.currentTimeMillis());
                                    // The reward is granted on close, and only when mGetRewarded
                                    // has been set, which onReward does.
                                    SpringHbFailController controller = RewardVideoLoadTask.this.controller;
                                    QMLog.d("k0", "onCloseAd mGetRewarded = " + controller.mGetRewarded);
                                    if (controller.mGetRewarded) {
                                        controller.grantReward("watchAd");
                                        // Posted to the UI handler because the toast task
                                        // dismisses the fail dialog and shows a toast.
                                        ThreadManager.getUIHandler().post(
                                                new WatchAdSuccessToastTask(controller, RewardVideoLoadTask.this.context));
                                        controller.reportEvent("xiaoyouxi_fail_reward_video_finish", "exp");
                                    }
                                    // On close the host mini app receives an action with adState
                                    // 1, while onADShow sends 2; nothing is sent when the
                                    // controller has no mini app context.
                                    IMiniAppContext miniAppContext = controller.mMiniAppContext;
                                    if (miniAppContext != null) {
                                        MiniAppAction action = new MiniAppAction();
                                        action.adState = 1;
                                        miniAppContext.performAction(action);
                                    }
                                    // Runs on every close, rewarded or not, clearing the global
                                    // showing flag.
                                    AdStateHelper.setShowing(false);
                                }

                                @Override
                                public final void onADExpose() {
                                    QMLog.i("k0", "onADExpose, time = " + System.currentTimeMillis());
                                }

                                @Override
                                public final void onADLoad(List<AdProxy.ExpParam> list) {
                                    QMLog.i("k0", "onADLoad, time = " + System.currentTimeMillis());
                                    SpringHbFailController controller = RewardVideoLoadTask.this.controller;
                                    // A finished load always clears isLoadingAd; pendingReload
                                    // then decides whether this ad is shown.
                                    controller.isLoadingAd = false;
                                    // Example: with pendingReload true the ad is loaded but the
                                    // loading indicator stays and the video is not shown; the flag
                                    // is then reset so the next load shows normally.
                                    if (!controller.pendingReload) {
                                        controller.hideLoading();
                                        controller.showRewardVideo(RewardVideoLoadTask.this.context);
                                    }
                                    controller.pendingReload = false;
                                }

                                @Override
                                public final void onADShow() {
                                    IMiniAppContext miniAppContext = RewardVideoLoadTask.this.controller.mMiniAppContext;
                                    if (miniAppContext != null) {
                                        MiniAppAction action = new MiniAppAction();
                                        action.adState = 2;
                                        miniAppContext.performAction(action);
                                    }
                                    QMLog.i("k0", "onADShow, time = " + System.currentTimeMillis());
                                }

                                @Override
                                public final void onError(int errCode, String errMsg) {
                                    QMLog.i("k0",
                                            "onError, time = " + System.currentTimeMillis() + ", errCode = " + errCode
                                                    + ", errMsg = " + errMsg);
                                    // An error returns the controller to a no-ad state: loading
                                    // hidden, error handler run, ad view dropped, both flags
                                    // cleared and fail code 7 recorded.
                                    SpringHbFailController controller = RewardVideoLoadTask.this.controller;
                                    controller.hideLoading();
                                    controller.onRewardVideoError(RewardVideoLoadTask.this.context);
                                    controller.rewardVideoAdView = null;
                                    controller.isLoadingAd = false;
                                    controller.pendingReload = false;
                                    controller.setFailCode(7);
                                }

                                @Override
                                public final void onReward() {
                                    QMLog.i("k0", "onReward, time = " + System.currentTimeMillis());
                                    // Only marks the reward; granting waits for onADClose.
                                    RewardVideoLoadTask.this.controller.mGetRewarded = true;
                                }

                                @Override
                                public final void onVideoCached() {
                                    QMLog.i("k0", "onVideoCached, time = " + System.currentTimeMillis());
                                }

                                @Override
                                public final void onVideoComplete() {
                                    QMLog.i("k0", "onVideoComplete, time = " + System.currentTimeMillis());
                                }
                            },
                            this.bundle,
                            this.controller.mMiniAppContext);

            // The load counts as started only if the view is non-null and loadAD returns without
            // throwing.
            loadFailed = false;
            try {
                AdProxy.AbsRewardVideoAdView rewardVideoView = this.controller.rewardVideoAdView;
                if (rewardVideoView != null) {
                    rewardVideoView.loadAD(this.context);
                } else {
                    loadFailed = true;
                }
            } catch (Exception e) {
                // Any exception from loadAD is swallowed and treated like a missing view.
                loadFailed = true;
            }
        }

        // Reached on a missing proxy, a null ad view or a throwing loadAD; a started load leaves
        // isLoadingAd set until a callback clears it.
        if (loadFailed) {
            this.controller.isLoadingAd = false;
            this.controller.pendingReload = false;
            this.controller.hideLoading();
        }
    }
}
