/*
 * Paged list of open-server entries filtered by a type taken from the fragment arguments.
 * onViewCreated reads the type, lets the base list fragment set up, shows loading and registers
 * itself as the item-click listener. loadData requests one page of 20 entries, and its anonymous
 * observer fills the shared data list the adapter displays. Tapping a row whose type is not 0
 * opens the detail page of the game it carries.
 */
package com.evledex.uis.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.util.Navigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evledex.tos.GameTO;
import com.evledex.tos.OpenServerTableTO;
import com.evledex.tos.PageTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.adapters.OpenServerTableAdapter;

public class OpenServerTableFragment extends BaseListFragment<OpenServerTableTO>
        implements BaseQuickAdapter.OnItemClickListener {
    public int type;

    @NonNull
    @Override
    public final BaseQuickAdapter<OpenServerTableTO, BaseViewHolder> createAdapter() {
        return new OpenServerTableAdapter(getContext(), data);
    }

    @Override
    public final void loadData(int page) {
        ApiObserver observer = new ApiObserver(this) {
            @Override
            public final void onError(Throwable throwable) {
                // Both failure paths roll the page back before showing the error or empty view.
                rollbackPage();
                showErrView();
            }

            @Override
            public final void onNext(Object object) {
                ResponseTO<PageTO<OpenServerTableTO>> response = (ResponseTO<PageTO<OpenServerTableTO>>) object;
                endLoading();
                if (response.success() && response.getData() != null) {
                    // Page 1 is a fresh load, so earlier entries are dropped; for page 2 and above
                    // the new entries are appended to the existing list.
                    if (page == 1) {
                        data.clear();
                    }
                    data.addAll(response.getData().getList());
                    onDataLoaded(response.getData().hasMore());
                } else {
                    rollbackPage();
                    showEmptyView();
                }
            }
        };
        RequestHelper.subscribe(ApiClient.getServiceB().getOpenServers(page, 20, type), observer);
        RequestHelper.addObserver(observer);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        OpenServerTableTO tableTO = data.get(position);

        //不是游戏展示项
        if (tableTO.getType() == 0) {
            return;
        }

        GameTO gameTO = tableTO.getGame();
        Navigator.openGameDetail(getContext(), gameTO.getAppId());
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // getArguments() must hold a "type" int; it is read before the base setup so any request
        // made afterwards already uses it.
        type = getArguments().getInt("type");
        super.onViewCreated(view, savedInstanceState);
        showLoading();
        adapter.setOnItemClickListener(this);
    }
}
