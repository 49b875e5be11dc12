/*
 * The presenter fetches the customer service list, and the view receives it as one
 * CustomerServiceTo.
 */
package com.evledex.ktl.mvp.contract

import com.evledex.tos.CustomerServiceTo
import com.zalralio.small.mvp.Contract

class MainContract{

    interface MainPresenter : Contract.Presenter{
        fun getServiceList()
    }

    interface MainView : Contract.View{
        fun customerServiceResponse(response:CustomerServiceTo)
    }

}
