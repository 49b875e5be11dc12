/*
 * Drives game selection for a recharge: a searchable, paged game list sits above a
 * RechargeFragment that receives the chosen game. The screen alternates between a search state,
 * with the list visible and the fragment hidden, and a selected state, with the game card shown
 * and the fragment shown and bound. showSearchPanel and showGameInfo switch between the two. Both
 * a tapped list row and a game passed in the launching intent lead to showGameInfo. The activity
 * listens on EventBus from initView until onDestroy and closes itself when a PayEvent arrives with
 * result 0.
 */
package com.evledex.uis.activities;

import app.common.CommonUtil2;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.GameTO;
import com.evledex.tos.PageTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.adapters.RechargeSearchGameAdapter;
import com.evledex.uis.fragment.RechargeFragment;

import app.ui.callbacks.RechargeEditorActionListener;
import app.ui.callbacks.RechargeSearchWatcher;
import app.ui.callbacks.RefreshRunnable;

import app.util.UiUtils;

import java.util.List;

import app.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.event.PayEvent;

public class RechargeActivity extends BaseListActivity<GameTO> implements View.OnClickListener {

    //游戏查询部分
    public View searchLayout;
    /**
     * Its text is read each time loadPage runs, so every page request uses the keywords currently
     * typed.
     */
    public EditText searchEdit;

    //选中的游戏
    public RelativeLayout gameInfoLayout;
    public ImageView gameIcon;
    public TextView gameName;
    public TextView gameDiscount;

    public RechargeFragment rechargeFragment;

    /**
     * The game currently bound to the fragment; null until one is picked from the list or passed
     * in under the "data" extra.
     */
    public GameTO selectedGame;

    @Override
    public final int getLayoutId() {
        return R.layout.ac_recharge;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle2(getResources().getString(R.string.title_recharge));
        try {
            // EventBus throws when the same object registers twice, so this check stops a repeated
            // initView from failing; onDestroy undoes the registration.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectedGame = (GameTO) getIntent().getParcelableExtra("data");
        // Created and added before any game is bound, so showGameInfo, showSearchPanel and the
        // change-game button always have a fragment to show, hide or reset.
        rechargeFragment = new RechargeFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.layout_recharge, rechargeFragment)
                .commit();
        // Tapping a search result binds that game and switches the screen back to the selected
        // state.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            selectedGame = dataList.get(position);
            showGameInfo(selectedGame);
        });
        searchLayout = findViewById(R.id.layout_search);
        searchEdit = findViewById(R.id.ed_recharge_search);
        searchEdit.setOnEditorActionListener(new RechargeEditorActionListener(this));
        findViewById(R.id.img_search_game).setOnClickListener(this);
        searchEdit.addTextChangedListener(new RechargeSearchWatcher(this));

        gameInfoLayout = findViewById(R.id.layout_game_info);
        gameIcon = findViewById(R.id.img_game_icon);
        gameName = findViewById(R.id.tv_game_name);
        gameDiscount = findViewById(R.id.tv_game_discount);
        findViewById(R.id.tv_change_game).setOnClickListener(this);
        if (selectedGame != null) {
            showGameInfo(selectedGame);
        }
    }

    @Override
    public final BaseQuickAdapter<GameTO, BaseViewHolder> createAdapter() {
        return new RechargeSearchGameAdapter(this, dataList);
    }

    @Override
    public final void loadPage(int index) {
        // Pages are requested 20 at a time, and index 1 counts as the first page, so a search that
        // starts there replaces the previous results instead of appending to them.
        String keywords = searchEdit.getText().toString();
        ApiObserver<ResponseTO<PageTO<GameTO>>> observer = new ApiObserver<ResponseTO<PageTO<GameTO>>>(this) {

            @Override
            public void onError(Throwable e) {
                onLoadError();
            }

            @Override
            public void onNext(ResponseTO<PageTO<GameTO>> responseTO) {
                // A failed response and a successful one with no data are both treated as a load
                // error. Page 1 replaces the whole list and later pages append to it.
                if (responseTO.success() && responseTO.getData() != null) {
                    List<GameTO> games = responseTO.getData().getList();
                    if (index == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(games);
                    finishLoad(responseTO.getData().hasMore());
                } else {
                    onLoadError();
                }
            }
        };
        RequestHelper.request(ApiClient.getServiceB().searchGames(keywords, index, 20), observer);
    }

    // 显示查询游戏的catelist
    public final void showSearchPanel() {
        // Keeps the fragment added but hidden and empties the list at once so stale results do not
        // show. It then posts RefreshRunnable onto the refresh layout, so the refresh runs after
        // these view changes rather than inside this call.
        getSupportFragmentManager()
                .beginTransaction()
                .hide(rechargeFragment)
                .commit();
        refreshLayout.setVisibility(View.VISIBLE);
        dataList.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.post(new RefreshRunnable(this));
    }

    //选中游戏
    public final void showGameInfo(GameTO game) {
        // Reverses showSearchPanel: hides the result list and the search bar, then shows the
        // fragment and fills the game card.
        refreshLayout.setVisibility(View.GONE);
        getSupportFragmentManager()
                .beginTransaction()
                .show(rechargeFragment)
                .commit();

        searchLayout.setVisibility(View.GONE);
        rechargeFragment.bindGame(game);
        gameInfoLayout.setVisibility(View.VISIBLE);
        ImageLoader.loadAppIcon(this, gameIcon, game.getIconUrl());
        gameName.setText(game.getName());
        // The value 2 is passed through to UiUtils.showDiscount unchanged; the recharge detail
        // screen passes the same value.
        UiUtils.showDiscount(gameDiscount, game.getAppDiscountTO(), 2);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_search_game) {
            showSearchPanel();
            // Opening the panel also toggles the soft keyboard for the search field.
            CommonUtil2.toggleKeyboard(searchEdit);
        } else if (id == R.id.tv_change_game) {
            // Only the card and the search bar swap here; the result list stays hidden until the
            // search button opens the panel.
            gameInfoLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            rechargeFragment.resetGame();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFinish(PayEvent event) {
        // Any other result leaves the screen open, and a result of 0 closes it.
        if (event.result == 0) {
            finish();
        }
    }

}
