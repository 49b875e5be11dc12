/*
 * Declares two independent round trips: a keyword search by page returning a wrapped page of
 * games, and a bargain binding for one game answered with a game.
 */
package com.evledex.ktl.mvp.contract

import com.evledex.tos.GameTO
import com.evledex.tos.PageTO
import com.evledex.tos.ResponseTO
import com.zalralio.small.mvp.Contract

class RechargeContract{

    interface RechargePresenter : Contract.Presenter{
        fun requestSearchGame(keyWord:String,page:Int)
        fun requestBindGameBargain(game:GameTO)
    }

    interface RechargeView : Contract.View{
        fun responseGameSearch(result:ResponseTO<PageTO<GameTO>>)
        fun responseGameBargain(game:GameTO)
    }

}
