/*
 * Sign-in screen showing a four-column grid of day cells and a day-count text. viewCreated seeds
 * the adapter with seven state-3 placeholders for days 0 to 6 plus a state-4 day-8 cell, then
 * requests sign info; SignCallback replaces the list and fills signDayText and rule. The fragment
 * is registered with EventBus in viewCreated and unregistered in onDestroy, and each SignEvent
 * repeats the request.
 */
package com.evledex.uis.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evledex.tos.events.SignEvent;
import app.net.ApiClient;
import app.net.RequestHelper;
import app.ui.callbacks.ActivityClickListener;

import com.dorrevik.syg.R;
import com.evledex.tos.QsSignTo;
import com.evledex.uis.adapters.QsSignAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 签到
 */
public class SignFragment extends BaseLoadingFragment {

    public static final int DEFAULT_DAY = 0;

    public TextView signDayText;
    public QsSignAdapter adapter;
    /**
     * Set by SignCallback from a successful response; null until then.
     */
    public String rule;

    @Override
    public final int getLayoutRes() {
        return R.layout.fr_sign;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MAIN mode delivers the event on the UI thread, where showLoading and the later view updates
     * must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSign(SignEvent signEvent) {
        showLoading();
        RequestHelper.subscribe(ApiClient.getServiceB().getSignInfo(), new SignCallback(SignFragment.this, SignFragment.this));
    }

    @Override
    public final void viewCreated(View view) {
        try {
            // The isRegistered check keeps a re-created view from registering the fragment a
            // second time.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RecyclerView rv = findViewById(R.id.fs_rv);
        // Four columns put the eight cells in two rows of four.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv.setNestedScrollingEnabled(false);
        ArrayList<QsSignTo> signTos = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            QsSignTo qsSignTo = new QsSignTo();
            qsSignTo.setState(3);
            qsSignTo.setDay(i);
            signTos.add(qsSignTo);
        }
        QsSignTo qsSignTo2 = new QsSignTo();
        qsSignTo2.setState(4);
        qsSignTo2.setDay(8);
        signTos.add(qsSignTo2);
        adapter = new QsSignAdapter(signTos);
        rv.setAdapter(adapter);

        // The loading state started here is ended by SignCallback on success, failure or error.
        showLoading();
        RequestHelper.subscribe(ApiClient.getServiceB().getSignInfo(), new SignCallback(this, this));
        signDayText = findViewById(R.id.fs_tv_sign_day);
        findViewById(R.id.fs_tv_qs_rule).setOnClickListener(new ActivityClickListener(6, this));
    }
}
