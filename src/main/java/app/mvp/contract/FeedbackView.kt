/*
 * View callback that receives one page of feedback, or null if the load failed.
 */
package app.mvp.contract

import com.evledex.tos.FeedbackListTo
import com.evledex.tos.PageTO
import com.evledex.tos.ResponseTO
import app.mvp.BaseView

interface FeedbackView: BaseView {

    fun showFeedbackPage(response: ResponseTO<PageTO<FeedbackListTo>>?)
}
