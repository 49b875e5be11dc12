/*
 * Pages through the open-server table, filtered by an int type read from the fragment's arguments,
 * using BaseListFragment's data list and paging helpers. Each loadData call asks for 20 rows of
 * one page; tapping a row that has a game opens that game's detail screen.
 */
package com.evledex.uis.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.tos.GameTO;
import com.evledex.tos.OpenServerTableTO;
import com.evledex.tos.PageTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.adapters.OpenServerTableAdapter;
import com.evledex.util.IntentHelper;

public class OpenServerFragment extends BaseListFragment<OpenServerTableTO> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Filter sent with every page request; 0 when the argument lacks the key.
     */
    private int type;

    @Override
    public BaseQuickAdapter<OpenServerTableTO, BaseViewHolder> createAdapter() {
        return new OpenServerTableAdapter(getContext(), data);
    }

    @Override
    public void loadData(final int page) {
        SygNetService.getOpenServerTableList(page, 20,
                type, new BaseObserver<ResponseTO<PageTO<OpenServerTableTO>>>(this) {
                    @Override
                    public void onNext(ResponseTO<PageTO<OpenServerTableTO>> to) {
                        endLoading();
                        if (!to.success() || to.getData() == null) {
                            // A failed or data-less reply calls rollbackPage and shows the empty
                            // view; rows already in data stay as they are.
                            rollbackPage();
                            showEmptyView();
                            return;
                        }
                        // Page 1 replaces the list and later pages append: loading page 1 then
                        // page 2 leaves up to 40 rows.
                        boolean isRefresh = page == 1;
                        if (isRefresh) data.clear();
                        data.addAll(to.getData().getList());
                        // Hands the server's hasMore flag to the base class once the new rows are
                        // in data.
                        onDataLoaded(to.getData().hasMore());
                    }

                    @Override
                    public void onError(Throwable e) {
                        rollbackPage();
                        showErrView();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenServerTableTO openServer = data.get(position);
        // Entries of type 0 have no game detail to open
        if (openServer.getType() == 0)
            return;
        final GameTO game = openServer.getGame();
        IntentHelper.toGameDetail(getContext(), game.getAppId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Requires arguments holding an int "type"; it is read before super.onViewCreated so the
        // field is already set when the base class runs.
        this.type = getArguments().getInt("type");
        super.onViewCreated(view, savedInstanceState);
        showLoading();
        // adapter is used only after super.onViewCreated, so it must already exist by then.
        adapter.setOnItemClickListener(this);
    }
}
