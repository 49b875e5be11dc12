/*
 * Declares a presenter request for cooperation games and a view callback that receives them as one
 * CooperationGames value.
 */
package com.evledex.ktl.mvp.contract

import com.evledex.tos.CooperationGames
import com.zalralio.small.mvp.Contract

class CooperationContract{

    interface CooperationPresenter : Contract.Presenter{
        fun requestCooperatoinGames()
    }

    interface CooperationView : Contract.View{
        fun responseCooperatoinGames(cooperatoin:CooperationGames)
    }

}
