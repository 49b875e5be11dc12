/*
 * Handles a failed all-modules load by passing null for task, coupon and reservation data to the
 * benefit view.
 */
package app.mvp.contract

import com.evledex.ktl.mvp.contract.BenefitPresenter

class BenefitAllModulesErrorHandler(private val presenter: BenefitPresenter):(Exception)->Unit{

    override fun invoke(it: Exception) {
        (presenter.view as BenefitView).responseAllMoudle(null,null,null)
    }
}
