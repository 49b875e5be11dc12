/*
 * Shows a submit dialog whose outcome arrives through onFindGameResult. setupViews passes 0.8 as
 * the width ratio and sends submit clicks to a DispatchingClickListener built with this dialog.
 * The result callback always closes the shared loading dialog before reporting.
 */
package app.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.base.BaseDialog
import app.boot.ViewIds
import app.mvp.contract.CantFindGameView
import b5.AppHelper
import app.ui.callbacks.DispatchingClickListener
import app.util.DialogUtil
import app.util.UiUtils
import com.dorrevik.syg.R
import com.evledex.ktl.mvp.contract.CantFindGamePresenter

class CantFindGameDialog(context: FragmentActivity) : BaseDialog(context, R.style.dialog_white),
        CantFindGameView {
    val presenter = CantFindGamePresenter(this)

    override fun getLayoutId(): Int {
        return R.layout.dialog_cant_find_game
    }

    override fun setupViews() {
        UiUtils.setDialogWidthRatio(window, 0.8f)
        findViewById<TextView>(ViewIds.dcfg_tv_submit)!!.setOnClickListener(DispatchingClickListener(7, this))
    }

    override fun onFindGameResult(success: Boolean) {
        DialogUtil.dismissLoadingDialog()
        // Only success dismisses. On failure the dialog stays open with its submit button still
        // wired.
        if (success) {
            AppHelper.showToast(context, 0, context.getString(R.string.submit_success))
            dismiss()
        } else {
            AppHelper.showToast(context, 0, context.getString(R.string.submit_failed))
        }
    }

    companion object {

        const val defaultCode = 0
    }
}
