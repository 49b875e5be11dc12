/*
 * Resumes the recharge flow after the first-charge time-limit tip: returnBack calls
 * showRechargeConfirm on the fragment with the amount captured when the dialog was opened.
 */
package com.evledex.uis.fragment;

import app.dialog.TimeLimitTipsDialog;

public final class TimeLimitPayListener implements TimeLimitTipsDialog.TimeLimitCallback {
    public final RechargeFragment fragment;
    public final int price;

    public TimeLimitPayListener(RechargeFragment fragment, int price) {
        this.fragment = fragment;
        this.price = price;
    }

    @Override
    public final void returnBack() {
        this.fragment.showRechargeConfirm(this.price);
    }
}
