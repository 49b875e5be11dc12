/*
 * Bottom sheet listing a game's gifts and its charge gifts. Two tabs switch the RecyclerView
 * between a GameGiftAdapter and a GameChargeGiftAdapter. The position field selects the list, and
 * getAdapter builds each adapter on first use and reuses it on later switches. onCreate picks the
 * starting tab from whichever list has items, sets up the tabs and attaches the adapter. Gift
 * grabs reported by the gift adapter are forwarded to the listener set from outside.
 */
package com.evledex.uis.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evledex.R;
import com.evledex.tos.ChargeGiftTo;
import com.evledex.tos.GiftListTO;
import com.evledex.uis.adapters.GameChargeGiftAdapter;
import com.evledex.uis.adapters.GameGiftAdapter;
import com.evledex.util.CommonUtil;
import com.evledex.util.ScreenUtil;
import com.evledex.util.UiUtil;

import java.util.List;

/**
 * 礼包弹窗
 */
public class GameGiftDialog extends BottomSheetDialog implements GameGiftAdapter.GrabGiftListener {
    private RecyclerView recyclerView;
    private List<GiftListTO> items;
    private List<ChargeGiftTo> chargeGiftItems;
    private GameGiftAdapter giftAdapter;
    private GameChargeGiftAdapter chargeGiftAdapter;


    private int position = 0;//0 - 礼包 1-充值礼包

    public GameGiftDialog(Context context, List<GiftListTO> items, List<ChargeGiftTo> chargeGiftItems) {
        super(context, R.style.dialog_white_top_corner);
        this.items = items;
        this.chargeGiftItems = chargeGiftItems;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_gift, null);
        setContentView(view);

        BottomSheetBehavior bsBehavior = BottomSheetBehavior.from((View) view.getParent());
        // Peek height is 13/20 of the screen height, multiplied before the integer division: a
        // 2000 px screen gives 1300 px.
        bsBehavior.setPeekHeight(ScreenUtil.getScreenHeight(context) * 13 / 20);
    }

    /**
     * Redraws whichever adapter is attached. It needs onCreate to have run, because recyclerView
     * is assigned there.
     */
    public void refreshList() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null when the selected list is null or position is neither 0 nor 1. In that case
     * switchAdapter leaves the current adapter in place.
     */
    private BaseQuickAdapter getAdapter() {
        if (position == 0) {
            if (items == null) return null;
            if (giftAdapter == null) {
                giftAdapter = new GameGiftAdapter(getContext(), items);
                // Only the gift adapter reports grabs to this dialog; the charge-gift adapter gets
                // no listener.
                giftAdapter.setGrabGiftListener(this);
            }
            return giftAdapter;
        } else if (position == 1) {
            if (chargeGiftItems == null) return null;
            if (chargeGiftAdapter == null) {
                chargeGiftAdapter = new GameChargeGiftAdapter(getContext(), chargeGiftItems);
            }
            return chargeGiftAdapter;
        }
        return null;
    }

    private void switchAdapter() {
        BaseQuickAdapter adapter = getAdapter();
        if (adapter == null) return;
        recyclerView.setAdapter(adapter);
    }

    private GameGiftAdapter.GrabGiftListener grabGiftListener;

    public void setGrabGiftListener(GameGiftAdapter.GrabGiftListener grabGiftListener) {
        this.grabGiftListener = grabGiftListener;
    }

    private void initSwitcher() {
        TextView tvGift = findViewById(R.id.dgg_tv_gift);
        TextView tvChargeGift = findViewById(R.id.dgg_tv_gift_charge);
        TextView lineV = findViewById(R.id.dgg_tv_line);
        if (tvGift == null || tvChargeGift == null) return;
        // An empty gift list hides the gift tab and the divider but keeps the charge tab.
        if (CommonUtil.isArrEmpty(items)) {
            UiUtil.gone(tvGift);
            UiUtil.gone(lineV);
        }
        // An empty charge-gift list hides every tab control and the info icon, then returns before
        // any click handler is set, so only the gift list shows.
        if (CommonUtil.isArrEmpty(chargeGiftItems)) {
            UiUtil.gone(tvGift);
            UiUtil.gone(tvChargeGift);
            UiUtil.gone(lineV);
            UiUtil.gone(findViewById(R.id.dgg_iv_gift_charge));
            return;
        }
        // The tab of the current list is disabled to mark it as selected. Each tab click disables
        // that tab, re-enables the other one and switches the list.
        if (position == 0) tvGift.setEnabled(false);
        if (position == 1) tvChargeGift.setEnabled(false);
        tvGift.setOnClickListener(v -> {
            v.setEnabled(false);
            tvChargeGift.setEnabled(true);
            position = 0;
            switchAdapter();
        });
        tvChargeGift.setOnClickListener(v -> {
            v.setEnabled(false);
            tvGift.setEnabled(true);
            position = 1;
            switchAdapter();
        });
    }

    private void showChargeGiftTips() {
        Resources res = getContext().getResources();
        String[] tips = res.getStringArray(R.array.charge_gift_titles);
        String[] content = res.getStringArray(R.array.charge_gift_content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int highLightColor = res.getColor(R.color.colorAccent);
        // Each title is joined to its content, with the title part highlighted in the accent
        // colour, and entries are separated by a blank line. Two titles give title0content0, a
        // blank line, then title1content1. The content array must be at least as long as the
        // titles array.
        for (int i = 0; i < tips.length; i++) {
            String title = tips[i];
            builder.append(UiUtil.highLightSubStr(title + content[i], title, highLightColor));
            if (i != tips.length - 1) builder.append("\n \n");
        }
        new MsgDialog.Builder(getContext())
                .setTitle("充值礼包说明")
                .setMessage(builder)
                .setPositiveButton("知道了", (dialog, which) -> dialog.dismiss())
                .show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null) return;
        recyclerView = window.findViewById(R.id.recycler_view);
        window.findViewById(R.id.dgg_iv_gift_charge).setOnClickListener(e -> showChargeGiftTips());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Gifts are chosen when both lists have items. With both lists empty, the method returns
        // without tabs or an adapter.
        if (!CommonUtil.isArrEmpty(items)) {
            position = 0;
        } else if (!CommonUtil.isArrEmpty(chargeGiftItems)) {
            position = 1;
        } else {
            return;
        }
        initSwitcher();
        BaseQuickAdapter adapter = getAdapter();
        if (adapter == null) return;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Passes a grab from the gift adapter on unchanged; with no outer listener set, the grab is
     * ignored.
     */
    @Override
    public void onGiftGrabbed(GiftListTO gift, int position) {
        if (grabGiftListener != null) {
            grabGiftListener.onGiftGrabbed(gift, position);
        }
    }
}
