/*
 * Routes a click by type code to reserving a game, opening a category, a benefit task click or
 * choosing a download package. The target and two parameters are cast per branch, and the target
 * may be null.
 */
package app.ui.callbacks

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dorrevik.syg.R
import com.google.android.material.snackbar.Snackbar
import com.evledex.tos.CategoryTagTO
import com.evledex.tos.GameTO
import com.evledex.tos.GameTaskTo
import com.evledex.tos.GamedetailSubscribeGame
import com.evledex.tos.IndexTO
import com.evledex.tos.PackageTO
import com.evledex.uis.activities.GameDetailActivity
import com.evledex.uis.fragment.BenefitFragment
import com.evledex.uis.widget.DownloadButton
import com.evledex.uis.widget.MultiPkgsDialog
import app.account.AccountManager
import app.net.ApiClient
import app.net.RequestHelper
import app.util.DialogUtil
import app.util.Navigator

class MultiActionClickListener2(private val target: Any?,
                                private val p1: Any,
                                private val p2: Any,
                                private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as GameDetailActivity).onClickReserve(v)
            1 -> {
                val tag = target as CategoryTagTO?
                val context = p1 as Context
                val item = p2 as IndexTO
                // A null tag makes the click do nothing.
                if (tag != null) {
                    Navigator.openCategory(context, item.title,
                            item.recommendCategoryTagPages, tag.id)
                }
            }
            2 -> BenefitFragment.onTaskItemClick(target as GameTaskTo, p1 as BenefitFragment,
                    p2 as String, v)
            else -> (target as MultiPkgsDialog).selectPackage(p1 as List<PackageTO>,
                    p2 as MultiPkgsDialog.PkgsDialogCallback)
        }
    }

    /**
     * Not logged in opens login. isBindPhone equal to 1 sends the reserve request, with
     * ReserveSubscriber given reserveBtn. Any other value shows a snackbar whose action is
     * GamePage type 2. That last branch needs a non-null view, since v!! throws otherwise.
     */
    private fun GameDetailActivity.onClickReserve(v: View?) {
        val bindPhone = p1 as GamedetailSubscribeGame
        val reserveBtn = p2 as TextView
        if (!AccountManager.loggedIn) {
            Navigator.openLogin(this)
        } else if (bindPhone.isBindPhone == 1) {//已绑定手机号
            val appId = gameDetail!!.resourceTO.appId
            DialogUtil.showLoadingDialog(this, "预约中")
            RequestHelper.execute(ApiClient.getGameService().reserveGame(appId),
                    ReserveSubscriber(this, reserveBtn))
        } else {
            val msg = "该账号未绑定手机号，需要绑定手机号才可预约"
            val snackbar = Snackbar.make(v!!, msg, Snackbar.LENGTH_SHORT)
            snackbar.view.setBackgroundColor(
                    resources.getColor(R.color.colorAccent))
            snackbar.setAction("绑定手机", GamePage(2, this))
            snackbar.show()
        }
    }

    private fun MultiPkgsDialog.selectPackage(data: List<PackageTO>,
                                              callBack: MultiPkgsDialog.PkgsDialogCallback) {
        // Picks the first package flagged isAccelerate, so in [a, b(accelerate), c(accelerate)] it
        // takes b.
        var acceleratePackage: PackageTO? = null
        for (packageTO in data) {
            if (packageTO.isAccelerate) {
                acceleratePackage = packageTO
                break
            }
        }
        if (acceleratePackage != null) {
            // The callback must be a ViewCallbackHolder whose view is a DownloadButton, whose data
            // is a GameTO and whose extra is a View. The button is bound to the chosen package,
            // its pending list is cleared, and then the extra view is clicked.
            val holder = callBack as ViewCallbackHolder
            val button = holder.view as DownloadButton
            button.bindDownloadInfo(holder.data as GameTO, acceleratePackage)
            button.pendingGameAndPackages = null
            (holder.extra as View).performClick()
        }
        // The dialog closes whether or not an accelerate package was found.
        dismiss()
    }
}
