/*
 * Shows a game's coupons in a bottom sheet and lets the user claim them. Every list the dialog
 * holds first goes through updateCouponStates, which turns claim status, expiry and stock into a
 * display state code that the click handler reads. A tap on a row's get button does nothing, shows
 * the usage rule, or starts a receive request whose CouponReceiveCallback updates that row by its
 * position in coupons. The dialog is registered on the default EventBus only while attached to a
 * window, so GameInfo events replace the list only while it is shown.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevik.syg.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.evledex.tos.GameCouponTO;
import com.evledex.uis.adapters.GameCouponAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.common.CommonUtil2;
import app.event.GameInfo;
import app.net.ApiClient;
import app.net.RequestHelper;
import app.util.DialogUtil;

import java.util.List;

public final class CouponDialog extends BottomSheetDialog implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * CouponReceiveCallback indexes this list by the clicked position when the response arrives,
     * so it must stay the list the adapter shows.
     */
    public List<GameCouponTO> coupons;

    public RecyclerView recyclerView;
    public GameCouponAdapter adapter;

    /**
     * States are computed before the list is stored, so the adapter built in onCreate already sees
     * them. The BottomSheetBehavior comes from the content view's parent, so setContentView must
     * run first. The peek height is 13/20 of the screen height, e.g. 1300 px on a 2000 px screen.
     */
    public CouponDialog(@NonNull Context context, List<GameCouponTO> coupons) {
        super(context);
        // 对传入的 coupons 修改按钮状态
        updateCouponStates(coupons);
        this.coupons = coupons;

        View parent = LayoutInflater.from(context)
                .inflate(R.layout.dialog_game_kaquan, null);
        setContentView(parent);

        BottomSheetBehavior.from((View) parent.getParent())
                .setPeekHeight(CommonUtil2.screenHeight(context) * 13 / 20);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null) return;
        recyclerView = window.findViewById(R.id.recycler_view);
        // 初始化 recyclerview
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GameCouponAdapter(coupons);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // The isRegistered checks keep repeated attach and detach calls from registering twice
            // or unregistering a subscriber that was never registered.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                // Unregistering on detach stops the bus from delivering events to a dialog that is
                // no longer shown.
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.igc_tv_get:
                GameCouponTO data = coupons.get(position);
                // Rows in state 5 or 6 ignore the tap and state 2 only shows the rule text; every
                // other state, 1 and 4 included, falls through to the receive request below.
                if (data.getStateShow() == 5 || data.getStateShow() == 6) {
                    // 5. 平台券(自动兑换)、6. 券领完
                    return;
                } else if (data.getStateShow() == 2) { // 使用
                    // A duration of -1 is Snackbar.LENGTH_SHORT.
                    Snackbar sb = Snackbar.make(view, getContext().getResources().getString(R.string.coupon_rule), -1);
                    int colorRef = view.getResources().getColor(R.color.colorAccent);
                    sb.getView().setBackgroundColor(colorRef);
                    sb.show();
                    break;
                }

                // 如果是待领取状态，点击处理
                String baseId = String.valueOf(data.getBaseId());
                // CouponReceiveCallback dismisses this loading dialog on both success and error.
                DialogUtil.showLoadingDialog(null, "领取中");
                CouponReceiveCallback callback = new CouponReceiveCallback(this, this,position);
                RequestHelper.request(ApiClient.getServiceB().receiveCoupon(baseId), callback);
                break;
        }
    }

    // 事件总线通知游戏详情更新时，刷新券列表
    @Subscribe
    public void onRefresh(GameInfo event) {
        List<GameCouponTO> newList = event.detail.getSygVoucher();
        // A list without elements keeps the current one. Otherwise states are recomputed before
        // the list is stored and given to the adapter, so coupons and the shown rows stay in step.
        if (CommonUtil2.hasElements(newList)) {
            BaseQuickAdapter adapter = this.adapter;
            updateCouponStates(newList);
            this.coupons = newList;
            adapter.setNewData(newList);
        }
    }

    /**
     * Later assignments overwrite earlier ones, so the last matching check wins. Claimed coupons
     * become 2, or 4 once validityEndTime is at or before now. Unclaimed ones start at 5 if
     * auto-granted, otherwise 1. They become 4 if time type 1 has expired, then 6 if surplus is
     * zero or less. For example, an unclaimed, auto-granted, expired coupon with surplus 0 goes 5,
     * 4, 6 and ends as 6.
     */
    public static void updateCouponStates(List<GameCouponTO> couponList) {
        for (GameCouponTO item : couponList) {
            // 已领取状态
            if (item.isReceiveStatus()) {
                //已经领取的点击使用
                item.setStateShow(2);// 已领取
                if (item.getValidityEndTime() <= System.currentTimeMillis()) {
                    item.setStateShow(4);// 已领取且过期
                }
            } else {
                if (item.isAutoGet()) {// 未领取且自动发放
                    item.setStateShow(5);
                } else {
                    item.setStateShow(1); // 未领取
                }
                if (item.getTimeType() == 1) { // 绝对时间
                    if (item.getValidityEndTime() <= System.currentTimeMillis()) {
                        item.setStateShow(4);// 未领取且过期
                    }
                }
                if (item.getSurplus() <= 0) { // 巻领完
                    item.setStateShow(6);
                }
            }
        }
    }
}
