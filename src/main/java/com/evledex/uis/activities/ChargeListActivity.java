/*
 * Lists the user's recharge orders page by page on top of BaseListActivity, which owns dataList,
 * adapter and the paging calls. loadPage asks the service for 20 records a page and merges the
 * result into dataList; a tap on a row opens its detail screen with that record.
 */
package com.evledex.uis.activities;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import app.net.ApiObserver;
import app.net.ApiClient;
import app.net.RequestHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.PageTO;
import com.evledex.tos.RechargeTo;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.adapters.ChargeListAdapter;
import com.evledex.util.IntentHelper;

public class ChargeListActivity extends BaseListActivity<RechargeTo>{

    public static final int DEFAULT_VALUE =0;

    @Override
    public final void initView(@Nullable Bundle savedInstanceState){
        super.initView(savedInstanceState);
        setTitle2(getString(R.string.charge_list));
        // A header view sits above the rows in the adapter, while the click handler below uses the
        // position it receives as an index into dataList.
        adapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.header_charge_list, null));
        adapter.setOnItemClickListener((a, view, position) -> IntentHelper.toChargeDetail(this, dataList.get(position)));
    }

    @Override
    public final BaseQuickAdapter<RechargeTo, BaseViewHolder> createAdapter() {
        return new ChargeListAdapter(dataList);
    }

    @Override
    public final void loadPage(int page) {
        ApiObserver observer = new ApiObserver(ChargeListActivity.this) {
                    @Override
                    public final void onError(Throwable throwable) {
                        onLoadError();
                    }

                    @Override
                    public final void onNext(Object data) {
                        ResponseTO<PageTO<RechargeTo>> response = (ResponseTO<PageTO<RechargeTo>>) data;
                        // A failed response or one without data goes to onLoadError and leaves
                        // dataList untouched.
                        if (!response.success() || response.getData() == null) {
                            onLoadError();
                            return;
                        }
                        // Page 1 counts as a refresh and replaces the list; e.g. page 1 clears and
                        // adds 20 records, then page 2 appends up to 20 more behind them.
                        boolean refresh = page == 1;
                        if (refresh) {
                            dataList.clear();
                        }
                        dataList.addAll(response.getData().getList());
                        // hasMore from the response tells the base class whether another page may
                        // be requested.
                        finishLoad(response.getData().hasMore());
                    }
                };
        RequestHelper.subscribe(ApiClient.getServiceB().getRechargeList(20,page), observer);
    }

}
