/*
 * Hosts the question screen by placing a sign fragment and a question fragment in two containers,
 * attaching a click handler to the title view, and sending a real-name verification request each
 * time the view is set up.
 */
package com.evledex.uis.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.net.ApiClient;
import app.net.RequestHelper;

import com.dorrevik.syg.R;
import com.evledex.uis.fragment.QuestionFragment;
import com.evledex.uis.fragment.SignFragment;

import app.ui.callbacks.ActionClickListener;
import app.ui.callbacks.RealNameCheckObserver;

public class QsActivity extends BaseActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.ac_qs;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        setTransparentStatusBar();
        findViewById(R.id.aq_tv_title).setOnClickListener(new ActionClickListener(3, this));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        SignFragment mSignFragment = new SignFragment();
        transaction.add(R.id.aq_fl_sign, mSignFragment);
        QuestionFragment questionFragment = new QuestionFragment();
        transaction.add(R.id.aq_fl_qs, questionFragment);
        // On recreation the fragment manager restores both fragments itself, so the newly built
        // transaction is left uncommitted and the containers do not get duplicate fragments.
        if (savedInstanceState == null) {
            transaction.commit();
        }
        // 检查实名认证
        realCheck();
    }

    private void realCheck() {
        // The user-verify response is handled entirely by this observer.
        RealNameCheckObserver observer = new RealNameCheckObserver(this, this);
        RequestHelper.request(ApiClient.getServiceC().getUserVerify(), observer);
    }
}
