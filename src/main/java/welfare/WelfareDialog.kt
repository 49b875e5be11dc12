package welfare

import android.app.Activity
import android.app.Dialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.GameNoticeAdapter
import app.ui.callbacks.GameNoticeItem
import app.util.Navigator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorrevik.syg.R
import com.evledex.tos.GameNoticeTO

/**
 * 游戏福利活动
 * Lists the game's welfare activities under one title row, in the notice list's rows; tapping an
 * activity closes the dialog and opens its page.
 */
class WelfareDialog(activity: Activity, list: List<GameNoticeTO>) :
    Dialog(activity, R.style.dialog_white) {

    init {
        setContentView(R.layout.layout_game_notice_list)
        val items = ArrayList<GameNoticeItem>()
        items.add(GameNoticeItem(0, activity.getString(R.string.game_detail_welfare), null))
        for (to in list) {
            items.add(GameNoticeItem(1, null, to))
        }
        val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        val adapter = GameNoticeAdapter(items)
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            // The title row has no notice and does nothing.
            val notice = items[position].notice ?: return@OnItemClickListener
            dismiss()
            Navigator.openWebPage(activity, notice.url, "")
        }
        recyclerView.adapter = adapter
    }
}
