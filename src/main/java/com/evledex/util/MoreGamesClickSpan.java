/*
 * Makes a stretch of text clickable so that a tap fetches the coupon's details and shows where it
 * applies in a message dialog. onClick passes the stored id to getCouponDetail, which shows a
 * loading dialog and requests couponDetail. On a successful, non-null result it builds the text
 * with GameCouponAdapter.buildSuitText and hands it to showDialog. updateDrawState colors the span
 * with the app's accent color.
 */
package com.evledex.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evledex.R;
import com.evledex.SygApp;
import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.tos.GameCouponTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.adapters.GameCouponAdapter;
import com.evledex.uis.widget.MsgDialog;

public class MoreGamesClickSpan extends ClickableSpan {

    private String baseId;

    public MoreGamesClickSpan(String baseId) {
        this.baseId = baseId;
    }

    @Override
    public void onClick(View view) {
        getCouponDetail(view.getContext(), baseId);
    }

    private void getCouponDetail(Context context, String couponId) {
        DialogHelper.showLoadingDialog(null, "加载中");
        SygNetService.couponDetail(couponId,
                new BaseObserver<ResponseTO<GameCouponTO>>(context) {
                    @Override
                    public void onNext(ResponseTO<GameCouponTO> response) {
                        // The loading dialog is dismissed before any check, so it closes even when
                        // the response is null, unsuccessful or has no data; onError dismisses it
                        // too.
                        DialogHelper.dismissLoadingDialog();
                        if (response == null) return;
                        if (!response.success()) return;
                        GameCouponTO gameCouponTO = response.getData();
                        if (gameCouponTO == null) return;
                        // Combines getValidResList and getForbinGameInfo into the dialog's message
                        // text.
                        String gameName = GameCouponAdapter.buildSuitText(gameCouponTO.getValidResList(),
                                gameCouponTO.getForbinGameInfo());
                        MoreGamesClickSpan.this.showDialog(context, gameName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogHelper.dismissLoadingDialog();
                    }
                });
    }

    private void showDialog(Context context, String gameName) {
        MsgDialog.Builder builder = new MsgDialog.Builder(context);
        builder.setTitle("使用范围");
        builder.setMessage(gameName);
        builder.setPositiveButton("确定", (di, i) -> di.dismiss());
        builder.show();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call applies ClickableSpan's default link styling, including the underline.
        // The color is then overridden with colorAccent, read from the application's resources
        // rather than the view's context.
        super.updateDrawState(ds);
        Resources res = SygApp.get().getResources();
        ds.setColor(res.getColor(R.color.colorAccent));
    }
}
