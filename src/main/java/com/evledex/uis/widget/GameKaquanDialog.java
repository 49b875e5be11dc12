/*
 * Bottom sheet listing a game's coupons and letting the user claim them. handleData turns each
 * coupon's claimed flag, auto-issue flag, validity and remaining stock into a display state. It
 * runs at construction and again when a ResDetailRefreshEvent brings a new list while the sheet is
 * attached. Tapping a row's get button shows the coupon rule, sends a bind request or does
 * nothing, depending on that state. A successful bind updates the coupon in place and redraws its
 * row.
 */
package com.evledex.uis.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evledex.R;
import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.tos.GameCouponTO;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.events.ResDetailRefreshEvent;
import com.evledex.uis.adapters.GameCouponAdapter;
import com.evledex.util.CommonUtil;
import com.evledex.util.DialogHelper;
import com.evledex.util.ScreenUtil;
import com.evledex.util.UiUtil;
import com.evledex.util.track.Tracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 游戏卡券弹窗
 */
public class GameKaquanDialog extends BottomSheetDialog implements BaseQuickAdapter.OnItemChildClickListener {

    public List<GameCouponTO> items;
    public GameCouponAdapter adapter;
    private RecyclerView recyclerView;

    public GameKaquanDialog(Context context, List<GameCouponTO> items) {
        super(context, R.style.dialog_white_top_corner);
        // A null list becomes an empty one, so handleData and the adapter always receive a list.
        if (items == null) items = new ArrayList<>();
        this.items = handleData(items);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_kaquan, null);
        setContentView(view);
        BottomSheetBehavior bsBehavior = BottomSheetBehavior.from((View) view.getParent());
        bsBehavior.setPeekHeight(ScreenUtil.getScreenHeight(context) * 13 / 20);
    }

    // stateShow: 1 待领取 2 已领取 4 已失效 5 自动发放 6 已领完
    public static List<GameCouponTO> handleData(List<GameCouponTO> items) {
        // Changes every coupon in place and returns the same list. For unclaimed coupons, later
        // checks override earlier ones: a non-auto coupon with timeType 1, past its end time and
        // with surplus 0, goes from 1 to 4 to 6. A claimed coupon is 2, or 4 once its end time has
        // passed, whatever its timeType.
        for (GameCouponTO gameCouponTO : items) {
            if (gameCouponTO.isReceiveStatus()) {
                gameCouponTO.setStateShow(2);
                if (gameCouponTO.getValidityEndTime() <= System.currentTimeMillis()) {
                    gameCouponTO.setStateShow(4);
                }
            } else {
                if (gameCouponTO.isAutoGet()) {
                    gameCouponTO.setStateShow(5);
                } else {
                    gameCouponTO.setStateShow(1);
                }
                if (gameCouponTO.getTimeType() == 1 && gameCouponTO.getValidityEndTime() <= System.currentTimeMillis()) {
                    gameCouponTO.setStateShow(4);
                }
                if (gameCouponTO.getSurplus() <= 0) {
                    gameCouponTO.setStateShow(6);
                }
            }
        }
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null) return;
        recyclerView = window.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GameCouponAdapter(items);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered on detach, so refresh events reach only a sheet
        // that is on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefresh(ResDetailRefreshEvent event) {
        List<GameCouponTO> voucherList = event.detailData.getSygVoucher();
        // A null or empty voucher list keeps the current items rather than clearing the sheet.
        if (CommonUtil.isArrNotEmpty(voucherList)) {
            items = handleData(voucherList);
            adapter.setNewData(items);
        }
    }

    private void bindCoupon(String couponId, int position) {
        // The loading dialog shown here is dismissed in both onNext and onError.
        DialogHelper.showLoadingDialog(null, "领取中");
        SygNetService.bindVoucher(couponId, new BaseObserver<ResponseTO>(this) {
            @Override
            public void onNext(ResponseTO resData) {
                DialogHelper.dismissLoadingDialog();
                if (resData.success()) {
                    GameCouponTO coupon = items.get(position);
                    Tracker.getCoupon(coupon.afType, coupon.getTitle(), String.valueOf(coupon.getAmount()), String.valueOf(coupon.getBaseId()));
                    coupon.setStateShow(2);
                    coupon.setReceiveStatus(true);
                    // For timeType 2, validity starts at claim time and lasts the coupon's number
                    // of days. The 24L keeps the product in long: 30 days gives 2,592,000,000 ms,
                    // which is above the int maximum.
                    if (coupon.getTimeType() == 2) {
                        int days = coupon.getDays();
                        long currentTime = System.currentTimeMillis();
                        coupon.setValidityStartTime(currentTime);
                        coupon.setValidityEndTime(currentTime + days * 24L * 60 * 60 * 1000);
                    }
                    // Redraws only the claimed row.
                    adapter.notifyItemRangeChanged(position, 1);
                } else {
                    // The server's message is shown as a toast, and the coupon's state is left
                    // unchanged.
                    UiUtil.toast(resData.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                DialogHelper.dismissLoadingDialog();
                UiUtil.toast("领取失败");
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.igc_tv_get) {
            GameCouponTO coupon = items.get(position);
            // Auto-issued and sold-out coupons ignore taps, and claimed ones show the rule text.
            // Every other state, including expired (4), sends a bind request.
            if (coupon.getStateShow() == 5
                    || coupon.getStateShow() == 6) return;
            if (coupon.getStateShow() == 2) {
                UiUtil.snack(view, getContext().getResources().getString(R.string.coupon_rule));
            } else {
                bindCoupon(String.valueOf(coupon.getBaseId()), position);
            }
        }
    }
}
