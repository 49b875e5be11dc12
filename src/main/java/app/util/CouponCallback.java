/*
 * Shows the usage scope of a coupon after its detail request completes. CouponSpan creates this
 * observer when tapped. Either callback dismisses the shared loading dialog held by DialogUtil. A
 * successful response that carries a coupon becomes a single-button message dialog, built on the
 * context kept in the field.
 */
package app.util;

import android.content.Context;

import app.dialog.DialogDismissListener;
import app.dialog.MessageDialog;
import app.net.ApiObserver;

import com.evledex.tos.GameCouponTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.adapters.GameCouponAdapter;

public final class CouponCallback extends ApiObserver<ResponseTO<GameCouponTO>> {
    public final CouponSpan span;
    public final Context context;

    public CouponCallback(CouponSpan span, Context context, Context dialogContext) {
        super(context);
        this.span = span;
        // The dialog uses dialogContext, not the context handed to the superclass; CouponSpan
        // passes the same context for both.
        this.context = dialogContext;
    }

    @Override
    public void onError(Throwable e) {
        DialogUtil.dismissLoadingDialog();
    }

    @Override
    public void onNext(ResponseTO<GameCouponTO> data) {
        DialogUtil.dismissLoadingDialog();
        // A failed or empty response only closes the loading dialog and shows nothing else.
        if (data == null || !data.success()) {
            return;
        }
        final GameCouponTO coupon = data.getData();
        if (coupon == null) {
            return;
        }
        String couponRange = GameCouponAdapter.buildSuitText(coupon.getValidResList(), coupon.getForbinGameInfo());
        DialogDismissListener dismissListener = new DialogDismissListener(1);
        MessageDialog dialog = new MessageDialog(context);
        dialog.title = "使用范围";
        dialog.messageText = couponRange;
        dialog.confirmText = "确定";
        dialog.cancelText = null;
        dialog.cancelable = true;
        dialog.confirmListener = dismissListener;
        dialog.cancelListener = null;
        dialog.show();
    }
}
