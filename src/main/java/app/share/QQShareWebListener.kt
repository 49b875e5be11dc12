/*
 * Turns QQ SDK results for a web-link share into "OK", "CANCEL" or "FAILED". Warning -19 only
 * shows a toast about file read permission and does not reach the callback.
 */
package app.share

import app.util.UiUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

class QQShareWebListener(private val callback: (status: String) -> Unit) : IUiListener {
    override fun onWarning(code: Int) {
        if (code == -19) {
            UiUtils.showToast("请授权手Q访问分享的文件的读取权限!")
        }
    }

    override fun onComplete(response: Any?) {
        callback("OK")
    }

    override fun onCancel() {
        callback("CANCEL")
    }

    override fun onError(error: UiError?) {
        callback("FAILED")
    }

}
