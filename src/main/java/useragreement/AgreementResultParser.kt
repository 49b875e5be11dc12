/*
 * Turns the raw JSON reply of an agreement query into a UserAgreementData and hands it, with a
 * success flag, to the function given at construction. A failed reply or a null result becomes
 * (false, null). Otherwise each field is read with opt* calls, so a missing key yields false or an
 * empty string instead of throwing.
 */
package useragreement

import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult
import com.tencent.qqmini.sdk.launcher.log.QMLog
import org.json.JSONObject

internal class AgreementResultParser(
    private val callback: (Boolean, UserAgreementData?) -> Unit
) : AsyncResult {
    override fun onReceiveResult(success: Boolean, result: JSONObject?) {
        if (!success || result == null) {
            callback.invoke(false, null)
            QMLog.w(
                UserAgreementManager.TAG,
                "requestUserAgreement fail isSuccess:$success"
            )
            return
        }
        val isCompulsory = result.optBoolean("is_compulsory")
        val appId = result.optString("appid")
        val version = result.optString("version")
        val isSigned = result.optBoolean("isSigned")
        val title = result.optString("title")
        val text = result.optString("text")
        // The links array is optional: when it is absent, linkInfos stays an empty list; each
        // entry that is present becomes one UserAgreementLink, in array order.
        val links = result.optJSONArray("links")
        val linkInfos = arrayListOf<UserAgreementLink>()
        links?.apply {
            val count = this.length()
            for (i in 0 until count) {
                val linkJSON = this.optJSONObject(i)
                val linkText = linkJSON.optString("linkText")
                val url = linkJSON.optString("url")
                linkInfos.add(
                    UserAgreementLink(
                        linkText = linkText,
                        url = url
                    )
                )
            } // end for
        }

        val userAgreementData = UserAgreementData(
            isCompulsory = isCompulsory,
            appId = appId,
            version = version,
            isSigned = isSigned,
            title = title,
            text = text,
            linkInfos = linkInfos
        )
        // success is always true at this point.
        callback.invoke(success, userAgreementData)
    }

}
