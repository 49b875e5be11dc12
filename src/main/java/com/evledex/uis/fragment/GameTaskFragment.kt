/*
 * Shows a game's task list in a RecyclerView and reacts to taps on each task's status button. The
 * list comes from the GameDetailTO passed at construction, or from later GameInfo events on
 * EventBus; the fragment registers for these in viewCreated and unregisters in onDestroy. The
 * adapter reports status taps back through onStatusChanged, which either sends a sign-up request
 * or opens a progress dialog.
 */
package com.evledex.uis.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountManager
import app.dialog.TaskProgressDialog
import app.event.GameInfo
import app.net.ApiClient
import app.net.RequestHelper
import app.util.Navigator
import com.dorrevik.syg.R
import com.evledex.tos.GameDetailTO
import com.evledex.tos.TaskTO
import com.evledex.uis.adapters.GameTaskAdapter
import com.evledex.uis.widget.TaskStatusButton
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GameTaskFragment : BaseLoadingFragment, TaskStatusButton.StatusCallback {
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: GameTaskAdapter
    var tasks: MutableList<TaskTO>? = null
    var gameDetail: GameDetailTO? = null// 游戏详情数据
    

    constructor() {}

    @SuppressLint("ValidFragment")
    constructor(gameDetail: GameDetailTO) {
        this.gameDetail = gameDetail
    }

    override fun onStatusChanged(position: Int) {
        if (!AccountManager.loggedIn) {
            //未登录则先登录
            Navigator.openLogin(activity)
            return
        }
        // The adapter is given this same tasks list in viewCreated and onRefresh, so position
        // indexes it directly; a null entry ends the tap.
        val task = tasks!![position]?:return
        // 任务报名
        val status = task.missionStatus
        // Only NOT_ASSIGNED and RUNNING lead to an action; a tap on any other status does nothing.
        if ("NOT_ASSIGNED" == status) {
            RequestHelper.enqueueWithDialogAndToast(
                ApiClient.getApiService().signUp(task.id),
                TaskSignUpSubscriber(this, this, task, position)
            )
        }
        if ("RUNNING" == status) {
            TaskProgressDialog(activity!!, task.id).show()
        }
    }

    override val layoutRes: Int
        get() = R.layout.fr_game_task

    override fun onDestroy() {
        super.onDestroy()
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe
    fun onRefresh(gameInfo: GameInfo) {
        // A null detail leaves the previous tasks list in place, so the adapter is refreshed with
        // the old data.
        gameDetail = gameInfo.detail
        if (gameDetail != null) {
            tasks = gameDetail!!.tasks
        }
        if (tasks == null) {
            tasks = mutableListOf()
        }
        adapter.setNewData(tasks!!)
    }

    override fun viewCreated(view: View) {
        //注册eventBus
        try {
            // The isRegistered check stops a recreated view from registering twice, which EventBus
            // rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        recyclerView = findViewById(R.id.recycler_game_task) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        if (gameDetail != null) {
            tasks = gameDetail!!.tasks
        }
        if (tasks == null) {
            tasks = mutableListOf()
        }
        adapter = GameTaskAdapter(tasks!!)
        adapter.setEmptyView(R.layout.layout_empty, recyclerView)
        adapter.statusListener = this
        recyclerView.adapter = adapter
    }
}
