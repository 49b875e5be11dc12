/*
 * Makes a stretch of text a tappable coupon link. A tap shows a loading dialog and requests that
 * coupon's detail, and CouponCallback turns the answer into a dialog.
 */
package app.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.net.ApiClient;
import app.net.RequestHelper;

import com.dorrevik.syg.R;
import com.evledex.SygApp;

public final class CouponSpan extends ClickableSpan {
    public final String couponId;

    public CouponSpan(String couponId) {
        this.couponId = couponId;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Context context = widget.getContext();
        // A null activity makes DialogUtil fall back to the tracked current activity.
        DialogUtil.showLoadingDialog(null, "加载中");
        CouponCallback callback = new CouponCallback(this, context, context);
        RequestHelper.request(ApiClient.getService().getCouponDetail(couponId), callback);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Keeping the default ClickableSpan styling leaves the underline in place; only the color
        // is replaced with the accent color.
        super.updateDrawState(ds);
        ds.setColor(SygApp.instance.getResources().getColor(R.color.colorAccent));
    }
}
