/*
 * Abstract base for a view shown over a game. Subclasses must implement show and notifyState. The
 * container, engine and app info are injected through setters, while the activity and helper are
 * public fields assigned directly. The other hooks do nothing by default.
 */
package briveno;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.mobileqq.triton.TritonEngine;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.launcher.shell.IMiniGameEnv;

import torlaza.page.BaseGamePage;

public abstract class BriveNoBase {
    public ViewGroup container;
    public Activity activity;
    public BaseGamePage helper;
    public TritonEngine engine;
    public MiniAppInfo appInfo;

    public abstract void show();

    public abstract void notifyState(String state);

    public void onVisibilityChanged(int visibility) {
    }

    public void setContainer(ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    public void setEngine(TritonEngine triton) {
        this.engine = triton;
    }

    public void setAppInfo(MiniAppInfo miniAppInfo) {
        this.appInfo = miniAppInfo;
    }

    /**
     * Returns null unless a subclass overrides it, so callers must handle a missing operator.
     */
    public IMiniGameEnv.IMiniGameFloatViewOperator getOperator() {
        return null;
    }

    public void handleEvent(String eventType) {
    }

    public void onRelease() {
    }

}
