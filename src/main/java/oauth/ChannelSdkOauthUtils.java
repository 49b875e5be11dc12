/*
 * Helpers for the channel OAuth screens. One fills the last-used account row, one posts a request
 * object to API_HOST on a network thread, and one shows a toast from any thread.
 */
package oauth;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.evledex.oaidfacade.net.ContextRunnable;
import com.tencent.qqmini.minigame.opensdk.R;
import com.tencent.qqmini.minigame.widget.RoundedImageView;
import com.tencent.qqmini.sdk.core.manager.ThreadManager;
import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;
import com.tencent.qqmini.sdk.utils.ViewUtils;

import login.LoginUserInfo;
import util.BackgroundExecutor;

public final class ChannelSdkOauthUtils {
    public static final String API_HOST = "https://api.qqminigame.qq.com";
    public static final String TAG = "ChannelSdkOauthUtils";

    public static void bindLastUserView(Context context, View view, LoginUserInfo userInfo) {
        if (userInfo != null) {
            OpenSdkLoginInfo openSdkLoginInfo = userInfo.loginInfo;
            if (openSdkLoginInfo != null) {
                int loginType = openSdkLoginInfo.getLoginType();
                // Only login types 1 and 2 are bound. Type 2 gets the qq_type icon and type 1 the
                // wx_type icon, and other types leave the view unchanged.
                if (loginType == 2 || loginType == 1) {
                    RoundedImageView roundedImageView = (RoundedImageView) view.findViewById(R.id.last_user_avatar);
                    // A 19dp radius on the 38dp square avatar makes it a full circle.
                    roundedImageView.setRadius(ViewUtils.dpToPx(19.0f));
                    roundedImageView.setImageDrawable(ProxyManager.get(MiniAppProxy.class).getDrawable(context, userInfo.avatarUrl, ViewUtils.dpToPx(38.0f), ViewUtils.dpToPx(38.0f), null));
                    ((TextView) view.findViewById(R.id.last_user_nick)).setText(userInfo.nickName);
                    ((ImageView) view.findViewById(R.id.last_login_type)).setImageResource(loginType == 2 ? R.drawable.mini_sdk_ic_login_qq_type : R.drawable.mini_sdk_ic_login_wx_type);
                }
            }
        }
    }

    public static void sendRequest(net.Logger2 logger2, @Nullable AsyncResult asyncResult) {
        // The URL is API_HOST followed by the request's own path, such as
        // /channel_sdk_oauth/refresh_token. The body is built later, when RequestTask runs on the
        // net thread.
        StringBuilder sb = new StringBuilder(API_HOST);
        sb.append(logger2.getRequestPath());
        ThreadManager.runNetTask(new RequestTask(sb, logger2, asyncResult));
    }

    public static void showToast(Context context, String str) {
        if (context == null) {
            QMLog.w("ToastUtil", "show but context is null, break！");
            return;
        }
        // On the main thread the toast is shown directly. From other threads it is posted to
        // BackgroundExecutor.handler as a ContextRunnable.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast.makeText(context, str, 0).show();
        } else {
            BackgroundExecutor.handler.post(new ContextRunnable(context, str, 2));
        }
    }
}
