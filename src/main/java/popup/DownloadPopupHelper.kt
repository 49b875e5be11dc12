package popup

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/**
 * Install prompt for a downloaded package, built for an activity through InstallDialogBuilder.
 * The companion also answers whether runtime permissions are granted.
 */
class DownloadPopupHelper private constructor(val activity: AppCompatActivity?) {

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
