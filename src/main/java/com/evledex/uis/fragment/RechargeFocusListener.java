/*
 * When the view it listens to gains focus, clears the preset amount selection in RechargeFragment.
 * It unmarks the selected RechargeMoneyTO, sets the adapter's selectedPosition to -1 and redraws
 * the old row.
 */
package com.evledex.uis.fragment;

import android.view.View;

import com.evledex.tos.RechargeMoneyTO;
import com.evledex.uis.adapters.RechargeMoneyAdapter;

public final class RechargeFocusListener implements View.OnFocusChangeListener {
    public final RechargeFragment fragment;

    public RechargeFocusListener(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            final RechargeFragment fragment = this.fragment;
            final int selected = fragment.moneyAdapter.selectedPosition;
            // -1 means no preset is selected, so there is no item to unmark.
            if (selected != -1) {
                ((RechargeMoneyTO) fragment.moneyList.get(selected)).setSelected(false);
            }
            RechargeMoneyAdapter moneyAdapter = fragment.moneyAdapter;
            moneyAdapter.selectedPosition = -1;
            moneyAdapter.notifyItemChanged(selected);
        }
    }
}
