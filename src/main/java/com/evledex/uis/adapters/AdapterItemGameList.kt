/*
 * Binds a home-feed card (view type 8) with a category label, a title and a vertical list of
 * item.games through TypeGameListAdapter. The "more" header opens the full game list for the
 * item's category tag, title and game source type.
 */
package com.evledex.uis.adapters

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.evledex.R
import com.evledex.ktl.ui.MultItem
import com.evledex.tos.IndexTO
import com.evledex.util.IntentHelper

class AdapterItemGameList : MultItem<IndexTO>() {

    override fun getLayoutId(): Int = R.layout.item_index_game_list

    override fun getViewType(): Int = 8

    override fun convert(helper: BaseViewHolder, item: IndexTO) {
        val context = helper.itemView.context
        helper.setText(R.id.item_index_game_list_title_type, item.categoryTagName)
        helper.setText(R.id.item_index_game_list_title_name, item.title)
        val recycler: RecyclerView = helper.getView(R.id.item_index_game_list_recycler_games)
        // A new LinearLayoutManager and a new adapter are set on every bind, replacing whatever
        // the reused card showed before.
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = TypeGameListAdapter(context, item.games)
        helper.getView<View>(R.id.item_index_game_list_title_more).setOnClickListener {
            IntentHelper.toGameList(context,item.categoryTagId,item.title,item.gameSourceType)
        }
    }
}
