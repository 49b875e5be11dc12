/*
 * Builds and shows a permission dialog for the entry that AgreementCallback picked, with its title
 * and text taken from that entry's pop data. Both buttons are wired to listeners that share one
 * deadline and the handler's onComplete.
 */
package app.permission

import authorize.PermissionDialog
import com.tencent.qqmini.sdk.core.manager.ThreadManager
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy
import com.tencent.qqmini.sdk.launcher.model.PermissionData
import com.tencent.qqmini.sdk.launcher.model.UserPrivacyAgreement

class PermissionRequestTask(@JvmField val handler: AgreementCallback, @JvmField val agreement: UserPrivacyAgreement, @JvmField val permission: PermissionData) : Runnable {

    override fun run() {
        val activity = this.handler.activity
        // The interval is scaled by 1000 and added to startTime, so startTime 10000 with interval
        // 5 gives a deadline of 15000.
        val deadline = this.handler.startTime + this.agreement.interval * 1000L
        val onComplete = { this.handler.onComplete() }
        val dialog = PermissionDialog(activity, null, 6)

        // The back key and outside taps are blocked, so only the two buttons can close the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val proxy = ProxyManager.get(MiniAppProxy::class.java)
        val params = PermissionDialog.Params()
        params.appInfo = this.handler.appInfo
        params.title = this.permission.pop.title
        params.text = this.permission.pop.text
        // If the proxy lookup returns null, appName stays null.
        params.appName = proxy?.appName
        params.source = "sdk_authorize"
        params.negativeText = "拒绝"
        params.negativeListener = PermissionCancelListener(this.permission, deadline, onComplete, dialog)
        params.positiveText = "允许"
        params.positiveListener = PermissionGrantListener(this.permission, deadline, onComplete, dialog)

        dialog.show(params)
        // After show, a ShowDialogTask holding the same dialog is queued on a network thread.
        ThreadManager.runNetTask(ShowDialogTask(dialog))
    }
}
