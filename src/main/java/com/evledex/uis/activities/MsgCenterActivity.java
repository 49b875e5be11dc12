/*
 * Shows the message center as a paged list, 20 messages per page. initView adds a mark-all-read
 * action that is highlighted when MessageCountManager reports unread messages, and greyed and
 * disabled otherwise. Row taps go to ListItemClickListener. loadPage requests a page through
 * RequestHelper.loadMessages and replaces dataList on page 1 or appends to it on later pages.
 */
package com.evledex.uis.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.CommonUtil2;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.ui.callbacks.ListItemClickListener;
import app.ui.callbacks.MultiActionClickListener;
import app.util.MessageCountManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.MsgTo;
import com.evledex.tos.MsgWrapperTo;
import com.evledex.uis.adapters.MsgAdapter;

public class MsgCenterActivity extends BaseListActivity<MsgTo> {

    /**
     * Set on the first loadPage, so showLoadingError runs only before the very first request and
     * not on refreshes or later pages.
     */
    public boolean listLoaded;

    @Override public final BaseQuickAdapter<MsgTo, BaseViewHolder> createAdapter() {
        return new MsgAdapter(this, dataList);
    }

    @Override public final void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle2(getString(R.string.msg_center));
        TextView action = setActionText("标记全部已读", new MultiActionClickListener(5, this));
        // The unread count is read once here, and nothing in this code updates the action's state
        // afterwards.
        if (MessageCountManager.unreadCount > 0) {
            action.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            action.setTextColor(getResources().getColor(R.color.textSecond));
            action.setEnabled(false);
        }
        adapter.setOnItemClickListener(new ListItemClickListener(2, this));
        // Adds 10dp of top padding to the refresh layout.
        findViewById(R.id.refresh_layout).setPadding(
                0, CommonUtil2.dpToPx(10.0F), 0, 0);
    }

    @Override
    public final void loadPage(final int page) {
        if (!listLoaded) {
            showLoadingError();
            listLoaded = true;
        }
        ApiObserver<MsgWrapperTo> observer = new ApiObserver<MsgWrapperTo>(this) {
            @Override public void onNext(MsgWrapperTo to) {
                resetLoading();
                // 2000 is the success code here, and any other code is handled as a load error.
                if (to.getCode() != 2000) {
                    onLoadError();
                } else {
                    boolean isRefresh = page == 1;
                    // Page 1 clears the list even if the page body then turns out to be missing;
                    // in that case the list stays empty and onLoadError is called.
                    if (isRefresh) { dataList.clear(); }
                    MsgWrapperTo.MsgPageTo pageTo = to.getRes();
                    if (pageTo != null && pageTo.getDatas() != null){
                        dataList.addAll(pageTo.getDatas());
                        finishLoad(pageTo.hasMore());
                    } else {
                        onLoadError();
                    }
                }
            }

            @Override public void onError(Throwable e) { onLoadError(); }
        };

        RequestHelper.loadMessages(2, page, 20, observer);
    }


    public static final int defaultValue = 0;

}
