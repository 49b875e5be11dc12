/*
 * Records on the shared helper whether SDK initialisation succeeded, and only after success (code
 * 1022) starts phone-number prefetch, whose outcome a PhoneInfoListener writes back to the same
 * helper.
 */
package app.login

import android.util.Log
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.InitListener

class ShanYanInitListener(val helper: ShanYanSdkHelper) : InitListener {
    override fun getInitStatus(code: Int, result: String) {
        Log.d(
            "ShanYanSdkHelper",
            "初始化： code==$code  result==$result"
        )
        if (code != 1022) {
            helper.initSuccess = false
        } else {
            helper.initSuccess = true
            OneKeyLoginManager.getInstance().getPhoneInfo(PhoneInfoListener(helper))
        }

    }
}
