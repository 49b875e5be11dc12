package app.config

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/**
 * Whether the caller runs in the app's main process, whose name is the package name.
 */
object ProcessChecker {
    @JvmStatic
    fun check(context: Context?): Boolean {
        if (context == null) return false
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        val pid = Process.myPid()
        val processName = am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        return processName == null || processName == context.packageName
    }
}
