/*
 * Multi-type list adapter that keys each ItemProvider by its view type: registering maps that type
 * to the provider's layout, and convert hands binding to the provider.
 */
package com.evledex.ktl.ui

import app.provider.ItemProvider
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

class MultiAdapterBorad<T:MultiItemEntity>(list:ArrayList<T>?):BaseMultiItemQuickAdapter<T,BaseViewHolder>(list) {

    private val itemProviders = mutableMapOf<Int,ItemProvider>()

    fun registerItemProvider(provider: ItemProvider){
        val type = provider.itemType()
        itemProviders[type] = provider
        addItemType(type,provider.layoutId())
    }

    override fun convert(helper: BaseViewHolder, item: T) {
        // A view type with no registered provider binds nothing.
        itemProviders[helper.itemViewType]?.convert(helper,item)
    }
}
