package app.mvp.contract

import api.BaseApi
import com.evledex.ktl.mvp.contract.FeedbackPresenter

class FeedbackPageRequest(private val page: Int, private val presenter: FeedbackPresenter) {

    suspend fun requestNextPage() {
        // Page size is fixed at 10; the page number is fixed per instance.
        val response = BaseApi.apiService().getFeedbackList(page, 10)
        presenter.view.showFeedbackPage(response)
    }

}
