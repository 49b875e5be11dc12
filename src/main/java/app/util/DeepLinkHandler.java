/*
 * Turns a VIEW intent's URI into a sticky EventBus event that opens a screen. Only two hosts are
 * accepted. For com.diguayouxi the last path segment picks the web, gift or game detail screen,
 * and its query values fill the bundle; for com.dorrevik.syg only startwxminiapp is handled. The
 * boolean result tells the caller whether a screen launch was posted.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.CommonUtil2;
import app.event.ActivityIntent;
import app.event.WebPageEvent;
import app.log.Logger2;

import com.evledex.uis.activities.GameDetailActivity;
import com.evledex.uis.activities.GiftDetailActivity;
import com.evledex.uis.activities.WebActivity;

public final class DeepLinkHandler {

    public static String pendingPath = "";

    public static boolean handleDeepLink(Intent intent) {
        Logger2.log("syg DlAppUri", "fromUri start");
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            if (data == null) {
                return false;
            }
            String host = data.getHost();
            // The host decides the branch; any other host, a missing URI or a URI without path
            // segments gives false.
            boolean isSygFrom = "com.diguayouxi".equals(host);
            if (!isSygFrom && !"com.dorrevik.syg".equals(host)) {
                return false;
            }
            String dataPath = data.getLastPathSegment();
            if (dataPath == null) {
                return false;
            }

            if (isSygFrom) {
                // Only whether from is non-empty matters; its value is never read.
                boolean hasFrom = !TextUtils.isEmpty(data.getQueryParameter("from"));
                ActivityIntent launchIntent = null;
                // Each case needs its key query value to be non-empty, otherwise launchIntent
                // stays null and the method ends with false. Example: last segment gift, id=7, no
                // mid and no from gives a bundle with EXT_GIFT_ID "7" and EXT_MID null, sets
                // launched to true and returns true.
                switch (dataPath) {
                    case "webpage":
                        String url = data.getQueryParameter("url");
                        if (!TextUtils.isEmpty(url)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("EXT_URL", url);
                            bundle.putString("EXT_TITLE", "");
                            launchIntent = new ActivityIntent(bundle, WebActivity.class);
                        }
                        break;
                    case "gift":
                        String giftId = data.getQueryParameter("id");
                        String mid = data.getQueryParameter("mid");
                        if (!TextUtils.isEmpty(giftId)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("EXT_GIFT_ID", giftId);
                            bundle.putString("EXT_MID", mid);
                            launchIntent = new ActivityIntent(bundle, GiftDetailActivity.class);
                        }
                        break;
                    case "gamedetail":
                        String appId = data.getQueryParameter("appId");
                        if (!TextUtils.isEmpty(appId)) {
                            // The parsed number goes into an int extra, while the other cases
                            // store strings.
                            int aId = CommonUtil2.parseIntOrZero(appId);
                            Bundle bundle = new Bundle();
                            bundle.putInt("appId", aId);
                            launchIntent = new ActivityIntent(bundle, GameDetailActivity.class);
                        }
                        break;
                    default:
                        break;
                }
                if(launchIntent != null) {
                    if(!hasFrom) {
                        launchIntent.launched = true;
                    }
                    // Posting sticky lets a subscriber that registers after this call still
                    // receive the event.
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(launchIntent);
                    return true;
                }
            } else if ("startwxminiapp".equals(dataPath)) {
                String link = data.getQueryParameter("link");
                String miniPath = data.getQueryParameter("path");
                WebPageEvent webPageEvent = new WebPageEvent(link, miniPath, "externalBrowser");
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(webPageEvent);
            }
        }
        return false;
    }
}
