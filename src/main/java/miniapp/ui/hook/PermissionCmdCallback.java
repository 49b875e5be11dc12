/*
 * IPC callback for the privacy update command sent by PermissionSwitchListener. It keeps that
 * listener and the switch so PermissionToastRunnable can show the outcome and re-enable the
 * switch.
 */
package miniapp.ui.hook;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.tencent.qqmini.sdk.core.manager.ThreadManager;
import com.tencent.qqmini.sdk.launcher.ipc.MiniCmdCallback;

public final class PermissionCmdCallback extends MiniCmdCallback.Stub {
    public final PermissionSwitchListener listener;
    public final CompoundButton button;

    public PermissionCmdCallback(PermissionSwitchListener permissionSwitchListener, CompoundButton compoundButton) {
        this.listener = permissionSwitchListener;
        this.button = compoundButton;
    }

    @Override
    public final void onCmdResult(boolean success, Bundle response) {
        // The result can arrive off the main thread, so the toast and the button update are posted
        // to the UI handler.
        ThreadManager.getUIHandler().post(new PermissionToastRunnable(this, success));
    }
}
