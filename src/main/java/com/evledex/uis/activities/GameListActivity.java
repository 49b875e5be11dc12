/*
 * Shows a paged list of games for one category or tag, whose id, display name and source type
 * arrive as intent extras and are read once in initView. The inherited list machinery calls
 * loadPage with a page number, and each call requests 20 games. The observer clears the shared
 * dataList on page 1 before appending, then tells finishLoad whether more pages exist. Tapping a
 * row opens that game's detail screen by its app id.
 */
package com.evledex.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.util.Navigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evledex.tos.CategoryTagTO;
import com.evledex.tos.GameTO;
import com.evledex.tos.PageTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.adapters.GameListAdapter;

public class GameListActivity extends BaseListActivity<GameTO> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Defaults to 0 when the launching intent carries no "category_or_tag_id" extra.
     */
    public int categoryOrTagId;
    public String gameSourceType;

    @Override public final boolean isCategoryScreen() { return true; }

    @Override public final BaseQuickAdapter<GameTO, BaseViewHolder> createAdapter() {
        return new GameListAdapter(this, dataList);
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Intent intent = getIntent();
        setTitle2(intent.getStringExtra("category_or_tag_name"));
        categoryOrTagId = intent.getIntExtra("category_or_tag_id", 0);
        gameSourceType = intent.getStringExtra("game_source_type");
        adapter.setOnItemClickListener(this);
    }

    /**
     * Page 1 is the refresh case: the pull-to-refresh spinner is stopped and showLoadingError is
     * called before the request is sent, while later pages skip both.
     */
    @Override public final void loadPage(final int page) {
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            showLoadingError();
        }

        int categoryOrTagId = this.categoryOrTagId;
        String sourceType = this.gameSourceType;
        ApiObserver<ResponseTO<PageTO<GameTO>>> observer = new
                ApiObserver<ResponseTO<PageTO<GameTO>>>(this) {
                    @Override public final void onNext(ResponseTO<PageTO<GameTO>> res) {
                        resetLoading();
                        // A successful response with no data body is treated as a load error, just
                        // like a failed one.
                        if (res.success() && res.getData() != null) {
                            boolean isRefresh = page == 1;
                            if (isRefresh) { dataList.clear(); }
                            dataList.addAll(res.getData().getList());
                            finishLoad(res.getData().hasMore());
                        } else {
                            onLoadError();
                        }
                    }

                    @Override public final void onError(Throwable e) { onLoadError(); }
                };
        // The raw source type string is converted through CategoryTagTO before it is sent, and the
        // page size is fixed at 20.
        RequestHelper.request(ApiClient.getServiceB().
                getGameList(categoryOrTagId, CategoryTagTO.getGameSourceType(sourceType), page, 20), observer);
    }

    @Override public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GameTO gameTO = dataList.get(position);
        // A null entry in dataList makes the tap do nothing instead of throwing on getAppId.
        if (gameTO == null) { return; }
        Navigator.openGameDetail(this, gameTO.getAppId());
    }
}
