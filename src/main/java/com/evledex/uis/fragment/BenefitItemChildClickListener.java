/*
 * Forwards child-view clicks in a BaseQuickAdapter list to the static
 * BenefitFragment.onReservationChildClick, together with the fragment and item list captured when
 * the listener was built.
 */
package com.evledex.uis.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public final class BenefitItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final BenefitFragment benefitFragment;
    public final List items;

    /**
     * The list is stored by reference, so items added to it later are still seen when a child view
     * is clicked.
     */
    public BenefitItemChildClickListener(BenefitFragment benefitFragment, ArrayList items) {
        this.benefitFragment = benefitFragment;
        this.items = items;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        BenefitFragment.onReservationChildClick(benefitFragment, items, adapter, view, position);
    }
}
