/*
 * When an exception occurs, passes a null reservation list to the benefit view.
 */
package app.mvp.contract

import com.evledex.ktl.mvp.contract.BenefitPresenter

class ReservationModuleErrorHandler(private val presenter: BenefitPresenter):(Exception)->Unit{
    override fun invoke(it: Exception) {
        (presenter.view as BenefitView).responseReservation(null)
    }
}
