/*
 * Collects a game name and optional extra details from the user and sends them as a request
 * through the presenter, reporting the outcome with toasts. Tapping submit reads both fields,
 * shows a loading dialog and calls requestFindGame. The outcome returns through responseFindGame,
 * which always closes that loading dialog.
 */
package com.evledex.uis.widget

import android.content.Context
import android.widget.EditText
import android.widget.TextView

import com.evledex.R
import com.evledex.ktl.mvp.contract.CantFindGameContract
import com.evledex.ktl.mvp.contract.CantFindGamePresenter
import com.evledex.ktl.toast
import com.evledex.ktl.ui.KDialog
import com.evledex.util.DialogHelper
import com.evledex.util.UiUtil

class CantFindGameDailog(context: Context) : KDialog(context, R.style.dialog_white),
    CantFindGameContract.CantFindGameView {
    val presenter = CantFindGamePresenter(this)
    override fun bindContentView() = R.layout.dialog_cant_find_game
    override fun initView() {
        UiUtil.setWindowsRatio(window, 0.8f)
        findViewById<TextView>(R.id.dcfg_tv_submit).let {
            it.setOnClickListener {
                val gameName = findViewById<EditText>(R.id.dcfg_et_game_name).text.toString()
                val hint = findViewById<EditText>(R.id.dcfg_et_other_info).text.toString()
                // Only the game name is required; isEmpty lets a name of spaces through, and the
                // extra info may be empty.
                if (gameName.isEmpty()) {
                    toast(context, "请输入游戏内容")
                    return@setOnClickListener
                }
                DialogHelper.showLoadingDialog(null, context.getString(R.string.sending))
                presenter.requestFindGame(gameName, hint)
            }
        }
    }

    override fun responseFindGame(success: Boolean) {
        DialogHelper.dismissLoadingDialog()
        if (success) {
            toast(context, context.getString(R.string.submit_success))
            dismiss()
        } else {
            toast(context, context.getString(R.string.submit_failed))
        }
    }
}
