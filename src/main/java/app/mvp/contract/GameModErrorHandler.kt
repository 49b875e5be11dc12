/*
 * On any exception, the index view is still called, with null for both ads and modules.
 */
package app.mvp.contract

import com.evledex.ktl.mvp.contract.GameListModPresenter

class GameModErrorHandler(private val presenter: GameListModPresenter) :
    (Exception) -> Unit {
    override fun invoke(it: Exception) {
        presenter.view.showIndexAds(null, null)
    }
}
