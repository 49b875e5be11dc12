package app.torlaza.setting

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * 控制面板 Presenter：创建时记录当前网络类型（0 无网络，1 WiFi，2 移动网络）
 */
class LayoutOverlay(val view: SettingControlView) {
    companion object {
        @JvmStatic
        var networkType = 0
    }

    init {
        networkType = currentNetworkType(view.context)
    }

    private fun currentNetworkType(context: Context): Int {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val caps = cm?.getNetworkCapabilities(cm.activeNetwork) ?: return 0
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 2
            else -> 0
        }
    }
}
