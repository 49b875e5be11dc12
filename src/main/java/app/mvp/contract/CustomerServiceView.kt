/*
 * View contract for showing customer service info, which callers may pass as null.
 */
package app.mvp.contract

import app.mvp.BaseView
import com.evledex.tos.CustomerServiceTo

interface CustomerServiceView : BaseView {
    fun showCustomerService(customerService: CustomerServiceTo?)
}
