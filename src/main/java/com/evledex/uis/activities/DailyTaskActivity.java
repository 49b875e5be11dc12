/*
 * Shows one game's daily tasks: the header comes from the KEY_RES parcelable, and the task list is
 * fetched by missionStoreId through DailyTaskCallback. The activity is the adapter's status
 * listener; onStatusChanged treats its argument as an index into tasks and either assigns a
 * not-yet-assigned task or opens the progress dialog for a running one. The tasks list object is
 * the one the adapter was built with.
 */
package com.evledex.uis.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;
import app.net.RequestHelper;

import com.dorrevik.syg.R;
import com.evledex.tos.GameTaskTo;
import com.evledex.tos.TaskTO;
import com.evledex.uis.adapters.DailyTaskAdapter;
import com.evledex.uis.widget.TaskStatusButton;

import app.ui.bargain.CardClickListener;
import app.ui.callbacks.ActivityClickListener;
import app.ui.callbacks.DailyTaskCallback;
import app.ui.callbacks.TaskSignupCallback;

import app.dialog.TaskProgressDialog;

import app.util.Navigator;

import app.account.AccountManager;

import app.image.ImageLoader;

import java.util.ArrayList;

public class DailyTaskActivity extends BaseActivity implements TaskStatusButton.StatusCallback{

    public static final int DEFAULT_VALUE =0;
    public RecyclerView recyclerView;
    public DailyTaskAdapter adapter;
    public ImageView gameIcon;
    public TextView gameName;
    public ArrayList<TaskTO> tasks;
    public long missionStoreId;

    @Override
    public final int getLayoutId() {
        return R.layout.fr_daily_task;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState){
        final String title =getIntent().getStringExtra("title");
        // KEY_RES must be present, since its icon and name are read at once without a null check.
        GameTaskTo.ResInfo resInfo =getIntent().getParcelableExtra("KEY_RES");
        String icon = resInfo.getIconUrl();
        String name = resInfo.getName();
        // 0 is both the default and the "no store" value: the request below is only sent when a
        // non-zero id arrived.
        missionStoreId = getIntent().getLongExtra("missionStoreId",0);
        // An empty or missing title extra falls back to the fixed default title.
        setTitle2(TextUtils.isEmpty(title)?"每日任务":title);
        gameIcon =findViewById(R.id.img_game_icon);
        gameName =findViewById(R.id.tv_game_name);
        ImageLoader.loadAppIcon(this, gameIcon, icon);
        gameIcon.setOnClickListener(new CardClickListener(1,this,resInfo));

        gameName.setText(name);

        recyclerView =findViewById(R.id.recycler_daily_task);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tasks =new ArrayList<>();
        adapter =new DailyTaskAdapter(tasks);
        adapter.setEmptyView(R.layout.layout_empty, recyclerView);
        // Registers this activity as the adapter's statusChangeListener, the field the adapter
        // holds for the StatusCallback this class implements.
        adapter.statusChangeListener = this;
        recyclerView.setAdapter(adapter);
        showLoadingError();
        if (missionStoreId != 0) {
            DailyTaskCallback taskCallback =new DailyTaskCallback(this,this);
            RequestHelper.subscribe(ApiClient.getServiceB().getDailyTasks(missionStoreId),
                    taskCallback);
        }
        setActionText("任务规则",new ActivityClickListener(2,this));
    }

    /**
     * A logged-out user is sent to login before anything else, so no task is read or changed.
     */
    @Override
    public final void onStatusChanged(int data){
        if (!AccountManager.loggedIn) {
            Navigator.toLogin(this);
            return;
        }
        TaskTO taskTO = tasks.get(data);
        // A null entry is skipped; an index outside the list's bounds would already have thrown in
        // tasks.get above.
        if (taskTO == null) {
            return;
        }
        String status = taskTO.getMissionStatus();
        // The callback gets the task and its index as well as the activity; statuses other than
        // NOT_ASSIGNED and RUNNING do nothing here.
        if ( "NOT_ASSIGNED".equals(status) ) {
            int id =taskTO.getId();
            TaskSignupCallback taskSignupCallback = new TaskSignupCallback(this,this,taskTO, data);
            RequestHelper.subscribe(ApiClient.getServiceB().assignTask(id),
                    taskSignupCallback);
        }
        if ("RUNNING".equals(status) ) {
            int id =taskTO.getId();
            new TaskProgressDialog(this, id).show();
        }
    }
}
