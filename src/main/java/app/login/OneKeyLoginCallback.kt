/*
 * Turns the one-key login SDK's status callback into a LoginResultListener call with a result
 * code, message and token. Code 1000 reports 200 with the token from the JSON result, or 201 if it
 * is blank, then closes the auth screen and drops all listeners. Code 1011 reports 202, and any
 * other code only hides the loading view.
 */
package app.login

import android.text.TextUtils
import android.util.Log
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import app.util.LoginResultHandler
import org.json.JSONObject

class OneKeyLoginCallback(handler: LoginResultHandler) : OneKeyLoginListener {
    val callback: LoginResultListener = handler

    override fun getOneKeyLoginStatus(code: Int, result: String?) {
        Log.d(
            "ShanYanSdkHelper", "getOneKeyLoginStatus： code==$code  result==$result"
        )
        try {
            when (code) {
                1011 -> {
                    callback.onLoginResult(202, "", null)
                }

                1000 -> {
                    // A null result or a missing token gives an empty string and so 201; malformed
                    // JSON throws into the catch, and nothing is reported.
                    val token = result?.let { JSONObject(it).optString("token") }.orEmpty()
                    if (TextUtils.isEmpty(token)) {
                        callback.onLoginResult(201, "token is empty", "")
                    } else {
                        callback.onLoginResult(200, "", token)
                    }
                    OneKeyLoginManager.getInstance().finishAuthActivity()
                    OneKeyLoginManager.getInstance().removeAllListener()
                }

                else -> {
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
