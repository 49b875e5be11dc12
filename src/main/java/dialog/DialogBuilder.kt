package dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface

/**
 * Simple two-button dialogs. Nothing is built for a missing or finishing activity.
 */
object DialogBuilder {

    /**
     * A null button text leaves that button out.
     */
    @JvmStatic
    fun create(
        activity: Activity?, title: String?, message: String?,
        negativeText: String?, positiveText: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeListener: DialogInterface.OnClickListener?
    ): Dialog? {
        if (activity == null || activity.isFinishing) return null
        val builder = AlertDialog.Builder(activity).setTitle(title).setMessage(message)
        if (positiveText != null) builder.setPositiveButton(positiveText, positiveListener)
        if (negativeText != null) builder.setNegativeButton(negativeText, negativeListener)
        return builder.create()
    }

    /**
     * Buttons from string resources: negative (left) and positive (right).
     */
    @JvmStatic
    fun createDialog(
        activity: Activity?, title: String?, message: String?,
        negativeRes: Int, positiveRes: Int,
        negativeListener: DialogInterface.OnClickListener?,
        positiveListener: DialogInterface.OnClickListener?
    ): Dialog? {
        if (activity == null || activity.isFinishing) return null
        return create(
            activity, title, message, activity.getString(negativeRes), activity.getString(positiveRes),
            positiveListener, negativeListener
        )
    }
}
