/*
 * View contract for showing a single game or a paged game list response.
 */
package app.mvp.contract

import app.mvp.BaseView
import com.evledex.tos.GameTO
import com.evledex.tos.PageTO
import com.evledex.tos.ResponseTO

interface GameBargainView : BaseView {
    fun showGame(game: GameTO)
    fun showGameList(response: ResponseTO<PageTO<GameTO>>)
}
