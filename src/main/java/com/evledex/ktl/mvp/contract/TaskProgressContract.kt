/*
 * The presenter requests progress for an integer id, and the view receives one TaskProgressTo.
 */
package com.evledex.ktl.mvp.contract

import com.evledex.tos.TaskProgressTo
import com.zalralio.small.mvp.Contract

class TaskProgressContract{

    interface TaskProgressPresenter : Contract.Presenter{
        fun requestProgress(id:Int)
    }

    interface TaskProgressView : Contract.View{
        fun responseProgress(progress:TaskProgressTo)
    }

}
