package popup

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.install.InstallListener

/**
 * Install prompt for a downloaded package, built for an activity through InstallDialogBuilder.
 * The companion also answers whether runtime permissions are granted.
 */
class DownloadPopupHelper private constructor(@JvmField var activity: AppCompatActivity?) {

    /**
     * The page waiting for the install; pages clear it, with activity, when they close.
     */
    @JvmField
    var callback: InstallListener? = null

    /** Click listener of the install button; callers clear it once the installer is launched. */
    @JvmField
    var confirmListener: View.OnClickListener? = null

    /** Click listener of the cancel button; callers clear it once the installer is launched. */
    @JvmField
    var cancelListener: View.OnClickListener? = null

    class InstallDialogBuilder {
        @JvmField
        var activity: AppCompatActivity? = null

        fun build(): DownloadPopupHelper = DownloadPopupHelper(activity)
    }

    companion object {
        /**
         * True when every permission in perms is granted.
         */
        @JvmStatic
        fun hasPermissions(activity: Activity, perms: Array<String>): Boolean =
            perms.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
    }
}
