/*
 * The presenter asks for a numbered page of feedback; the view receives the whole ResponseTO
 * wrapper, not just its unwrapped page data.
 */
package com.evledex.ktl.mvp.contract

import com.evledex.tos.FeedbackListTo
import com.evledex.tos.PageTO
import com.evledex.tos.ResponseTO
import com.zalralio.small.mvp.Contract

class FeedbackListContract{

    interface FeedbackPresenter : Contract.Presenter{
        fun requestNextPage(page:Int)
    }

    interface FeedbackView : Contract.View{
        fun responsePage(result:ResponseTO<PageTO<FeedbackListTo>>)
    }

}
