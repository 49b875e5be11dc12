/*
 * Describes one row kind for a multi-type list: view type, layout id, and item binding.
 */
package com.evledex.ktl.ui

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class MultItem<T : MultiItemEntity> {
    abstract fun getViewType(): Int
    abstract fun getLayoutId(): Int
    abstract fun convert(helper: BaseViewHolder, item: T)
}
