/*
 * Posted on the UI handler by PermissionCmdCallback, it shows a success or failure toast for the
 * privacy update. It then re-enables the switch that PermissionSwitchListener disabled before
 * sending the command.
 */
package miniapp.ui.hook;

import com.tencent.qqmini.sdk.widget.MiniToast;

public final class PermissionToastRunnable implements Runnable {
    public final PermissionCmdCallback callback;
    public final boolean success;

    public PermissionToastRunnable(PermissionCmdCallback permissionCmdCallback, boolean success){
        this.callback = permissionCmdCallback;
        this.success = success;
    }

    @Override
    public final void run() {
        (this.success
                ? MiniToast.makeText(this.callback.listener.fragment.getContext(), "设置成功", 0)
                : MiniToast.makeText(this.callback.listener.fragment.getContext(), "设置失败", 0)).show();
        this.callback.button.setEnabled(true);
    }
}
