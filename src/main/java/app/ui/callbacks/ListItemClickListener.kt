/*
 * Handles clicks from BaseQuickAdapter lists. For item clicks, type 0 loads the tapped game on
 * KRechargeActivity, and any other type handles a message tap in MsgCenterActivity. Item positions
 * index straight into the activity's dataList, so the adapter and dataList must stay in the same
 * order. Child-item clicks ignore type and always show the coupon rule in a Snackbar.
 */
package app.ui.callbacks

import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorrevik.syg.R
import com.google.android.material.snackbar.Snackbar
import com.evledex.tos.GameTO
import com.evledex.tos.MsgTo
import com.evledex.uis.activities.FeedbackDetailActivity
import com.evledex.uis.activities.KRechargeActivity
import com.evledex.uis.activities.MsgCenterActivity
import com.evledex.uis.fragment.GameCouponFragment
import com.evledex.uis.widget.BottemTabLayout

import org.json.JSONException
import org.json.JSONObject

import app.account.AccountManager
import app.net.ApiClient
import app.net.NoopSubscriberTwo
import app.net.RequestHelper
import app.util.AppUtil

class ListItemClickListener(
        val type: Int,
        val target: Any
) : BaseQuickAdapter.OnItemClickListener, BottemTabLayout.TabSelectedListener, BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (type) {
            0 -> { // KRechargeActivity
                val activity = target as KRechargeActivity
                // The element at position must be a GameTO, or the cast throws.
                val gameTO = activity.dataList[position] as GameTO
                activity.loadGame(gameTO)
            }
            else -> { // MsgCenterActivity
                val activity = target as MsgCenterActivity
                val msgTo = activity.dataList[position] as MsgTo
                // An unread message (isRead 0) is marked read locally first, then reported with
                // the account's mid and token, and then its row is redrawn. The reply goes to
                // NoopSubscriberTwo, and the local flag is already 1 before the request is sent.
                if (msgTo.isRead == 0) {
                    msgTo.setIsRead(1)
                    val msgId = msgTo.systemMessage.objId
                    RequestHelper.execute(
                            ApiClient.getInstance().serviceG.markMessageRead(
                                    AccountManager.getMidString(), AccountManager.getToken(), "Qu00A78bf5F0", msgId
                            ), NoopSubscriberTwo()
                    )
                    // Only the tapped row is rebound: a range of length 1 starting at position.
                    adapter.notifyItemRangeChanged(position, 1)
                }
                val sm = msgTo.systemMessage
                // Messages in category 133 carry a faqId in their extContent JSON. For example,
                // {"faqId":42} opens FeedbackDetailActivity with the extra ID set to 42.
                if (sm != null && sm.businessCategory == 133) {
                    val ext = sm.extContent
                    var tmpId: Int
                    // Bad JSON, or a faqId that is missing or not an integer, prints the stack
                    // trace and returns without navigating. The read marking above has already
                    // happened by then.
                    try {
                        val jsonObject = JSONObject(ext)
                        tmpId = jsonObject.getInt("faqId")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        return
                    }
                    val intent = Intent(activity, FeedbackDetailActivity::class.java)
                    intent.putExtra("ID", tmpId)
                    AppUtil.startActivitySafely(activity, intent)
                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // GameCouponFragment
        val fragment = target as GameCouponFragment
        // The !! on the fragment context throws if the fragment has no context. The Snackbar's
        // background is set to colorAccent before it is shown.
        val sb = Snackbar.make(view, fragment.context!!.resources.getString(R.string.coupon_rule), Snackbar.LENGTH_SHORT)
        sb.view.setBackgroundColor(view.resources.getColor(R.color.colorAccent))
        sb.show()
    }
}
