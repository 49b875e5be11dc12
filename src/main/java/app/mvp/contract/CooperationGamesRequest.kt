package app.mvp.contract

import com.evledex.ktl.net.HttpApi
import com.evledex.ktl.mvp.contract.CooperationPresenter

class CooperationGamesRequest(private val presenter: CooperationPresenter) {
    suspend fun requestCooperatoinGames() {
        val response = HttpApi.main().cooperationGames()
        // A null response and a response not marked success both show null to the view.
        if (response?.success() == true) {
            (presenter.view as CooperationView).showCooperationGames(response?.data)
        } else {
            (presenter.view as CooperationView).showCooperationGames(null)
        }
    }
}
