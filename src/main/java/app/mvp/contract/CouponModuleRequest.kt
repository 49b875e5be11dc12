package app.mvp.contract

import com.evledex.ktl.net.HttpApi
import com.evledex.ktl.mvp.contract.BenefitPresenter

class CouponModuleRequest(private val presenter: BenefitPresenter) {
    suspend fun requestCouponModule() {
        val response = HttpApi.main().getBenefitNewCoupon()
        // A null response and an unsuccessful one both give the view null.
        val list = if (response != null && response.success()) response.data else null
        (presenter.view as BenefitView).responseCouponModule(list)
    }
}
