/*
 * Lists a game's tasks and lets a logged-in user join one or check its progress. The list starts
 * from the GameDetailTO given to the constructor and is replaced whenever a ResDetailRefreshEvent
 * arrives over EventBus, which stays registered until onDestroy. Tapping a task's status button
 * either signs up through SygNetService, marking the row RUNNING on success, or opens
 * TaskProgressDialog for a task already running.
 */
package com.evledex.uis.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evledex.R;
import com.evledex.datas.AccountManager;
import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.tos.BaseResultTO;
import com.evledex.tos.GameDetailTO;
import com.evledex.tos.TaskTO;
import com.evledex.tos.events.ResDetailRefreshEvent;
import com.evledex.uis.adapters.GameTaskAdapter;
import com.evledex.uis.widget.TaskProgressDialog;
import com.evledex.uis.widget.TaskStatusButton;
import com.evledex.util.IntentHelper;
import com.evledex.util.UiUtil;
import com.evledex.util.track.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GameTaskFragment extends BaseFragment implements TaskStatusButton.OnStatusClickListener {

    private RecyclerView recyclerView;
    private GameTaskAdapter adapter;
    /**
     * The list handed to the adapter; positions from status clicks index into it, so it must hold
     * what the adapter shows.
     */
    private List<TaskTO> items;
    private GameDetailTO detailData;

    public GameTaskFragment() {
    }

    public GameTaskFragment(GameDetailTO detailData) {
        this.detailData = detailData;
    }

    @Override
    public void viewCreated(View view) {
        // The check keeps a repeated viewCreated from registering twice, which EventBus rejects,
        // because unregistering waits for onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_game_task);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (detailData != null) {
            items = detailData.getTasks();
        }
        // A missing task list becomes an empty list, so the adapter shows layout_empty instead of
        // receiving null.
        if (items == null) items = new ArrayList<>();
        adapter = new GameTaskAdapter(getActivity(), items);
        adapter.setEmptyView(R.layout.layout_empty, recyclerView);
        adapter.setStatusClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefresh(ResDetailRefreshEvent event) {
        this.detailData = event.detailData;
        // A null detail keeps the previous items, which are then set on the adapter again.
        if (detailData != null) {
            items = detailData.getTasks();
        }
        if (items == null) items = new ArrayList<>();
        // setNewData replaces the adapter's data with this list, keeping items and the adapter
        // aligned for later clicks.
        adapter.setNewData(items);
    }

    @Override
    public void onStatusClicked(View view, int position) {
        // Guests are sent to phone login and nothing else happens.
        if (!AccountManager.isLogin(getActivity())) {
            IntentHelper.toPhoneLogin(getActivity());
            return;
        }
        final TaskTO bean = items.get(position);
        if (bean == null)
            return;
        final String status = bean.getMissionStatus();
        // Only NOT_ASSIGNED and RUNNING lead to an action; other statuses do nothing. Both checks
        // cannot match in one click, since signUp changes the status only later, in the network
        // reply.
        if ("NOT_ASSIGNED".equals(status)) {
            signUp(bean, position);
        }

        if ("RUNNING".equals(status)) {
            TaskProgressDialog.show(getActivity(), bean.getId());
        }
    }

    private void signUp(final TaskTO bean, final int position) {
        SygNetService.signUp(bean.getId(), new BaseObserver<BaseResultTO>(this) {
            @Override
            public void onNext(BaseResultTO to) {
                // The server's message is toasted whether or not sign-up succeeded.
                UiUtil.toast(to.getMsg());
                if (!to.success())
                    return;
                Tracker.signTask(bean.getTaskType(), bean.getDesc(), bean.getRewardAmountStr(),
                        String.valueOf(bean.getRewardAmount()), detailData.getResourceTO().getName());
                // The row is updated in place instead of reloading, using the position captured at
                // click time, so its button now leads to the progress dialog.
                items.get(position).setMissionStatus("RUNNING");
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures show a fixed failure toast and leave the status
                // unchanged.
                UiUtil.toast("报名失败");
            }
        });
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fr_game_task;
    }
}
