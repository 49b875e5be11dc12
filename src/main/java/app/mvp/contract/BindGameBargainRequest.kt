/*
 * Fetches bargain info for one game by its appId and always shows the game afterwards; on success
 * the response data is first stored as its bargainTo.
 */
package app.mvp.contract

import app.api.ApiHolder
import com.evledex.ktl.mvp.contract.RechargePresenter
import com.evledex.tos.GameTO

class BindGameBargainRequest(
    private val game: GameTO,
    private val presenter: RechargePresenter,
) {
    suspend fun requestBindGameBargain() {
        val response = ApiHolder.appUrls.gameBarginInfo(game.appId.toString())
        if (response != null && response.success()) {
            game.bargainTo = response.data
            presenter.view.showGame(game)
        } else {
            // A null or unsuccessful response still shows the game, keeping its previous bargainTo
            // value.
            presenter.view.showGame(game)
        }
    }
}
