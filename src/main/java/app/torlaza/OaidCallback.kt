package app.torlaza

import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult
import org.json.JSONObject
import plugin.bridge.ContextInvokeLambda

/**
 * 把宿主返回的 OAID 结果原样交给动态包的回调；没有回调时丢弃
 */
class OaidCallback(private val callback: ContextInvokeLambda?) : AsyncResult {
    override fun onReceiveResult(success: Boolean, result: JSONObject?) {
        callback?.invoke(result ?: JSONObject().put("errCode", -1))
    }
}
