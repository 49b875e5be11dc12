/*
 * Starts the one-key login SDK on construction, keeps the flags its listeners set, and converts dp
 * to pixels.
 */
package app.login

import android.content.Context
import com.chuanglan.shanyan_sdk.OneKeyLoginManager

class ShanYanSdkHelper(val context: Context) {
    var initSuccess = false
    var phoneAvailable = false

    companion object {
        @JvmField
        @Volatile
        var instance: ShanYanSdkHelper? = null
    }

    init {
        OneKeyLoginManager.getInstance().init(context, "YOUR_SHANYAN_APP_ID", ShanYanInitListener(this))
    }

    fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (dp * density + 0.5f).toInt()
    }
}
