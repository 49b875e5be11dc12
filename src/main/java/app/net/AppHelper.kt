package app.net

import android.content.Context
import android.net.ConnectivityManager
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.evledex.SygApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.coroutines.CoroutineContext

/**
 * Helpers of the newer code: toasts, view visibility, text spans, money and discount numbers,
 * network type and coroutine starters. The same work as b5.AppHelper, under the names callers use.
 */
object AppHelper {

    @JvmStatic
    fun showToast(context: Context?, duration: Int, msg: String) {
        Toast.makeText(context, msg, duration).show()
    }

    /** Toast for the outcome of an action; duration is Toast.LENGTH_SHORT or LENGTH_LONG. */
    @JvmStatic
    fun showResultToast(context: Context?, duration: Int, msg: String) {
        Toast.makeText(context, msg, duration).show()
    }

    @JvmStatic
    fun showView(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun show(view: TextView?) {
        view?.visibility = View.VISIBLE
    }

    /** Text size sizeDp (converted to pixels) over start until end. */
    @JvmStatic
    fun setAbsoluteSizeSpan(string: SpannableString, sizeDp: Int, start: Int, end: Int) {
        string.setSpan(AbsoluteSizeSpan(intToDensityFloat(sizeDp).toInt()), start, end, 18)
    }

    @JvmStatic
    fun setForegroundColorSpan(string: SpannableString, color: Int, start: Int, end: Int) {
        string.setSpan(ForegroundColorSpan(color), start, end, 18)
    }

    /** dp in pixels, plus 0.5 so that a later toInt() rounds to nearest. */
    @JvmStatic
    fun intToDensityFloat(dp: Int): Float {
        return dp * SygApp.instance!!.resources.displayMetrics.density + 0.5f
    }

    /**
     * A discount rate as 折 value: 0.85 gives "8.5". Zero and negative rates mean no discount and
     * give "10".
     */
    @JvmStatic
    fun multiplyByTen(value: Double): String {
        if (value <= 0.0) {
            return "10"
        }
        return BigDecimal(value.toString()).multiply(BigDecimal.valueOf(10L)).toDouble().toString()
    }

    /** Rounds half-up to three places and shows at least two decimals: 1.5 gives "1.50". */
    @JvmStatic
    fun formatBigDecimal(decimal: BigDecimal): String {
        return DecimalFormat("#0.00#").format(decimal.setScale(3, RoundingMode.HALF_UP).toDouble())
    }

    @JvmStatic
    fun formatFloat(value: Float): String = formatBigDecimal(BigDecimal(value.toDouble()))

    /** first × second, rounded half-up to three places. */
    @JvmStatic
    fun multiplyFloats(first: Float, second: Float): BigDecimal {
        return BigDecimal(first.toDouble()).multiply(BigDecimal(second.toDouble()))
            .setScale(3, RoundingMode.HALF_UP)
    }

    /** amount ÷ ratio, rounded half-up to two places. */
    @JvmStatic
    fun divideByRatio(amount: Int, ratio: Float): BigDecimal {
        return BigDecimal(amount).divide(BigDecimal(ratio.toString()), 2, RoundingMode.HALF_UP)
    }

    /** True for null, empty, whitespace-only and the literal "null". */
    @JvmStatic
    fun isBlankString(s: String?): Boolean {
        return s == null || s.trim { it <= ' ' }.isEmpty() || "null" == s
    }

    /** True when s is neither null, empty nor the literal "null". */
    @JvmStatic
    fun isValidString(s: String?): Boolean {
        return s != null && "null" != s && "" != s
    }

    /**
     * 0 none, 1 Wi-Fi, 2 2G, 3 3G, 4 4G, 5 cable, 6 5G. A null context or any error gives 0.
     */
    @JvmStatic
    fun getNetworkType(context: Context?): Int {
        if (context == null) return 0
        var networkType = 0
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = cm.activeNetworkInfo
            if (info != null && info.isAvailable) {
                when (info.type) {
                    ConnectivityManager.TYPE_ETHERNET -> networkType = 5
                    ConnectivityManager.TYPE_MOBILE, 2, 3, 4, 5 -> networkType = when (info.subtype) {
                        3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> 3
                        13, 18, 19 -> 4
                        20 -> 6
                        else -> 2
                    }
                    ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX -> networkType = 1
                }
            }
        } catch (th: Throwable) {
            Log.e("NetworkUtil", "fail to get active network info", th)
        }
        return networkType
    }

    @JvmStatic
    fun reportException(th: Throwable?) {
        Log.e("AppHelper", "exception", th)
    }

    /** Starts block in scope and returns its result as a Deferred. */
    @JvmStatic
    fun <T> asyncCoroutine(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Deferred<T> {
        return scope.async(block = block)
    }

    @JvmStatic
    fun launchCoroutine(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job {
        return scope.launch(block = block)
    }

    /** Runs block on context and returns its result. */
    @JvmStatic
    suspend fun <T> executeWithContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T {
        return withContext(context, block)
    }
}
