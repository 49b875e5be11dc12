/*
 * Binds the recommended-category-tag row, item type 12, from an IndexTO. It sets the category and
 * title texts, then refills a CFlowLayout with one TextView chip per recommended tag page. The
 * "more" view is shown only when at least one tag exists.
 */
package app.ui

import android.view.View
import android.widget.TextView
import app.provider.ItemProvider
import app.ui.callbacks.MultiActionClickListener2
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrevik.syg.R
import com.evledex.tos.IndexTO
import com.evledex.uis.widget.CFlowLayout

/**
 * 推荐分类标签(item_recommend_category_tag.xml)
 */
class SimpleProvider : ItemProvider() {

    override fun getItemLayoutId(): Int {
        return R.layout.item_recommend_category_tag
    }

    override fun getItemType(): Int {
        return 12
    }

    /**
     * One chip per category tag; a chip opens that tag, "more" opens the first one.
     */
    override fun convert(holder: BaseViewHolder, data: MultiItemEntity) {
        val indexTO = data as IndexTO
        val context = holder.itemView.context
        holder.setText(R.id.item_recommend_categroy_tag_title_type, indexTO.categoryTagName)
        holder.setText(R.id.item_recommend_categroy_tag_title_name, indexTO.title)
        val flow = holder.getView<CFlowLayout>(R.id.item_recommend_categroy_tag_cflow_layout)
        // Rows are recycled, so the chips of the previously bound item are removed first; without
        // this step, each bind would add new chips after the old ones.
        flow.removeAllViews()
        val tags = indexTO.recommendCategoryTagPages
        // A null tag list adds no chips, and the check below then hides "more"; an empty list has
        // the same result.
        if (tags != null) {
            for (tag in tags) {
                val chip = TextView(context)
                chip.id = R.id.item_recommend_category_tag_tv
                chip.text = tag.categoryTagName
                chip.setOnClickListener(MultiActionClickListener2(tag, context, indexTO, 1))
                flow.addView(chip)
            }
        }
        val more = holder.getView<View>(R.id.item_recommend_categroy_tag_title_more)
        // With three tags, three chips are added and "more" is visible with a listener. With none,
        // "more" is GONE and gets no listener on this bind.
        if (tags.isNullOrEmpty()) {
            more.visibility = View.GONE
        } else {
            more.visibility = View.VISIBLE
            more.setOnClickListener(ActionClickListener(1, context, indexTO))
        }
    }
}
