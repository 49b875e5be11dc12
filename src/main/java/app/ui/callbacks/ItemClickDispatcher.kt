/*
 * Routes list item taps by clickType. With 0, data is the list of GameNoticeItem rows, and tapping
 * a notice row that has a URL opens that URL. With any other value, data is a Ref.ObjectRef
 * holding BarginTo entries, and a tap opens game detail for the entry's discount app id when that
 * id is positive.
 */
package app.ui.callbacks

import android.content.Context
import android.view.View
import app.util.Navigator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evledex.tos.BarginTo
import com.evledex.uis.activities.GameNoticeListActivity
import app.collections.CollectionUtils
import java.io.Serializable
import kotlin.jvm.internal.Ref

class ItemClickDispatcher(private val clickType: Int, private val context: Context, private val data: Serializable) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (clickType) {
            0 -> {
                val datas = data as List<GameNoticeItem>
                // For clickType 0, the context must be a GameNoticeListActivity, or this cast
                // throws.
                val activity = context as GameNoticeListActivity
                val item = CollectionUtils.getOrNull(position, datas)
                // Title rows, rows without a notice and notices without a URL are all ignored on
                // tap.
                if (item != null && item.type == 1 && item.notice != null && item.notice!!.url != null) {
                    Navigator.openUrl(activity, item.notice!!.url, "")
                }
            }
            else -> {
                val datas = data as  Ref.ObjectRef<List<*>>
                val barginTo = datas.element[position] as (BarginTo?)
                val info = (barginTo)!!.discountTO
                // A missing discountTO yields 0, which the check below treats as having no target.
                val appId = if (info != null) info.appId else 0L
                if (appId > 0) {
                    // The Long app id is narrowed to Int for navigation.
                    Navigator.openGameDetail(context, appId.toInt())
                }

            }
        }
    }
}
