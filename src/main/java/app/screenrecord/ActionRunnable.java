/*
 * Runs one of several small actions chosen by the integer type code, casting the stored target to
 * the class that branch expects. Cases 0 and 1 change view state, cases 2, 3 and the default
 * branch show dialogs, case 4 loads cached content and releases a waiting thread, and case 5
 * forwards app info to a proxy. GuideBubbleHelper, for example, posts type 0 with a bubble view
 * after 5000 ms to hide that bubble.
 */
package app.screenrecord;

import android.view.View;
import android.widget.ImageView;

import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniCustomizedProxy;
import com.tencent.qqmini.sdk.launcher.model.ApkgBaseInfo;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.ui.SubscribePermissionSettingFragment;

import app.torlaza.TorlaZaFloatView;
import cache.CacheLoader;
import ui.dialog.LoadingDialog;
import util.FileHelper;
import torlaza.page.BaseGamePage;

/**
 * 按 {@code type} 分发执行的一组小段逻辑，{@code target} 的类型随 {@code type} 而定。
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run; any value other than 0 to 5 falls to the default branch, which
     * expects a SubscribePermissionSettingFragment.
     */
    public final int type;
    /**
     * Kept as Object and cast per branch, so a target that doesn't match its type code throws
     * ClassCastException when run.
     */
    public final Object target;

    public ActionRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                // 隐藏视图
                Object o = target;
                // Casting null succeeds, so the null check makes a null target a no-op here and in
                // case 1. INVISIBLE hides the view but keeps its layout space.
                View view = ((View) o);
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case 1: {
                // 恢复图片可点击
                ImageView view = (ImageView) target;
                if (view != null) {
                    view.setClickable(true);
                }
                break;
            }
            case 2:
                ((TorlaZaFloatView) target).dialog.show();
                break;
            case 3: {
                BaseGamePage miniAppContext = (BaseGamePage) target;
                // A new LoadingDialog is created and shown on every run that has an activity;
                // without one nothing happens.
                if (miniAppContext.activity != null) {
                    miniAppContext.dialog = new LoadingDialog(miniAppContext.activity);
                    miniAppContext.dialog.show();
                }
                break;
            }
            case 4: {
                // 读取缓存内容后释放等待者
                CacheLoader loader = (CacheLoader) target;
                ApkgBaseInfo apkgInfo = loader.apkgInfo;
                // A null appId is passed when the package info is missing.
                String path = CacheLoader.buildPath(1, apkgInfo != null ? apkgInfo.appId : null);
                // Any read failure is swallowed and leaves result unset, but countDown below still
                // runs, so the thread waiting on latch is released either way.
                try {
                    ((CacheLoader) target).result.set(FileHelper.readFile(path));
                } catch (Throwable ignored) {
                }
                loader.latch.countDown();
                break;
            }
            case 5: {
                MiniCustomizedProxy miniCustomizedProxy = ProxyManager.get(MiniCustomizedProxy.class);
                if (miniCustomizedProxy != null) {
                    miniCustomizedProxy.notifyMiniAppInfo(0, (MiniAppInfo) target);
                }
                break;
            }
            default: {
                SubscribePermissionSettingFragment subscribePermissionSettingFragment = (SubscribePermissionSettingFragment) this.target;
                // The dialog is created lazily and reused afterwards. The isShowing check keeps a
                // repeat run from resetting the message and calling show on a dialog already on
                // screen.
                if (SubscribePermissionSettingFragment.qm_d(subscribePermissionSettingFragment) == null) {
                    SubscribePermissionSettingFragment.qm_a(subscribePermissionSettingFragment, new LoadingDialog(subscribePermissionSettingFragment.getActivity()));
                }
                if (!SubscribePermissionSettingFragment.qm_d(subscribePermissionSettingFragment).isShowing()) {
                    SubscribePermissionSettingFragment.qm_d(subscribePermissionSettingFragment).messageView.setText("正在获取权限信息，请稍候...");
                    SubscribePermissionSettingFragment.qm_d(subscribePermissionSettingFragment).show();
                }
                break;
            }
        }
    }

    /** 第三个参数不参与逻辑。 */
    public ActionRunnable(int type, Object target, int flags) {
        this.type = type;
        this.target = target;
    }
}
