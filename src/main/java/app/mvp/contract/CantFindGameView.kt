/*
 * View callback that receives whether a game request succeeded.
 */
package app.mvp.contract

import app.mvp.BaseView

interface CantFindGameView : BaseView {

    fun onFindGameResult(success: Boolean)
}
