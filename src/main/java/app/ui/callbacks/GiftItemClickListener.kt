/*
 * Serves two callbacks from one object holding an untyped target. An item click opens the feedback
 * detail for the clicked row of a FeedbackListActivity. A grab forwards the gift and its anchor
 * position to a GiftGrabController. Each callback casts target to its own class.
 */
package app.ui.callbacks

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import app.util.AppUtil
import app.util.GiftGrabController
import com.evledex.tos.FeedbackListTo
import com.evledex.tos.GiftListTO
import com.evledex.uis.activities.FeedbackDetailActivity
import com.evledex.uis.activities.FeedbackListActivity

class GiftItemClickListener(private val target: Any) : BaseQuickAdapter.OnItemClickListener,
        GiftGrabController.GiftGrabListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val activity = target as FeedbackListActivity
        // The position indexes dataList directly, and that element must be a FeedbackListTo.
        val id = (activity.dataList[position] as FeedbackListTo).id
        val intent = Intent(activity, FeedbackDetailActivity::class.java)
        intent.putExtra("ID", id)
        AppUtil.startActivitySafely(activity, intent)
    }

    override fun onGrab(giftTo: GiftListTO, anchorBottom: Int) {
        (target as GiftGrabController).grabGift(giftTo, anchorBottom)
    }
}
