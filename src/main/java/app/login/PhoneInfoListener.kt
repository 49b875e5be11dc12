/*
 * Records on the helper whether phone-number prefetch succeeded, which is true only when the SDK
 * returns code 1022.
 */
package app.login

import android.util.Log
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener

class PhoneInfoListener(val helper: ShanYanSdkHelper) :
    GetPhoneInfoListener {
    override fun getPhoneInfoStatus(code: Int, result: String?) {
        Log.d("ShanYanSdkHelper", "预取号： code==$code   result==$result")
        helper.phoneAvailable = code == 1022
    }
}
