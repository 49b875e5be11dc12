package useragreement

import android.content.DialogInterface

/**
 * Disagree button of the user agreement dialog: reports false with the dialog.
 */
internal class DisagreeClickListener(
    private val result: Function2<Boolean, DialogInterface?, Unit>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        result.invoke(false, dialog)
    }
}
