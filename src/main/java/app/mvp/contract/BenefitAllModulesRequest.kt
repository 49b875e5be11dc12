/*
 * Starts the task, coupon and reservation requests together in the given scope, and once all three
 * results are in, passes them to the benefit view in a single call.
 */
package app.mvp.contract

import api.BaseApi
import api.awaitData
import com.evledex.ktl.mvp.contract.BenefitPresenter
import app.net.AppHelper
import kotlinx.coroutines.CoroutineScope

class BenefitAllModulesRequest(private val presenter: BenefitPresenter) {

    suspend fun requestAllModuleData(scope: CoroutineScope) {
        // All three requests run concurrently; results are collected in order below.
        val deferTask = AppHelper.asyncCoroutine(scope) {
            BaseApi.apiService().getBenefitTask()
        }
        val deferCoupon = AppHelper.asyncCoroutine(scope) {
            BaseApi.apiService().getBenefitNewCoupon()
        }
        val deferReservation = AppHelper.asyncCoroutine(scope) {
            BaseApi.apiService().getBenefitReservation()
        }

        // Each await suspends until its own request completes, so the view update waits for the
        // slowest of the three requests.
        val listTask = deferTask.awaitData()
        val listCoupon = deferCoupon.awaitData()
        val listReservation = deferReservation.awaitData()
        (presenter.view as BenefitView).responseAllMoudle(listTask, listCoupon, listReservation)

    }

}
