/*
 * Collects helpers for a mini-app host and a payment module. It builds result JSON with errMsg or
 * innerCode fields, exits or backgrounds the mini-app activity, posts ad and exception reports,
 * reads range-checked system properties, maps the active network to a code and a name, formats
 * durations and amounts, converts dp to px, and lets Java callers start coroutines. The same
 * object is also an RxJava Function that turns paged game responses into category items, a
 * ScriptPluginFactory and a Gson ObjectConstructor. Most methods are independent, but dpToPx fixes
 * the shared density from the first Context it sees.
 */
package b5

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.Toast

import com.bramelio.plugin.presenter.BasePresenter
import com.evledex.SygApp
import com.evledex.tos.CategoryTO
import com.evledex.tos.GameTO
import com.evledex.tos.PageTO
import com.evledex.tos.ResponseTO
import com.tencent.mobileqq.triton.script.ScriptPlugin
import com.tencent.mobileqq.triton.script.ScriptPluginFactory
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.core.BaseRuntime
import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo
import com.tencent.qqmini.sdk.utils.ProcessUtil
import com.tencent.qqmini.sdk.utils.QUAUtil
import com.tencent.qqmini.sdk.utils.ViewUtils

import app.common.CoroutineHelpers
import app.minigame.PayLog
import app.bramelio.flow.PayUiHelper
import app.concurrent.TokenCallback
import app.state.GlobalState
import db.ClockUtil
import db.LogUtil
import db.ReportDispatcher
import db.ReportRunnable
import torlaza.page.MiniScriptPlugin
import f0.PayGlobals
import com.google.gson.internal.ObjectConstructor
import io.reactivex.functions.Function
import ga.MiniAction
import la.ActionParams
import app.collections.CollectionProperties
import app.collections.CollectionUtil
import app.collections.IterableUtil
import app.config.ConfigUtil
import app.config.MapUtil
import u2.ReportTask
import app.pay.model.FunCode

import java.io.Closeable
import java.io.IOException
import java.math.BigDecimal
import java.text.DecimalFormat

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * Implementing three unrelated interfaces lets this one instance be handed out as a mapper, a
 * plugin factory or a map constructor; the overrides are at the end of the object.
 */
object AppHelper : Function<Any, Any>, ScriptPluginFactory, ObjectConstructor<Any> {
    @JvmField
    var stringValue: String = ""

    // cached screen density, filled on first use by dpToPx
    @JvmField
    var density: Float = 0f

    @JvmField
    var intValue: Int = 0

    @JvmField
    var flag: Boolean = false

    @JvmField
    var extraIntValue: Int = 0

    /**
     * As a JvmField on an object, this becomes a static field, so Java code can reach the
     * singleton without INSTANCE.
     */
    @JvmField
    val instance: AppHelper = this

    // type names whose values describeObject prints directly
    @JvmField
    val PRINTABLE_TYPE_NAMES = arrayOf("int", "java.lang.String", "boolean", "char", "float", "double", "long", "short",
            "byte")

    @JvmField
    val REMOVED_TASK = TokenCallback(2, "REMOVED_TASK")

    @JvmField
    val CLOSED_EMPTY = TokenCallback(2, "CLOSED_EMPTY")

    @JvmStatic
    fun failResult(str: String?, str2: String?): JSONObject? {
        // An empty or null API name yields an empty object with no errMsg at all.
        if (TextUtils.isEmpty(str)) {
            return JSONObject()
        }
        var jSONObject: JSONObject? = null
        try {
            jSONObject = JSONObject()
            val sb = StringBuilder()
            sb.append(str)
            sb.append(":fail")
            // Example: ("login", "timeout") gives errMsg "login:fail timeout", while a null or
            // empty reason gives just "login:fail".
            sb.append(if (TextUtils.isEmpty(str2)) "" else " $str2")
            jSONObject.put("errMsg", sb.toString())
        } catch (e: Exception) {
            Log.e("ApiUtil", "wrapCallbackFail: ", e)
        }
        return jSONObject
    }

