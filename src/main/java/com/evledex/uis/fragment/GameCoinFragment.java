/*
 * Lists game coin records page by page and shows the newest account amount in a header.
 * onViewCreated inflates the header and keeps its amount TextView in amountView, which the
 * loadData callback writes to, so the view must exist before a response arrives. Each successful
 * response appends its page, clearing first when the page is 1, and passes the server's hasMore
 * flag to onDataLoaded. Unsuccessful responses and errors call rollbackPage.
 */
package com.evledex.uis.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.GameCoinTo;
import com.evledex.tos.PageTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.adapters.GameCoinAdapter;

public class GameCoinFragment extends BaseListFragment<GameCoinTo> {
    public TextView amountView;

    @Override
    public BaseQuickAdapter<GameCoinTo, BaseViewHolder> createAdapter() {
        return new GameCoinAdapter(data);
    }

    @Override
    public void loadData(int page) {
        RequestHelper.send(ApiClient.getServiceB().getGameCoin(20, page),
                new ApiObserver<ResponseTO<PageTO<GameCoinTo>>>(this) {
                    @Override
                    public void onNext(ResponseTO<PageTO<GameCoinTo>> responseTO) {
                        if (responseTO.success() && responseTO.getData() != null) {
                            if (page == 1) {
                                data.clear();
                            }
                            data.addAll(responseTO.getData().getList());
                            // The amount comes from the first record in data. After page 1 it
                            // shows that page's first record, and later pages write the same
                            // record's amount again because appending does not change index 0.
                            if (data.size()>0){
                                //最新的币数量
                                String accountAmount = ((GameCoinTo) data.get(0)).getAccountAmount();
                                amountView.setText(accountAmount);
                            }
                            onDataLoaded(responseTO.getData().hasMore());
                        } else {
                            rollbackPage();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        rollbackPage();
                    }
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_game_coin,
                null);
        // Filled here and read in the loadData callback, so the callback depends on this view
        // having been created first.
        amountView = headerView.findViewById(R.id.hgc_tv_amount);
        adapter.addHeaderView(headerView);
    }
}
