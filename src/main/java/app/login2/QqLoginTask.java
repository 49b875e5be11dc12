/*
 * Runs off the QQ callback. It copies the openid, pay_token, access_token and expires_time fields
 * of the response into an OpenSdkLoginInfo with login type 2, passes that to finishLogin with code
 * 0, and then shows a toast while the Activity is still reachable.
 */
package app.login2;

import android.app.Activity;

import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;

import org.json.JSONObject;

import oauth.ChannelSdkOauthUtils;

public final class QqLoginTask
  implements Runnable
{
  public final QqLoginListener listener;
  public final String appId;
  public final JSONObject loginJson;

  public QqLoginTask(QqLoginListener listener, String appId, JSONObject loginJson)
  {
    this.listener = listener;
    this.appId = appId;
    this.loginJson = loginJson;
  }
  
  @Override
  public final void run() {
    String appId = this.appId;
    JSONObject loginJson = this.loginJson;
    QqLoginListener qqLoginListener = this.listener;
    OpenSdkLoginDialog loginHelper = qqLoginListener.loginHelper;

    OpenSdkLoginInfo openSdkLoginInfo = null;
    // If any key is missing or has the wrong type, JSONObject throws, the info stays null, and
    // finishLogin is still called with null and code 0.
    try {
      OpenSdkLoginInfo info = new OpenSdkLoginInfo();
      info.setAppId(appId);
      info.setLoginType(2);
      info.setPayOpenId(loginJson.getString("openid"));
      info.setPayOpenKey(loginJson.getString("pay_token"));
      info.setPayAccessToken(loginJson.getString("access_token"));
      info.setExpiresTime(loginJson.getLong("expires_time"));
      // The info is assigned only after every field is set, so a partly filled object is never
      // passed on.
      openSdkLoginInfo = info;
    } catch (Exception e) {
      QMLog.e("OpenSdkLoginDialog", "qqJsonToOpenSdkLoginInfo: failed.", e);
    }

    loginHelper.finishLogin(openSdkLoginInfo, 0, null);
    // The Activity may have been collected while the task ran, and the toast is then skipped.
    Activity activity = qqLoginListener.activityRef.get();
    if (activity != null) {
      ChannelSdkOauthUtils.showToast(activity, "QQ登录成功");
    }
  }
}
