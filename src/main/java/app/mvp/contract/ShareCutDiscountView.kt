package app.mvp.contract

import app.mvp.BaseView

/**
 * Share-to-cut-price dialog: url is null when no share link could be made; message then says why.
 */
interface ShareCutDiscountView : BaseView {

    fun onShareLinkReady(url: String?, message: String?)
}
