/*
 * Shows a game's VIP price table in a vertical list. The GameDetailTO passed to the constructor
 * supplies the rows when the view is created. With no detail or an empty list, the header row is
 * hidden and the adapter shows its empty layout.
 */
package com.evledex.uis.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.evledex.tos.GameDetailTO;
import com.evledex.tos.VipPriceTO;
import com.evledex.uis.adapters.VipPriceTableAdapter;

import java.util.ArrayList;
import java.util.List;

public class VipPriceTableFragment extends BaseLoadingFragment {
    public GameDetailTO detail;
    public List<VipPriceTO> priceItems;
    public RecyclerView recyclerView;
    public View titleView;

    @Override
    public final int getLayoutRes() {
        return R.layout.fr_vip_price_table;
    }

    @Override
    public final void viewCreated(View frView) {
        titleView = findViewById(R.id.layout_vip_table_title);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (detail != null) {
            priceItems = detail.getItemsPriceTOs();
        }
        // An empty list replaces null so the adapter always gets a list; the title is shown only
        // when there is at least one price row.
        if (priceItems == null || priceItems.size() == 0) {
            priceItems = new ArrayList<>();
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }

        BaseQuickAdapter<VipPriceTO, BaseViewHolder> adapter = new VipPriceTableAdapter(priceItems);
        adapter.setEmptyView(R.layout.layout_empty, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("ValidFragment")
    public VipPriceTableFragment(GameDetailTO detail) {
        this.detail = detail;
    }

    /**
     * Leaves detail null, so a fragment built this way, including one the system recreates, shows
     * only the empty layout.
     */
    public VipPriceTableFragment() {

    }
}
