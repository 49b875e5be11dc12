/*
 * When an exception occurs, passes null cooperation games to the view.
 */
package app.mvp.contract

import com.evledex.ktl.mvp.contract.CooperationPresenter

class CooperationGamesErrorHandler(private val presenter: CooperationPresenter):(Exception)->Unit{
    override fun invoke(it: Exception) {
        presenter.view.showCooperationGames(null)
    }
}
