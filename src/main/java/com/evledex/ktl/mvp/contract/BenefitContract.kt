/*
 * Declares the benefit screen's contract: the presenter can request coupons, reservations or all
 * modules, and the view gets matching list callbacks.
 */
package com.evledex.ktl.mvp.contract

import com.evledex.tos.AllVoucherTo
import com.evledex.tos.GameTaskTo
import com.evledex.tos.ReservationTo
import com.zalralio.small.mvp.Contract

class BenefitContract{

    interface BenefitPresenter : Contract.Presenter{
        fun requestCouponModule()
        fun requestReservationModule()
        fun requestAllModuleData()
    }

    interface BenefitView : Contract.View{
        fun responseCouponModule(coupons:List<AllVoucherTo>)
        fun responseReservation(rs:List<ReservationTo>)
        /**
         * Delivers all three lists in one call, with tasks first, then coupons, then reservations.
         */
        fun responseAllMoudle(tasks:List<GameTaskTo>,coupons:List<AllVoucherTo>,reservations:List<ReservationTo>)
    }

}
