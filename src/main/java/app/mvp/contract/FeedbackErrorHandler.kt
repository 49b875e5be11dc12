/*
 * When an exception occurs, passes a null feedback page to the view.
 */
package app.mvp.contract

import com.evledex.ktl.mvp.contract.FeedbackPresenter

class FeedbackErrorHandler(private val presenter: FeedbackPresenter):(Exception)->Unit{

    override fun invoke(it: Exception) {
        presenter.view.showFeedbackPage(null)
    }
}
