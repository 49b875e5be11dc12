/*
 * A row of the notice list. A type of 0 marks a title row and 1 marks a notice row, and
 * getItemType returns it so the adapter can pick the layout.
 */
package app.ui.callbacks

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evledex.tos.GameNoticeTO

class  GameNoticeItem(val type: Int,  val title: String?,
                      val notice: GameNoticeTO?) : MultiItemEntity {

    override fun getItemType(): Int {
        return type
    }
}
