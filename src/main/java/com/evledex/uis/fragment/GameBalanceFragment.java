/*
 * Lists the user's game-currency records under a header that shows the balance read from
 * UserFragment.gameBalanceMoney. loadData asks service B for the given page with a fixed 20,
 * replaces the whole list with the result, and reports that no more data exists. Unsuccessful
 * responses and errors call rollbackPage instead. onViewCreated adds the header after the base
 * view setup, and a MultiActionClickListener bound to this fragment handles taps on the
 * charge-list link.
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
import app.ui.callbacks.MultiActionClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.GameBalanceTo;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.adapters.GameBalanceAdapter;

import java.util.List;

/**
 * 游戏币流水记录
 */
public class GameBalanceFragment extends BaseListFragment<GameBalanceTo> {
    public static final int DEFAULT_PAGE = 0;

    @Override
    public BaseQuickAdapter<GameBalanceTo, BaseViewHolder> createAdapter() {
        return new GameBalanceAdapter(data);
    }

    @Override
    public void loadData(int page) {
        RequestHelper.send(ApiClient.getServiceB().getGameBalance(20, page),
                new ApiObserver<ResponseTO<List<GameBalanceTo>>>(this) {
                    @Override
                    public void onNext(ResponseTO<List<GameBalanceTo>> responseTO) {
                        if (responseTO.success() && responseTO.getData() != null) {
                            // Clearing on every response means only the latest result is ever
                            // shown. Passing false to onDataLoaded reports that nothing more is
                            // left to load.
                            data.clear();
                            data.addAll(responseTO.getData());
                            onDataLoaded(false);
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
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_game_balance,
                null);
        TextView tvMoney = (TextView) headerView.findViewById(R.id.hgb_tv_money);
        // The balance text is copied once when the view is created, so later changes to
        // gameBalanceMoney do not show until the view is rebuilt.
        tvMoney.setText(UserFragment.gameBalanceMoney);
        headerView.findViewById(R.id.hgb_tv_charge_list)
                .setOnClickListener(new MultiActionClickListener(7, this));
        adapter.addHeaderView(headerView);
    }
}
