package app.mvp.contract

import com.evledex.ktl.net.HttpApi
import com.evledex.ktl.mvp.contract.CantFindGamePresenter

class CantFindGameRequest(
    private val gameName: String,
    private val source: String,
    private val presenter: CantFindGamePresenter
) {
    suspend fun requestFindGame() {
        val response = HttpApi.main().requestNewGame(gameName, source)
        // Only the success flag is forwarded; any data in the response is dropped.
        presenter.view.onFindGameResult(response?.success() == true)
    }
}
