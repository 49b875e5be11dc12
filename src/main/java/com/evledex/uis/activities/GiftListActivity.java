/*
 * Lists the user's gifts through the inherited list screen, 20 per page. Each response replaces
 * dataList on page 1 or appends to it on later pages. A single tips header is shown above the list
 * while it has entries and is removed when it is empty. Failed calls, and responses without data,
 * go to onLoadError.
 */
package com.evledex.uis.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.GiftAccountListTO;
import com.evledex.tos.PageTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.adapters.GiftListAdapter;

public class GiftListActivity extends BaseListActivity<GiftAccountListTO> {

    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle2(getString(R.string.user_gift));
    }

    @Override public final BaseQuickAdapter<GiftAccountListTO, BaseViewHolder> createAdapter() {
        return new GiftListAdapter(dataList);
    }

    @Override public final void loadPage(final int page) {
        ApiObserver<ResponseTO<PageTO<GiftAccountListTO>>> observer = new
                ApiObserver<ResponseTO<PageTO<GiftAccountListTO>>>(this) {
                    @Override public void onNext(ResponseTO<PageTO<GiftAccountListTO>> res) {
                        if (res.success()&& res.getData() != null) {
                            boolean isRefresh = page == 1;
                            if (isRefresh) { dataList.clear(); }
                            dataList.addAll(res.getData().getList());
                            if (dataList.size() > 0) { // 列表有数据时显示tips
                                // Checking the header count first stops the tips header from being
                                // added again on every later page or refresh, because
                                // addHeaderView appends another copy each time it is called.
                                int tsize = adapter.getHeaderLayoutCount();
                                if(tsize <= 0){
                                    TextView gTips = (TextView) LayoutInflater.from(GiftListActivity.this)
                                            .inflate(R.layout.header_charge_list, null);
                                    gTips.setText(getString(R.string.gift_tips));
                                    adapter.addHeaderView(gTips);
                                }
                            } else {
                                // An empty result clears the header, so the tips never sit above
                                // an empty list.
                                adapter.removeAllHeaderView();
                            }
                            // hasMore from the page tells the base class whether the next page may
                            // be loaded.
                            finishLoad(res.getData().hasMore());
                        } else {
                            onLoadError();
                        }
                    }

                    @Override public void onError(Throwable e) { onLoadError(); }
                };
        RequestHelper.request(ApiClient.getServiceB().getGiftList(page, 20), observer);
    }
}
