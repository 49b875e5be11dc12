/*
 * Binds GameNoticeItem rows to two layouts, chosen by the item's type. Type 0 shows a section
 * title and hides that view entirely when the title is null or empty. Type 1 shows a notice's
 * title and its creation time, formatted as year-month-day hour:minute. Items of any other type
 * bind nothing.
 */
package app.ui.callbacks

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.common.CommonUtil2
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrevik.syg.R

class GameNoticeAdapter(data: ArrayList<GameNoticeItem>?) : BaseMultiItemQuickAdapter<GameNoticeItem, BaseViewHolder>(data) {
    init {
        // These type numbers must match GameNoticeItem.type, because convert branches on the same
        // values.
        addItemType(0, R.layout.item_game_notice_title)
        addItemType(1, R.layout.item_game_notice)
    }

    override fun convert(helper: BaseViewHolder, item: GameNoticeItem?) {
        if (item == null) return
        when (item.type) {
            0 -> {
                val titleTv = helper.getView<TextView>(R.id.tv_title)
                titleTv.text = item.title
                titleTv.visibility = if (TextUtils.isEmpty(item.title)) View.GONE else View.VISIBLE
            }
            1 -> {
                val notice = item.notice
                if (notice != null) {
                    helper.setText(R.id.tv_title, notice.title)
                    helper.setText(R.id.tv_time, CommonUtil2.formatDate(notice.createdDate, "yyyy-MM-dd HH:mm"))
                }
            }
        }
    }
}
