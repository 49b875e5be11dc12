/*
 * Binds one IndexTO section, registered under item type 8, into a header with tag name and title,
 * a vertical nested list of its games, and a more link. The nested RecyclerView gets a fresh
 * LinearLayoutManager and TypeGameListAdapter on every bind, so a recycled row shows the current
 * section's games rather than the previous ones.
 */
package app.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.provider.ItemProvider
import app.ui.callbacks.DispatchClickListener
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrevik.syg.R
import com.evledex.tos.IndexTO
import com.evledex.uis.adapters.TypeGameListAdapter

/**
 * 类型游戏列表(item_index_game_list.xml)
 *
 */
class GameListProvider : ItemProvider() {

    override fun getItemLayoutId(): Int {
        return R.layout.item_index_game_list
    }

    override fun getItemType(): Int {
        return 8
    }

    override fun convert(holder: BaseViewHolder, data: MultiItemEntity) {
        val indexTO = data as IndexTO
        val context: Context = holder.itemView.context
        holder.setText(R.id.item_index_game_list_title_type, indexTO.categoryTagName)
        holder.setText(R.id.item_index_game_list_title_name, indexTO.title)
        val games = indexTO.games
        val recyclerView = holder.getView<RecyclerView>(R.id.item_index_game_list_recycler_games)
        // setHasFixedSize tells the RecyclerView that its own size does not change with adapter
        // content, so it can skip a relayout when items change.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = TypeGameListAdapter(context, games)
        holder.getView<View>(R.id.item_index_game_list_title_more)
            .setOnClickListener(
                DispatchClickListener(
                    5,
                    context,
                    indexTO
                )
            )
    }
}
