/*
 * Lists the user's coupons page by page and keeps only the enabled ones. loadData requests a page
 * from service B with the fixed arguments 1 and 20. It drops disabled coupons from the returned
 * list, sets each visited coupon's display state to 2, and appends what remains, clearing first
 * when the page is 1. hasMore comes from the server's page, so a page whose coupons are all
 * disabled still lets loading continue. Taps on child views inside rows go to a
 * ListItemClickListener bound to this fragment.
 */
package com.evledex.uis.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.ui.callbacks.ListItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evledex.tos.GameCouponTO;
import com.evledex.tos.PageTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.adapters.GameCouponAdapter;

import java.util.Iterator;
import java.util.List;

/**
 * 礼金
 */
public class GameCouponFragment extends BaseListFragment<GameCouponTO> {
    public static final int DEFAULT_PAGE = 0;

    @Override
    public BaseQuickAdapter<GameCouponTO, BaseViewHolder> createAdapter() {
        return new GameCouponAdapter(data);
    }

    @Override
    public void loadData(int page) {
        RequestHelper.send(ApiClient.getServiceB().getGameCoupons(1, 20, page),
                new ApiObserver<ResponseTO<PageTO<GameCouponTO>>>(this) {
                    @Override
                    public void onNext(ResponseTO<PageTO<GameCouponTO>> responseTO) {
                        if (responseTO.success() && responseTO.getData() != null) {
                            if (page == 1) {
                                data.clear();
                            }
                            List<GameCouponTO> list = responseTO.getData().getList();
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException while walking the list. The
                            // response's own list is changed in place before it is appended.
                            Iterator<GameCouponTO> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                GameCouponTO gameCouponTO = iterator.next();
                                if (!gameCouponTO.isEnable()) {
                                    iterator.remove();
                                }
                                gameCouponTO.setStateShow(2);
                            }
                            data.addAll(list);
                            // For example, a page of 20 coupons with 5 disabled adds 15 rows, and
                            // the page flag from the server still decides whether another page is
                            // loaded.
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
        adapter.setOnItemChildClickListener(new ListItemClickListener(3, this));
    }
}
