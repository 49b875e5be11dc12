/*
 * Variant of the game detail screen. After the base setup it hides the recharge, welfare-request
 * and discount views and zeroes the download button's right margin. It fetches the game detail and
 * the game discount together and attaches the discount to the detail before the subscriber sees
 * it. It shows two tabs, description and VIP price table. Its requestGameData has an empty body,
 * so this screen loads only what requestDetail fetches.
 */
package com.evledex.uis.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.net.ApiClient;
import app.net.RequestHelper;

import com.dorrevik.syg.R;
import com.evledex.tos.GameDetailBargainTo;
import com.evledex.tos.GameDetailTO;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.TabTitleTO;
import com.evledex.uis.fragment.GameDescFragment;
import com.evledex.uis.fragment.VipPriceTableFragment;

import io.reactivex.Observable;

import java.util.ArrayList;

public class GameDetailForCooperationGame extends GameDetailActivity {
    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.btn_recharge).setVisibility(View.GONE);
        findViewById(R.id.fl_game_detail_welfare_request).setVisibility(View.GONE);
        findViewById(R.id.tv_game_discount).setVisibility(View.GONE);
        ((ViewGroup.MarginLayoutParams) findViewById(R.id.download_btn).getLayoutParams())
                .rightMargin = 0;
    }

    @Override
    public final void requestDetail(DetailSubscriber subscriber) {
        int gameId = this.appId;
        RequestHelper.send(Observable.zip(ApiClient.getServiceB().getGameDetail(gameId),
                ApiClient.getServiceB().getGameDiscount(gameId),
                (Object detail, Object discount) -> {
                    // The bargain discount is attached to the detail, as the detail tasks are in
                    // SygNetService.getGameDetail.
                    ResponseTO<GameDetailTO> response = (ResponseTO<GameDetailTO>) detail;
                    if (response.getData() != null) {
                        response.getData().setBargainDiscountGameDetail(
                                ((ResponseTO<GameDetailBargainTo>) discount).getData());
                    }
                    return response;
                }), subscriber);
    }

    @Override
    public final void addTabTitles(ArrayList<TabTitleTO> list) {
        list.add(new TabTitleTO(getResources().getString(R.string.detail_game_desc)));
        list.add(new TabTitleTO(getResources().getString(R.string.detail_vip_price)));
    }

    @Override
    public final void requestGameData() {

    }

    @Override
    public final Fragment getItem(int position) {
        if (position == 0) {
            return new GameDescFragment(gameDetail);
        } else {
            return new VipPriceTableFragment(gameDetail);
        }
    }
}
