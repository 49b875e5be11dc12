/*
 * Implements the SDK's share proxy on top of OpenSdkShareHelper. It picks a default share target
 * from the SDK login type, reports target availability and builds the capsule menu. Each share is
 * routed by its numeric target to the QQ, QZone or WeChat helper methods. Activity results are
 * forwarded back to the helper. Custom menu items with a valid extended ID go to shareToOther.
 */
package com.evledex.qqminisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.qqmini.minigame.opensdk.share.OpenSdkShareHelper;
import com.tencent.qqmini.sdk.R;
import com.tencent.qqmini.sdk.annotation.ProxyService;
import com.tencent.qqmini.sdk.launcher.core.proxy.ShareProxy;
import com.tencent.qqmini.sdk.launcher.model.ShareData;
import com.tencent.qqmini.sdk.launcher.ui.MoreItem;
import com.tencent.qqmini.sdk.launcher.ui.MoreItemList;
import com.tencent.qqmini.sdk.manager.LoginManager;
import com.tencent.qqmini.sdk.widget.MiniToast;

import java.util.ArrayList;

@ProxyService(proxy = ShareProxy.class)
public class MiniGameShareProxyImpl extends ShareProxy {

    private static final String TAG = "MiniGameShareProxyImpl";

    private OpenSdkShareHelper mShareHelper = new OpenSdkShareHelper();

    //自定义分享按钮1
    public static final int OTHER_MORE_ITEM_1 = 101;
    //自定义分享按钮2
    public static final int OTHER_MORE_ITEM_2 = 102;

    @Override
    public int getDefaultShareTarget() {
        // Login type 1 maps to target 3, which share() sends to a WeChat session; any other login
        // type maps to 0, which is sent to QQ. getOpenSdkLoginInfo() must not return null here.
        if (LoginManager.getInstance().getOpenSdkLoginInfo().getLoginType() != 1) {
            return 0;
        } else {
            return 3;
        }
    }

    @Override
    public boolean isShareTargetAvailable(Context context, int shareTarget) {
        // The helper is queried twice, once for the log line and once for the return value.
        Log.d("syg", "mShareHelper.isShareTargetAvailable(context, shareTarget) = " + mShareHelper.isShareTargetAvailable(context, shareTarget));
        return mShareHelper.isShareTargetAvailable(context, shareTarget);
    }

    @Override
    public ArrayList<MoreItem> createMoreItems(MoreItemList.Builder builder) {
        //QQ好友、QQ空间、 微信好友、 微信朋友圈、 重启小程序、设置
        builder.addShareQQ("QQ", R.drawable.mini_sdk_channel_qq)
                .addShareQzone("QQ空间", R.drawable.mini_sdk_channel_qzone)
                .addShareWxFriends("微信好友", R.drawable.mini_sdk_channel_wx_friend)
                .addShareWxMoments("微信朋友圈", R.drawable.mini_sdk_channel_wx_moment)
                .addRestart("重启小程序", R.drawable.mini_sdk_restart_miniapp)
                .addSettings("设置", R.drawable.mini_sdk_about);
        return builder.build();
    }

    @Override
    public void share(Activity activity, final ShareData data) {
        // Targets 0, 2, 5 and 6 all go to the QQ share, 1 to QZone, 3 to a WeChat session and 4 to
        // the WeChat timeline; any other target does nothing in this switch.
        switch (data.shareTarget) {
            case 0:
            case 2:
            case 5:
            case 6:
                mShareHelper.shareToQQ(activity, data);
                break;
            case 1:
                mShareHelper.shareToQZone(activity, data);
                break;
            case 3:
                mShareHelper.shareToWxSession(activity, data);
                break;
            case 4:
                mShareHelper.shareToWxTimeline(activity, data);
                break;
        }
        // Checked after the switch and independently of it, so any target passing
        // isValidExtendedItemId is handed to shareToOther.
        if (MoreItem.isValidExtendedItemId(data.shareTarget)) {
            //用户点击了自定义按钮
            shareToOther(activity, data);
        }
    }

    @Override
    public void onShareActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "requestCode=" + requestCode + ",resultCode=" + resultCode);
        mShareHelper.onShareActivityResult(requestCode, resultCode, data);
    }

    public void shareToOther(Activity activity, ShareData data) {
        // Any item other than OTHER_MORE_ITEM_1 only shows a long MiniToast. Item 101 acts only
        // when shareInMiniProcess is set; otherwise nothing happens.
        if (data.shareItemId != OTHER_MORE_ITEM_1) {
            MiniToast.makeText(activity, "待第三方实现", Toast.LENGTH_LONG).show();
        } else {
            if (data.shareInMiniProcess) {
                // The toast is posted to the UI thread, while shareToOtherItem1 runs directly on
                // the calling thread, so it may run before the toast appears.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MiniToast.makeText(activity, "模拟第三方实现", Toast.LENGTH_LONG).show();
                    }
                });
                shareToOtherItem1(activity, data);
            }
        }
    }

    private void shareToOtherItem1(Activity activity, ShareData data) {
        Bundle bundle = new Bundle();
    }
}
