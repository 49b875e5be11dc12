/*
 * Error callback for the bargain lookup: whatever the exception, the game is still shown, without
 * fresh bargain data.
 */
package app.mvp.contract

import com.evledex.ktl.mvp.contract.RechargePresenter
import com.evledex.tos.GameTO

class BindGameBargainErrorHandler(
    private val presenter: RechargePresenter,
    private val game: GameTO,
) : (Exception) -> Unit {
    override fun invoke(it: Exception) {
        presenter.view.showGame(game)
    }
}
