/*
 * Loads customer service info and passes its data to the main view; a null response yields null.
 */
package app.mvp.contract

import app.api.ApiHolder
import com.evledex.ktl.mvp.contract.MainPresenter

class ServiceListRequest(
    private val presenter: MainPresenter,
) {
    suspend fun requestServiceList() {
        val response =
            ApiHolder.appUrls.getCustomerService()
        presenter.view.showCustomerService(response?.data)
    }
}
