/*
 * Binds the recommended-mini-game row of a multi-type list from an IndexTO. It supplies the
 * item_mini_game_list layout for item type 13. convert fills the category and title texts, gives
 * the inner RecyclerView a horizontal LinearLayoutManager and a TypeMiniGameListAdapter built from
 * the item's mini-game list and platform type, and wires the "more" view.
 */
package app.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.provider.ItemProvider
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrevik.syg.R
import com.evledex.tos.IndexTO
import com.evledex.uis.adapters.TypeMiniGameListAdapter

/**
 * 推荐小游戏(item_mini_game_list.xml)
 */
class ActivityProvider(private val activity: FragmentActivity) : ItemProvider() {

    override fun getItemLayoutId(): Int {
        return R.layout.item_mini_game_list
    }

    override fun getItemType(): Int {
        // Type 13 is the key the list uses to pick this provider, so it must stay distinct from
        // SimpleProvider's 12.
        return 13
    }

    /**
     * A horizontal row of mini games; "more" opens the mini-game tab.
     */
    override fun convert(holder: BaseViewHolder, data: MultiItemEntity) {
        // The cast assumes that only IndexTO items carry type 13; any other item bound here throws
        // ClassCastException.
        val indexTO = data as IndexTO
        holder.setText(R.id.item_mini_game_list_title_type, indexTO.categoryTagName)
        holder.setText(R.id.item_mini_game_list_title_name, indexTO.title)
        val recyclerView = holder.getView<RecyclerView>(R.id.item_mini_game_list_recycler_view)
        // Each bind sets a new layout manager and adapter, so a recycled row drops the games of
        // the item it showed before.
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter =
            TypeMiniGameListAdapter(activity, indexTO.miniGameAppInfos, indexTO.cpsMiniGamePlatformType)
        holder.getView<View>(R.id.item_mini_game_list_title_more)
            .setOnClickListener(EventPostClickListener())
    }
}
