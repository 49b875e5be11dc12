package app.mvp.contract

import app.mvp.BaseView
import com.evledex.tos.AllVoucherTo
import com.evledex.tos.GameTaskTo
import com.evledex.tos.ReservationTo

/**
 * Benefit page: each module list is null when its request failed.
 */
interface BenefitView : BaseView {

    fun responseAllMoudle(gameTaskTos: List<GameTaskTo>?, allVoucherTos: List<AllVoucherTo>?,
                          reservationTOS: List<ReservationTo>?)

    fun responseCouponModule(allVoucherTos: List<AllVoucherTo>?)

    fun responseReservation(arrayList: List<ReservationTo>?)
}
