/*
 * Declares a single request for the game list module, answered by one callback carrying an ad and
 * the list entries.
 */
package com.evledex.ktl.mvp.contract

import com.evledex.tos.IndexAdTO
import com.evledex.tos.IndexTO
import com.zalralio.small.mvp.Contract

class GameListModContract{

    interface GameListModPresenter : Contract.Presenter{
        fun requestGameMod()
    }

    interface GameListModView : Contract.View{
        fun responseGameMod(ad:IndexAdTO,datas:List<IndexTO>)
    }

}
