/*
 * Binds a home-feed card (view type 10) that shows discounted games in a horizontal, snapping list
 * backed by PriceCutAdapter; tapping a game opens its detail page. The companion's onAttached and
 * onDetached pair up around the card's visibility. While any discount end time lies ahead, a task
 * on the one-minute pulse refreshes the list. The task is kept in the inner RecyclerView's tag so
 * that onDetached can remove it.
 */
package com.evledex.uis.adapters

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.evledex.R
import com.evledex.ktl.ui.MultItem
import com.evledex.ktl.util.FixedPulseManager
import com.evledex.tos.BarginTo
import com.evledex.tos.IndexTO
import com.evledex.util.IntentHelper
import com.evledex.util.track.SygTracker

class AdapterItemGameBargain : MultItem<IndexTO>() {
    override fun getLayoutId(): Int = R.layout.item_home_game_reservation

    override fun getViewType(): Int = 10

    override fun convert(helper: BaseViewHolder, item: IndexTO) {
        val context = helper.itemView.context
        val recyclerView: RecyclerView = helper.getView(R.id.ihgr_rv_game_reservation)
        recyclerView.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)

        // attachToRecyclerView throws if a fling listener is already set, and the same
        // RecyclerView is bound again when reused, so the old snap listener is cleared first.
        recyclerView.onFlingListener = null //重置onFling
        val helper = LinearSnapHelper() //开启 对齐
        helper.attachToRecyclerView(recyclerView)
        val list = item.bargainIndexPageApps ?: mutableListOf()
        // Null entries and entries without discountTO are dropped, so every row in the adapter
        // carries discount data.
        val adapter = PriceCutAdapter(ArrayList<Any>(list.filter { it != null && it.discountTO != null })) // 过滤掉没有折扣信息的游戏
        adapter.setOnItemClickListener { _, _, position ->
            val aid = (adapter.data[position] as BarginTo?)?.discountTO?.appId ?: 0L
            // A missing app id falls back to 0 and is ignored; only positive ids open the detail
            // page.
            if (aid > 0){
                IntentHelper.toGameDetail(context,aid.toInt())
            }
        }
        recyclerView.adapter = adapter
    }


    companion object {
        fun onAttached(view: View) {
            val mRecyclerView: RecyclerView =
                    view.findViewById<RecyclerView>(R.id.ihgr_rv_game_reservation) ?: return
            val adapter = mRecyclerView.adapter as? PriceCutAdapter ?:return // 滑动到的位置不是这个类型
            var containsEndTime = false
            adapter.data.forEach { (it as BarginTo?)?.discountTO?.endTime?.toLong()?.let { endTime ->
                if (endTime - System.currentTimeMillis() - SygTracker.TIME_DIFF > 0){
                    containsEndTime = true
                }
            } }

            if (containsEndTime){
                val pulseTask: FixedPulseManager.PulseTask = object : FixedPulseManager.PulseTask{
                    override fun onPulse() {
                        adapter.notifyDataSetChanged()
                    }
                } //定时刷新廉价列表
                // The tag holds only one task, so each onAttached must be matched by an onDetached
                // before the next one.
                mRecyclerView.tag = pulseTask
                FixedPulseManager.oneMinutePulse.addTask(pulseTask)
            }
        }

        fun onDetached(view: View){
            val mRecyclerView: RecyclerView =
                    view.findViewById<RecyclerView>(R.id.ihgr_rv_game_reservation) ?: return
            val pulseTask = mRecyclerView.tag as? FixedPulseManager.PulseTask
            if (pulseTask != null) {
                FixedPulseManager.oneMinutePulse.removeTask(pulseTask)
            }
            mRecyclerView.tag = null
        }

    }
}
