/*
 * Loads one page of feedback and passes the whole response to the view.
 */
package app.mvp.contract

import com.evledex.ktl.net.HttpApi
import com.evledex.ktl.mvp.contract.FeedbackPresenter

class FeedbackPageRequest(private val page: Int, private val presenter: FeedbackPresenter) {

    suspend fun requestNextPage() {
        // Each page holds 10 items, and the page number is fixed when the object is built.
        val response = HttpApi.main().getFeedbackList(page, 10)
        presenter.view.showFeedbackPage(response)
    }

}