    @JvmStatic
    fun okResult(str: String?, jSONObject: JSONObject?): JSONObject? {
        // When a caller passes an object, errMsg is written into that same object rather than a
        // copy. For example, ("pay", null) returns a new {"errMsg":"pay:ok"}.
        var jSONObject = jSONObject
        if (TextUtils.isEmpty(str)) {
            return if (jSONObject == null) JSONObject() else jSONObject
        }
        if (jSONObject == null) {
            try {
                jSONObject = JSONObject()
            } catch (e: Exception) {
                Log.e("ApiUtil", "wrapCallbackOk: ", e)
                return jSONObject
            }
        }
        try {
            jSONObject!!.put("errMsg", str + ":ok")
        } catch (e: Exception) {
            Log.e("ApiUtil", "wrapCallbackOk: ", e)
        }
        return jSONObject
    }

    @kotlin.jvm.JvmStatic
    fun handleMiniExit(activity: Activity, runtime: BaseRuntime?, finishActivity: Boolean, killProcess: Boolean, moveToBack: Boolean) {
        // The steps run in a fixed order: finish, then process exit, then moving the task to the
        // back.
        QMLog.w("MiniGameUtils", "handleMiniExit finishActivity: $finishActivity, killProcess:$killProcess, moveToBack:$moveToBack")
        if (finishActivity && !ViewUtils.isActivityInvalid(activity)) {
            activity.finish()
        }
        if (killProcess) {
            ProcessUtil.exitProcess(activity)
        }
        if (!moveToBack) {
            return
        }
        var result = false
        val gameRuntime = runtime != null && runtime.isMiniGame()
        try {
            // By the platform contract, moveTaskToBack(false) only succeeds when this activity is
            // the root of its task. Passing true for mini-games moves the task whatever the
            // activity's position.
            result = activity.moveTaskToBack(gameRuntime)
        } catch (ignored: Throwable) {
        }
        // If the move fails or throws, finishing the activity is the fallback, so the UI still
        // leaves the screen.
        if (!result) {
            QMLog.e("MiniGameUtils", "moveTaskToBack failed, finish the activity.")
            if (!ViewUtils.isActivityInvalid(activity)) {
                activity.finish()
            }
        }
    }

    @JvmStatic
    fun dispatchAction(context: IMiniAppContext?, params: ActionParams?) {
        // The action is obtained even when context is null, and it is then only dispatched when a
        // context exists.
        val action = MiniAction.obtain(72, params)
        if (context != null) {
            context.performAction(action)
        }
    }

    @JvmStatic
    fun reportGameAd(info: MiniAppInfo?, args: JSONObject) {
        val proxy = ProxyManager.get(MiniAppProxy::class.java)
        if (proxy != null && proxy.isDebugVersion()) {
            QMLog.d("MiniProgramLpReportDC04682", "report mobile game ad with args: " + args.toString())
        }
        // The event's entries are collected in a fixed order: platform, account and the app's id
        // and name when info is present, then the ad fields, then the common entries.
        val entries = ArrayList<Any?>()
        val baseEntries = ArrayList<Any?>()
        baseEntries.add(ClockUtil.entry("platform", "android"))
        baseEntries.add(ClockUtil.entry("uin", "${ProxyManager.get(MiniAppProxy::class.java).getAccount()}"))
        if (info != null) {
            baseEntries.add(ClockUtil.entry("appid", info.appId))
            baseEntries.add(ClockUtil.entry("appname", info.name))
        }
        entries.addAll(baseEntries)
        val adEntries = ArrayList<Any?>()
        // optInt gives 0 for a missing key, so absent pos_id or opt_type are reported as "0", and
        // a missing activ_web is reported as "".
        adEntries.add(ClockUtil.entry("pos_id", args.optInt("pos_id").toString()))
        adEntries.add(ClockUtil.entry("opt_type", args.optInt("opt_type").toString()))
        adEntries.add(ClockUtil.entry("activ_web", args.optString("activ_web")))
        entries.addAll(adEntries)
        // The shared entries from ClockUtil are added only when the QUAUtil host check returns
        // false.
        if (!QUAUtil.isQQApp()) {
            entries.addAll(ClockUtil.commonEntries())
        }
        @Suppress("UNCHECKED_CAST")
        val batch = ClockUtil.buildEvent(7, null, entries as List<Map.Entry<String, String>>)
        val dispatcher = ReportDispatcher.instance
        // The batch is sent through the dispatcher's handler, so the report runs on that handler's
        // thread and not on the caller's.
        dispatcher.handler.post(ReportRunnable(dispatcher, batch))
    }

