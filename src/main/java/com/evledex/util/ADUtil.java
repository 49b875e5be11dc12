/*
 * Fetches the home-page ad and shows it in a dialog based on its type. A copy ad opens an
 * AlertDialog whose text view holds the HTML copy with its URL spans; a picture ad opens AdDialog.
 * The static jump method decides where the "view" action leads, for this class and for any other
 * caller.
 */
package com.evledex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.tos.HomeADTo;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.widget.AdDialog;

/**
 * 首页广告弹窗
 */
public class ADUtil {
    private Context context;

    public ADUtil(Context context) {
        this.context = context;
    }

    public void getAd() {
        SygNetService.homeAd(new BaseObserver<ResponseTO<HomeADTo>>(context) {
            @Override
            public void onNext(ResponseTO<HomeADTo> to) {
                // A failed response or a missing payload means no dialog is shown.
                if (!to.success())
                    return;
                HomeADTo data = to.getData();
                if (data == null)
                    return;
                showDialog(data);
            }

            // Network errors are ignored, so no dialog appears and nothing is retried.
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void showDialog(HomeADTo data) {
        String type = data.getType();
        // Types other than COPY and PICTURE fall through with no dialog.
        switch (type) {
            case "COPY":
                showTextDialog(data);
                break;

            case "PICTURE":
                showImgDialog(data);
                break;
        }
    }

    private void showTextDialog(HomeADTo data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView tv = new TextView(context);
        int padding = ScreenUtil.dp2px(16);
        tv.setPadding(padding, padding, padding, padding);
        StrUtil.replaceTheUrlSpanInHtmlText(data.getCopy(), tv);
        builder.setView(tv);
        // The positive button navigates first and then dismisses. The negative button only
        // dismisses.
        builder.setPositiveButton("查看", (dialog, which) -> {
            jump(context, data);
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void showImgDialog(HomeADTo data) {
        new AdDialog(context, data).show();
    }

    public static void jump(Context context, HomeADTo data) {
        // A jump type of exactly "GAME" opens the game detail for the app id, narrowed to int. Any
        // other jump type opens the ad link in the web page.
        if (data.getJumpType().equals("GAME"))
            IntentHelper.toGameDetail(context, (int) data.getAppId());
        else
            IntentHelper.toWeb(context, data.getLink(), "");
    }
}
