package app.login

import android.content.Context
import android.view.View
import app.util.CaptchaSession
import app.util.UiUtils
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface
import com.dorrevik.graphicsver.VerifyCallback
import com.evledex.tos.CommonVerOutputTo
import com.evledex.uis.activities.AccountRegActivity
import com.evledex.uis.activities.SplashActivity

/**
 * target must be a SplashActivity for onSplashAction, a View.OnClickListener for onClick and a
 * CaptchaSession for onVerifyResult, or the cast throws ClassCastException.
 */
class ShanYanCustomViewAdapter(val target: Any) : ShanYanCustomInterface, VerifyCallback {
    fun onSplashAction() {
        (target as SplashActivity).loadInitData()
    }

    override fun onClick(context: Context, v: View) {
        (target as View.OnClickListener).onClick(v)
    }

    /**
     * Graphic captcha result: 200 passes the action id and data on and registers again, 201 is a
     * cancel, anything else is a failure.
     */
    override fun onVerifyResult(code: Int, actionId: String?, data: String?) {
        val callback = (target as CaptchaSession).callback as AccountRegActivity.AccountRegCallback
        if (code == 200) {
            val result = CommonVerOutputTo()
            result.validActionId = actionId
            result.validVParams = data
            callback.activity.verifyResult = result
            callback.activity.doRegister(1, callback.account, callback.password, callback.idCard)
        } else if (code != 201) {
            UiUtils.showToast("验证失败")
        }
    }
}