    @JvmStatic
    fun reportException(th: Throwable?) {
        // Everything in this block, including a null th failing at th!!, is caught by the outer
        // handler, so the cleanup below still runs.
        try {
            PayLog.log("deviceInfo:null")
            th!!.printStackTrace()
            val exceptionStr = stackTraceToString(th)
            PayLog.log("exception:$exceptionStr")
            try {
                val json = JSONObject(null as String?)
                json.put("funcode", FunCode.EXCEPTION_SK.code)
                json.put("version", "1.0")
                throw NullPointerException()
            } catch (e: Exception) {
                e.printStackTrace()
                PayLog.log(null)
                Thread(ReportTask(0, null), "ExceptionPost")
                        .start()
            }
        } catch (ignored: Exception) {
        }
        // Looper.prepare throws if the thread already has a Looper, so it is called only when one
        // is missing.
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }
        // This cleanup order is kept: reset the pay UI, call the presenter hook, then finish the
        // shared loader.
        PayUiHelper.reset()
        val loader = PayGlobals.loader
        BasePresenter.d()
        loader.finish()
        if (Looper.myLooper() == null) {
            Looper.loop()
        }
    }

    /**
     * 获得exception的string信息
     */
    @JvmStatic
    fun stackTraceToString(throwable: Throwable): String {
        // The output holds throwable.toString(), then the cause's line and frames, then the
        // throwable's own frames. Without a cause only the first line is returned, e.g.
        // "java.io.IOException: x\n".
        val stringBuffer = StringBuffer()
        stringBuffer.append(throwable.toString().plus("\n"))
        val cause = throwable.cause ?: return stringBuffer.toString()
        stringBuffer.append(cause.toString().plus("\n"))
        val causeStackTrace: Array<StackTraceElement> = cause.stackTrace
                ?: return stringBuffer.toString()
        for (stackTraceElement in causeStackTrace) {
            if (stackTraceElement != null) {
                // Frames from classes under this package prefix are wrapped in brackets so they
                // stand out in the text.
                if (stackTraceElement.className.startsWith("cn.bramelio.plugin.alipayisv")) {
                    stringBuffer.append("[$stackTraceElement]\n")
                } else {
                    stringBuffer.append(stackTraceElement.toString().plus("\n"))
                }
            } else {
                // The first null frame ends the whole text at that point, and the later frames are
                // dropped.
                return stringBuffer.toString()
            }
        }
        val stackTrace: Array<StackTraceElement> = throwable.stackTrace
                ?: return stringBuffer.toString()
        for (stackTraceElement in stackTrace) {
            if (stackTraceElement != null) {
                if (stackTraceElement.className.startsWith("cn.bramelio.plugin.alipayisv")) {
                    stringBuffer.append("[$stackTraceElement]\n")
                } else {
                    stringBuffer.append(stackTraceElement.toString().plus("\n"))
                }
            } else {
                return stringBuffer.toString()
            }
        }
        return stringBuffer.toString()
    }

    @JvmStatic
    fun buildErrorJson(code: Int, message: String?, data: String?): String {
        val jSONObject2 = JSONObject()
        try {
            // By org.json rules, putting a null value removes the key. So a null message or data
            // leaves that key out of the string.
            jSONObject2.put("innerCode", code)
            jSONObject2.put("innerDesc", message)
            jSONObject2.put("message", data)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return jSONObject2.toString()
    }

    @JvmStatic
    fun extractMessage(code: Int, result: String?): String? {
        if (result == null) {
            return result
        }
        var data: String?

        return try {
            val jSONObject: JSONObject = JSONObject(result)
            // Codes 1000 and 2000 return the "token" field, which optString turns into "" when it
            // is missing. Any other code returns "message", e.g. code 1022 with
            // {"message":"denied"} gives "denied".
            if (2000 != code && 1000 != code) {
                data = jSONObject.optString("message")
                // A blank message falls back to the raw result. That includes a JSON null, which
                // optString renders as "null".
                if (isBlankString(data)) result else data
            } else {
                data = jSONObject.optString("token")
                data
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.error("ExceptionShanYanTask", "getJsonMessage  Exception", e, result)
            // Unparsable JSON is logged and the raw result string is returned unchanged.
            result
        }
    }

    @JvmStatic
    fun buildResultJson(code: Int, msg: String?, data: String?, carrier: String?): String {
        val json = JSONObject()
        try {
            json.put("innerCode", code)
            json.put("innerDesc", msg)
            json.put("message", data)
            // The number field is always written empty here, unlike buildErrorJsonWithProtocol,
            // which fills it from GlobalState.
            json.put("number", "")
            json.put("telecom", carrier)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return json.toString()
    }

    @JvmStatic
    fun isBlankString(s: String?): Boolean {
        // trim drops every char up to ' ', so "\t \n" counts as blank. The literal "null" is blank
        // only when exact: " null " trims to "null" but is not compared again.
        return s == null || "" == s || s.trim { it <= ' ' }.isEmpty() || "null" == s
    }

    @JvmStatic
    fun isNotEmptyString(s: String?): Boolean {
        // Unlike isBlankString, whitespace-only input such as "  " counts as not empty here.
        return s != null && "null" != s && "" != s
    }

    @JvmStatic
    fun buildErrorJsonWithProtocol(context: Context?, code: Int, msg: String?, data: String?): String {
        val json = JSONObject()
        try {
            json.put("innerCode", code)
            json.put("innerDesc", msg)
            json.put("message", data)
            json.put("number", GlobalState.number)
            json.put("telecom", GlobalState.telecom)
            json.put("protocolName", GlobalState.protocolName)
            json.put("protocolUrl", GlobalState.protocolUrl)
            // The carrier is also saved to config under this key as a side effect. Because it
            // comes after the puts, a failing put skips the save.
            ConfigUtil.putString(context, "cl_jm_f6", GlobalState.telecom)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json.toString()
    }

    @JvmStatic
    fun logFine(reqName: String, queueName: String, tag: String?) {
        val logger = java.util.logging.Logger.getLogger("okhttp3.internal.concurrent.TaskRunner")
        val instanceId = queueName
        // The tag is left-aligned and padded to 22 columns so reqName lines up, and a null tag
        // prints as "null". The line is only emitted when that logger has FINE enabled.
        val custom_tag: String = String.format("%-22s", tag).toString()
        logger.fine("$instanceId $custom_tag: " + reqName)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> Any?)?) {
        if (transform != null) {
            // The transform's result must be a CharSequence or null, or the cast throws
            // ClassCastException.
            builder.append(transform.invoke(element) as CharSequence?)
        } else if (element == null || element is CharSequence) {
            // A null element takes this branch, and StringBuilder appends it as the text "null".
            builder.append(element as CharSequence?)
        } else if (element is Char) {
            builder.append(element)
        } else {
            builder.append(element.toString() as CharSequence)
        }
    }

    @JvmStatic
    fun getIntProperty(name: String?, defaultValue: Int, minValue: Int, maxValue: Int, mask: Int): Int {
        // Mask bit 4 replaces the minimum with 1, and bit 8 replaces the maximum with
        // Int.MAX_VALUE. For example, mask 12 with range 10..20 accepts 1..2147483647.
        return getLongProperty(defaultValue.toLong(), if (mask and 4 == 0) minValue.toLong() else 1L, if (mask and 8 == 0) maxValue.toLong() else Int.MAX_VALUE.toLong(), name).toInt()
    }

    @JvmStatic
    fun getLongProperty(defaultValue: Long, minValue: Long, maxValue: Long, name: String?): Long {
        var propertyValue: String? = null

        try {
            // A SecurityException is treated the same as the property being absent, so the default
            // is used.
            propertyValue = System.getProperty(name)
        } catch (ignored: SecurityException) {
        }
        if (propertyValue != null) {
            // A set but non-numeric value fails loudly instead of falling back to the default. An
            // absent value returns the default without any range check.
            val parsed: Long = propertyValue.toLongOrNull() ?: throw IllegalStateException("System property '$name' has unrecognized value '$propertyValue'")
            if (minValue <= parsed && parsed <= maxValue) {
                return parsed
            }
            throw IllegalStateException("System property '$name' should be in range $minValue..$maxValue, but is '$parsed'")
        }
        return defaultValue
    }

    @JvmStatic
    fun getNetworkTypeName(context: Context?): String? {
        // The name follows the codes set by getNetworkType. Any code not listed gives "UNKNOWN",
        // though that method only produces the listed ones.
        when (getNetworkType(context)) {
            0 -> return "NONE"
            1 -> return "WIFI"
            2 -> return "2G"
            3 -> return "3G"
            4 -> return "4G"
            5 -> return "CABLE"
            6 -> return "5G"
        }
        return "UNKNOWN"
    }

    @JvmStatic
    fun getNetworkType(context: Context?): Int {
        val connectivityManager: ConnectivityManager?
        var activeNetworkInfo: NetworkInfo?
        var networkType = 0
        // The result is 0 ("NONE") for a null context, no active network, an unavailable network,
        // an unmatched type or any thrown error.
        if (context == null) {
            return 0
        }
        try {
            connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.isAvailable) {
                    when (activeNetworkInfo.getType()) {
                        ConnectivityManager.TYPE_ETHERNET -> networkType = 5
                        // The mobile constant and the literal types 2–5 are all classed by subtype
                        // into codes 3, 4 or 6, with 2 for the rest. For example, subtype 13 gives
                        // 4, which getNetworkTypeName shows as "4G".
                        ConnectivityManager.TYPE_MOBILE, 2, 3, 4, 5 -> networkType =
                                when (activeNetworkInfo.subtype) {
                                    3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> 3
                                    13, 18, 19 -> 4
                                    20 -> 6
                                    else -> 2
                                }
                        ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX -> networkType = 1
                    }
                }
            }
        } catch (th: Throwable) {
            QMLog.e("NetworkUtil", "fail to get active network info", th)
        }
        return networkType
    }

    // binary search of the directory for the segment that holds pos
    @JvmStatic
    fun segmentIndex(segments: Array<ByteArray>, directory: IntArray, pos: Int): Int {
        // The directory holds ascending exclusive end offsets, one per segment, and only the first
        // segments.size entries are searched. Each segment i covers positions up to
        // directory[i]-1.
        val key = pos + 1
        val size = segments.size
        var high = size - 1
        var low = 0
        var index = -1
        var found = false
        while (low <= high) {
            // An unsigned shift keeps the midpoint non-negative even if low + high overflows.
            val mid = (low + high) ushr 1
            val value = directory[mid]
            if (value < key) {
                low = mid + 1
            } else if (value > key) {
                high = mid - 1
            } else {
                index = mid
                found = true
                break
            }
        }
        if (!found) {
            index = -low - 1
        }
        // A miss yields -low-1, and inv turns it back into low, the first entry greater than key.
        // For example, with directory [4, 10, 15], pos 3 finds 4 at 0, pos 4 gives 1 and pos 10
        // gives 2.
        return if (index < 0) index.inv() else index
    }

    /**
     * This only sets the visibility flag, and leaves alpha and layout params as they are.
     */
    @JvmStatic
    fun View.show() {
        visibility = View.VISIBLE
    }

    @JvmStatic
    fun setSizeSpan(string: SpannableString, sizeDp: Int, start: Int, end: Int) {
        // The size comes from dpToPxFloat, which uses the application's density rather than the
        // cached one. For example, 14dp at density 2.625 is 37.25, which toInt makes 37 px.
        string.setSpan(AbsoluteSizeSpan(dpToPxFloat(sizeDp).toInt()), start, end, 18)
    }

    @JvmStatic
    fun setColorSpan(string: SpannableString, color: Int, start: Int, end: Int) {
        string.setSpan(ForegroundColorSpan(color), start, end, 18)
    }

    @JvmStatic
    fun multiplyByTen(value: Double): String {
        // Zero and negative inputs return "10", not a product. NaN passes this check and then
        // fails in BigDecimal with NumberFormatException.
        if (value <= 0.0) {
            return "10"
        }
        // Going through toString keeps the short decimal form. For example, 0.07 gives "0.7",
        // whereas 0.07 * 10 in double arithmetic gives 0.7000000000000001.
        val decimal = BigDecimal(value.toString())
        val product = decimal.multiply(BigDecimal.valueOf(10L))
        return product.toDouble().toString()
    }

    @JvmStatic
    fun showToast(context: Context?, duration: Int, msg: String) {
        Toast.makeText(context, msg, duration).show()
    }

    @JvmStatic
    fun checkPositive(value: Int, name: String?) {
        // Zero is rejected too. For example, ("count", 0) fails with "count > 0 required but it
        // was 0".
        if (value <= 0) {
            throw IllegalArgumentException("$name > 0 required but it was $value")
        }
    }

    @JvmStatic
    fun checkArgument(condition: Boolean) {
        if (!condition) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun runWithContext(
        dispatcher: CoroutineContext,
        block: Function2<Any?, Any?, Any?>,
        continuation: Continuation<Any?>
    ): Any? {
        // The library's withContext: a cancelled job fails fast before the block runs. If the
        // context is unchanged, the block runs in place with no dispatch. If only non-interceptor
        // elements differ, it still runs undispatched on this thread. Otherwise it is dispatched
        // and this call waits for the result.
        @Suppress("UNCHECKED_CAST")
        val suspendBlock = block as suspend CoroutineScope.() -> Any?
        val call: suspend () -> Any? = { withContext(dispatcher, suspendBlock) }
        // If the block suspends, this returns the COROUTINE_SUSPENDED marker and the result later
        // reaches continuation. Otherwise the value is returned directly.
        return call.startCoroutineUninterceptedOrReturn(continuation)
    }

    @JvmStatic
    fun startAsync(scope: CoroutineScope, block: Function2<Any?, Any?, Any?>): Deferred<Any?> {
        // The block must really be a suspend lambda with a CoroutineScope receiver, since the cast
        // is not checked here. With default start, async begins at once, and a failure also
        // cancels a non-supervisor parent scope.
        @Suppress("UNCHECKED_CAST")
        return scope.async(block = block as suspend CoroutineScope.() -> Any?)
    }

    @JvmStatic
    fun launchJob(scope: CoroutineScope, block: Function2<Any?, Any?, Any?>) {
        // The block's return value is thrown away. Uncaught failures go to the scope's exception
        // handling instead of the caller.
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = block as suspend CoroutineScope.() -> Unit)
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        // The first Context's density is stored in the shared field, and later calls ignore their
        // context. The result is truncated, e.g. 1.5dp at density 3.0 gives 4.
        if (density == 0.0f) {
            density = context.resources.displayMetrics.density
        }
        return (dp * density).toInt()
    }

    @JvmStatic
    fun dpToPxFloat(dp: Int): Float {
        // Adding 0.5 lets later truncation to Int round to the nearest pixel.
        return dp * SygApp.instance.resources.displayMetrics.density + 0.5f
    }

    @JvmStatic
    fun describeObject(o: Any?): String {
        if (o == null) {
            return "Object{object is null}"
        }
        // Fields are only listed when toString is the default "class@hash" form. Any overridden
        // toString is returned as is.
        if (o.toString().startsWith(o.javaClass.name + "@")) {
            val builder = StringBuilder(o.javaClass.simpleName + "{")
            // Only fields declared on the class itself are listed, static ones included, and
            // inherited fields are skipped.
            for (field in o.javaClass.declaredFields) {
                field.isAccessible = true
                val typeNames = PRINTABLE_TYPE_NAMES
                var printed = false
                // The bound 9 is the length of PRINTABLE_TYPE_NAMES. Boxed types such as
                // java.lang.Integer match no entry and print as "Object".
                for (index in 0 until 9) {
                    if (!field.type.name.equals(typeNames[index], ignoreCase = true)) {
                        continue
                    }
                    var value: Any? = null
                    try {
                        value = field.get(o)
                    } catch (e: IllegalAccessException) {
                        // An access failure prints the exception text as the value, while any
                        // other error prints "null".
                        value = e
                    } catch (ignored: Throwable) {
                    }
                    builder.append(String.format("%s=%s, ", field.name, if (value == null) "null" else value.toString()))
                    printed = true
                    break
                }
                if (!printed) {
                    builder.append(String.format("%s=%s, ", field.name, "Object"))
                }
            }
            // Only the comma of the trailing ", " is replaced, so the text ends with "} ". For
            // example, int a=1 and a List b give "Foo{a=1, b=Object} ".
            return builder.replace(builder.length - 2, builder.length - 1, "}").toString()
        }
        return o.toString()
    }

    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable != null) {
            // With no pending failure, an exception from close propagates. Otherwise it is
            // attached to cause as suppressed, so the first error is kept.
            if (cause == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (closeException: Throwable) {
                    CoroutineHelpers.addSuppressed(cause, closeException)
                }
            }
        }
    }

    @JvmStatic
    fun toSetOperand(collection: Collection<*>, other: Iterable<*>): Collection<*> {
        val result: Collection<*>
        if (collection is Set<*>) {
            result = collection
        } else if (collection is Collection<*>) {
            // When other is a collection with fewer than two elements, converting would cost more
            // than the few lookups it saves, so the collection is returned unchanged.
            if (other is Collection<*> && other.size < 2) {
                result = collection
            } else if (CollectionProperties.containsOptimization && collection.size > 2 && collection is ArrayList<*>) {
                val set = HashSet<Any?>(MapUtil.capacity(CollectionUtil.sizeOrDefault(collection, 12)))
                result = set
                IterableUtil.copyTo(collection, set)
            } else {
                result = collection
            }
        } else if (CollectionProperties.containsOptimization) {
            val set = HashSet<Any?>(MapUtil.capacity(CollectionUtil.sizeOrDefault(collection, 12)))
            result = set
            IterableUtil.copyTo(collection, set)
        } else {
            result = IterableUtil.copyToList(collection) as Collection<*>
        }
        return result
    }

    @JvmStatic
    fun formatDuration(ns: Long): String {
        val text = when {
            // Adding or subtracting half a unit before integer division, which truncates toward
            // zero, rounds half away from zero.
            ns <= -999500000 -> "${(ns - 500000000) / 1000000000} s "
            ns <= -999500 -> "${(ns - 500000) / 1000000} ms"
            ns <= 0L -> "${(ns - 500) / 1000} \u00b5s"
            // The thresholds stop at 999500 so a value that would round up to 1000 µs moves to the
            // next unit. For example, 999499 ns gives "999 µs" and 999500 ns gives "1 ms".
            ns < 999500 -> "${(ns + 500) / 1000} \u00b5s"
            ns < 999500000 -> "${(ns + 500000) / 1000000} ms"
            else -> "${(ns + 500000000) / 1000000000} s "
        }
        return String.format("%6s", text)
    }

    @JvmStatic
    fun formatOneOrTwoDecimals(value: Float): String {
        // BigDecimal(double) keeps the float's exact binary value. For example, 1.005f is
        // 1.00499999…, rounds half-up (mode 4) to 1.00 and is shown as "1.0".
        val decimal = BigDecimal(value.toDouble())
        return DecimalFormat("#0.0#").format(decimal.setScale(2, 4).toDouble())
    }

    @JvmStatic
    fun formatAmount(value: Float): String {
        return formatAmount(BigDecimal(value.toDouble()))
    }

    @JvmStatic
    fun formatAmount(decimal: BigDecimal): String {
        val scaled = decimal.setScale(3, 4)
        // The pattern prints two or three decimals, e.g. 1.5f gives "1.50" and 0.1234f gives
        // "0.123". DecimalFormat uses the default locale, so the separator may be a comma.
        return DecimalFormat("#0.00#").format(scaled.toDouble())
    }

    @JvmStatic
    fun multiplyAmounts(first: Float, second: Float): BigDecimal {
        // The product uses both floats' exact binary values and is then rounded half-up to three
        // places. For example, 0.1f times 3f gives 0.300.
        return BigDecimal(first.toDouble()).multiply(BigDecimal(second.toDouble())).setScale(3, 4)
    }

    override fun apply(source: Any): Any {
        val response = source as ResponseTO<*>
        // A new response is built instead of changing the source. Code, message and paging fields
        // are copied, and each GameTO is wrapped in a CategoryTO in the same order.
        val result = ResponseTO<Any?>()
        result.setCode(response.getCode())
        result.setMsg(response.getMsg())
        val page = PageTO<Any?>()
        val data = response.getData() as PageTO<*>?
        if (data != null) {
            // When the source has no data, the result still carries an empty PageTO with no list
            // set.
            page.setTotalCount(data.getTotalCount())
            page.setPageSize(data.getPageSize())
            page.setPageNo(data.getPageNo())
            page.setPageCount(data.getPageCount())
            val list = ArrayList<Any?>()
            if (data.getList() != null) {
                @Suppress("UNCHECKED_CAST")
                for (game in data.getList() as List<GameTO>) {
                    list.add(CategoryTO(game))
                }
            }
            page.setList(list)
        }
        result.setData(page)
        return result
    }

    override fun create(context: Context): ScriptPlugin {
        // Each call creates a new plugin bound to the given context, and nothing is cached.
        return MiniScriptPlugin(context)
    }

    override fun construct(): Any {
        // Each call returns a new empty LinkedHashMap, so entries keep their insertion order.
        return LinkedHashMap<Any?, Any?>()
    }

}
