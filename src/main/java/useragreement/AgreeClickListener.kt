package useragreement

import android.content.DialogInterface

/**
 * Agree button of the user agreement dialog: reports true with the dialog.
 */
internal class AgreeClickListener(
    private val result: Function2<Boolean, DialogInterface?, Unit>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        result.invoke(true, dialog)
    }
}
