/*
 * Shows all notices of a game, which arrive in the intent as two parcelable lists, valid and
 * expired. initView flattens them into one list of GameNoticeItem rows. Rows built with code 0
 * carry a title and no notice, and rows with code 1 carry one notice. The same list feeds
 * GameNoticeAdapter and the click dispatcher. The index of the last valid notice is handed to
 * DividerItemDecoration.
 */
package com.evledex.uis.activities

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorrevik.syg.R
import com.evledex.ktl.ui.KBaseActivity
import com.evledex.tos.GameNoticeTO

import app.common.CommonUtil2
import app.ui.callbacks.DividerItemDecoration
import app.ui.callbacks.GameNoticeAdapter
import app.ui.callbacks.GameNoticeItem
import app.ui.callbacks.ItemClickDispatcher

class GameNoticeListActivity : KBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.layout_game_notice_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle2(getString(R.string.game_detail_all_notice))
        val validList = intent.getParcelableArrayListExtra<GameNoticeTO?>("valid_list")
        val expireList = intent.getParcelableArrayListExtra<GameNoticeTO?>("expire_list")
        val items = ArrayList<GameNoticeItem>()
        // Stays -1 when there are no valid notices, and that -1 is then what the divider receives.
        var pos = -1

        if (!(validList.isNullOrEmpty())) {
            // The valid group's header has an empty title. Only the expired group's header shows
            // text.
            items.add(GameNoticeItem(0, "", null))
            for (to in validList) {
                items.add(GameNoticeItem(1, null, to))
            }
            // Example: 3 valid notices give a header plus 3 rows, so pos is 3, the index of the
            // last valid notice.
            pos = items.size - 1
        }

        if (!(expireList.isNullOrEmpty())) {
            items.add(GameNoticeItem(0, getString(R.string.game_detail_expire_notice), null))
            for (to in expireList) {
                items.add(GameNoticeItem(1, null, to))
            }
        }

        val mRecyclerView: RecyclerView = findViewById(R.id.recycler_view)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = GameNoticeAdapter(items)
        // The adapter and the dispatcher get the same items instance, so a clicked position points
        // to the row that was shown.
        adapter.onItemClickListener = ItemClickDispatcher(0, this, items)
        mRecyclerView.adapter = adapter

        val divider = DividerItemDecoration(intArrayOf(pos), CommonUtil2.dpToPx(1f))
        val padding = CommonUtil2.dpToPx(16f)
        // The padding fields take floats, so the 16 dp pixel value is converted on each side.
        divider.startPadding = padding.toFloat()
        divider.endPadding = padding.toFloat()
        mRecyclerView.addItemDecoration(divider)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
