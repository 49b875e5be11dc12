/*
 * Binds item type 10 as a horizontal, snapping carousel of bargain apps, and keeps only entries
 * that have a discountTO. A new PriceCutAdapter and an ItemClickDispatcher of type 1 each get
 * their own copy of the same filtered list. That way the click handler resolves a tapped position
 * against the same entries the carousel shows.
 */
package app.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.provider.ItemProvider
import app.ui.callbacks.ItemClickDispatcher
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrevik.syg.R
import com.evledex.tos.IndexTO
import com.evledex.uis.adapters.PriceCutAdapter
import kotlin.jvm.internal.Ref

/**
 * 游戏预约
 *
 */
class ReservationProvider : ItemProvider() {

    override fun getItemLayoutId(): Int {
        return R.layout.item_home_game_reservation
    }

    override fun getItemType(): Int {
        return 10
    }

    override fun convert(holder: BaseViewHolder, data: MultiItemEntity) {
        val indexTO = data as IndexTO
        val context = holder.itemView.context
        val recyclerView = holder.getView<RecyclerView>(R.id.ihgr_rv_game_reservation)
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        // The fling listener is cleared first because SnapHelper.attachToRecyclerView throws
        // IllegalStateException when an OnFlingListener is already set, which happens when a
        // recycled row is bound again.
        recyclerView.onFlingListener = null
        val helper: SnapHelper = LinearSnapHelper()
        helper.attachToRecyclerView(recyclerView)
        // A null app list is treated as empty, which gives an empty carousel.
        val datas = indexTO.bargainIndexPageApps ?: mutableListOf()
        val filter = datas.filter { it?.discountTO != null }
        val mAdapter = PriceCutAdapter(ArrayList<Any>(filter))
        val clickData = Ref.ObjectRef<List<*>>()
        clickData.element = ArrayList(filter)
        mAdapter.setOnItemClickListener(
            ItemClickDispatcher(
                1,
                context,
                clickData
            )
        )
        recyclerView.adapter = mAdapter
    }
}
