package app.mvp.contract

import com.evledex.ktl.net.HttpApi
import com.evledex.ktl.net.getData
import com.evledex.ktl.mvp.contract.BenefitPresenter
import app.net.AppHelper
import kotlinx.coroutines.CoroutineScope

class BenefitAllModulesRequest(private val presenter: BenefitPresenter) {

    suspend fun requestAllModuleData(scope: CoroutineScope) {
        // All three requests run concurrently; results are collected in order below.
        val deferTask = AppHelper.asyncCoroutine(scope) {
            HttpApi.main().getBenefitTask()
        }
        val deferCoupon = AppHelper.asyncCoroutine(scope) {
            HttpApi.main().getBenefitNewCoupon()
        }
        val deferReservation = AppHelper.asyncCoroutine(scope) {
            HttpApi.main().getBenefitReservation()
        }

        // The awaits only fix the order results are read; the view gets all three lists in one
        // call, after the slowest request finishes. presenter.view must be a BenefitView or the
        // cast throws.
        val listTask = deferTask.getData()
        val listCoupon = deferCoupon.getData()
        val listReservation = deferReservation.getData()
        (presenter.view as BenefitView).responseAllMoudle(listTask, listCoupon, listReservation)

    }

}
