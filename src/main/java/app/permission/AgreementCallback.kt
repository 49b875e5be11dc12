/*
 * Reacts to the result of a privacy-agreement request. If the request succeeded and holds a
 * permission that still needs a prompt, it posts a PermissionRequestTask to the UI handler;
 * otherwise it calls onComplete directly.
 */
package app.permission

import android.app.Activity
import com.tencent.qqmini.sdk.core.manager.ThreadManager
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo
import com.tencent.qqmini.sdk.launcher.model.UserPrivacyAgreement

class AgreementCallback(@JvmField val onComplete: () -> Unit, @JvmField val activity: Activity, @JvmField val appInfo: MiniAppInfo, @JvmField val startTime: Long) :
    (Boolean, UserPrivacyAgreement?) -> Unit {
    override fun invoke(success: Boolean, agreement: UserPrivacyAgreement?) {
        if (success && agreement != null) {
            // Only the last permission entry of type 1 is considered
            val permission = agreement.permissionData.lastOrNull { it.permission.type == 1 }
            // A prompt is shown only if that entry is ungranted and its pop reports valid;
            // otherwise, as on failure or a null agreement, onComplete runs at once.
            if (permission != null && !permission.permission.isGranted && permission.pop.valid()) {
                ThreadManager.getUIHandler().post(PermissionRequestTask(this, agreement, permission))
            } else {
                onComplete()
            }
        } else {
            onComplete()
        }
    }
}
