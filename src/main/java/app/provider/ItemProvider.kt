package app.provider

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row type of a multi-type list: its item type, its layout and how it binds an item.
 */
abstract class ItemProvider {

    abstract fun getItemType(): Int

    abstract fun getItemLayoutId(): Int

    abstract fun convert(holder: BaseViewHolder, data: MultiItemEntity)

    fun itemType(): Int = getItemType()

    fun layoutId(): Int = getItemLayoutId()
}
