/*
 * Reports any status other than 1000 from opening the SDK's login authorization screen as result
 * 201, with the JSON result's innerDesc field as the message.
 */
package app.login

import android.util.Log
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import app.util.LoginResultHandler
import org.json.JSONObject

class OpenLoginAuthCallback(handler: LoginResultHandler) : OpenLoginAuthListener {
    val callback: LoginResultListener = handler

    override fun getOpenLoginAuthStatus(code: Int, result: String?) {
        Log.d(
            "ShanYanSdkHelper", "getOpenLoginAuthStatus： code==$code  result==$result"
        )
        if (code != 1000) {
            try {
                val jsonObject =
                    if (result != null) JSONObject(result).optString("innerDesc") else null
                callback.onLoginResult(201, jsonObject.orEmpty(), null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
