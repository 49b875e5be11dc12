/*
 * An IUiListener that ignores every callback, so any result delivered to it is dropped.
 */
package app.share

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

class QQShareNoOpListener : IUiListener {
    override fun onWarning(code: Int) {
    }

    override fun onComplete(response: Any?) {
    }

    override fun onCancel() {
    }

    override fun onError(error: UiError?) {
    }

}
