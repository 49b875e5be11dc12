/*
 * Pairs a presenter request for an app id's URL with a view callback receiving the URL and an
 * error message.
 */
package com.evledex.ktl.mvp.contract

import com.zalralio.small.mvp.Contract

class BargainUrlContract{

    interface BargainUrlPresenter : Contract.Presenter{
        fun requestUrl(appId:String)
    }

    interface BargainUrlView : Contract.View{
        fun responseUrl(url:String,errMsg:String)
    }

}
