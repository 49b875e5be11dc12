/*
 * Presenter submits a game name plus extra info; the view only learns whether it succeeded.
 */
package com.evledex.ktl.mvp.contract

import com.zalralio.small.mvp.Contract

class CantFindGameContract{

    interface CantFindGamePresenter:Contract.Presenter{
        fun requestFindGame(game:String,info:String)
    }

    interface CantFindGameView:Contract.View{
        fun responseFindGame(success:Boolean)
    }

}
