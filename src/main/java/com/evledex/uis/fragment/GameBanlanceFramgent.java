/*
 * Lists per-game balances in a BaseListFragment. loadData fetches them with
 * SygNetService.getGameBalance and refills the inherited data list that createAdapter hands to
 * GameBalanceAdapter. A header added in onViewCreated shows UserFragment.gameBalanceMoney and
 * opens the charge list. A failed response, a null payload and a network error all end in
 * rollbackPage.
 */
package com.evledex.uis.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evledex.R;
import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.tos.GameBalanceTo;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.adapters.GameBalanceAdapter;
import com.evledex.util.IntentHelper;

import java.util.List;

public class GameBanlanceFramgent extends BaseListFragment<GameBalanceTo> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated because initHeader calls adapter.addHeaderView, so
        // adapter must be non-null by this point.
        initHeader();
    }

    @Override
    public BaseQuickAdapter<GameBalanceTo, BaseViewHolder> createAdapter() {
        // Passes the inherited data list, which loadData later clears and refills.
        return new GameBalanceAdapter(data);
    }

    @Override
    public void loadData(final int page) {
        SygNetService.getGameBalance(page, new BaseObserver<ResponseTO<List<GameBalanceTo>>>(this) {
            @Override
            public void onNext(ResponseTO<List<GameBalanceTo>> to) {
                // A failed response and a null payload both go to rollbackPage, the same path that
                // onError takes, and leave data untouched.
                if (!to.success() || to.getData() == null) {
                    rollbackPage();
                } else {
                    // The whole list is replaced on every load; onDataLoaded(false) disables
                    // load-more, so everything comes in one page.
                    data.clear();
                    data.addAll(to.getData());
                    onDataLoaded(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                rollbackPage();
            }
        });
    }

    private void initHeader() {
        // Inflates with a null root, so no parent layout params are applied to the header's root
        // view.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_game_balance, null);
        TextView tv_money = (TextView) view.findViewById(R.id.hgb_tv_money);
        // Reads the static gameBalanceMoney only once, when the header is built, so later changes
        // to it appear only after the view is recreated.
        tv_money.setText(UserFragment.gameBalanceMoney);
        View tv_charge_list = view.findViewById(R.id.hgb_tv_charge_list);
        // Opens the charge list using the fragment's context at the time of the click.
        tv_charge_list.setOnClickListener(v -> {
            IntentHelper.toChargeList(getContext());
        });
        adapter.addHeaderView(view);
    }
}
