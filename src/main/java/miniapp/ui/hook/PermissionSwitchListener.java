/*
 * Handles a user flipping a privacy permission switch. It disables the switch, reads the
 * Permission and timestamp kept in the switch's Bundle tag, and reports the change. It then sends
 * cmd_mini_game_update_user_privacy through CmdProxy with a copy of the permission carrying the
 * new value. PermissionCmdCallback then posts PermissionToastRunnable, which shows the outcome and
 * is the only code here that enables the switch again.
 */
package miniapp.ui.hook;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.CmdProxy;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.launcher.model.Permission;
import com.tencent.qqmini.sdk.ui.PermissionSettingFragment;
import com.tencent.qqmini.sdk.widget.MiniToast;

import report.AuthorizeReporter;

public final class PermissionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PermissionSettingFragment fragment;
    public final MiniAppInfo appInfo;

    public PermissionSwitchListener(PermissionSettingFragment settingFragment, MiniAppInfo ai) {
        this.fragment = settingFragment;
        this.appInfo = ai;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        long l;
        Permission permission;
        // Programmatic setChecked calls, such as those made while rows are bound, leave the button
        // unpressed and are ignored.
        if (!button.isPressed()) {
            return;
        }
        button.setEnabled(false);
        CmdProxy cmdProxy = ProxyManager.get(CmdProxy.class);
        // Without a CmdProxy, the failure toast shows and the switch stays disabled.
        if (cmdProxy == null) {
            MiniToast.makeText(this.fragment.getContext(), "设置失败", 0).show();
            return;
        }
        Object tag = button.getTag();
        if (tag instanceof Bundle) {
            permission = (Permission) ((Bundle) tag).getParcelable("key_mini_game_user_privacy_permission");
            l = ((Bundle) tag).getLong("key_timestamp");
        } else {
            permission = null;
            l = 0;
        }
        if (permission == null) {
            return;
        }
        AuthorizeReporter.reportEvent(this.appInfo,
                AuthorizeReporter.getReportType(this.appInfo), "page_view", "sdk_authorize",
                isChecked ? "authorize_SwitchOn" : "authorize_SwitchOff", null);
        // Keeps the type and purpose, sets the granted flag to the new switch value and stamps the
        // current time; the bundle below carries the tag's original timestamp.
        Permission permission2 = new Permission(permission.getType(), isChecked, System.currentTimeMillis(),
                permission.getPurpose());
        Bundle bundle2 = new Bundle();
        bundle2.putLong("key_timestamp", l);
        bundle2.putParcelable("key_mini_game_user_privacy_permission", permission2);
        cmdProxy.handleMiniAppCmd("cmd_mini_game_update_user_privacy", bundle2,
                new PermissionCmdCallback(this, button));
    }
}
