/*
 * Handles the account login response on the auth login screen. A usable result is exchanged for an
 * auth token for the activity's app id, and TokenObserver finishes the login. A null result, a
 * rejection or an error shows a failure toast.
 */
package app.ui.callbacks;

import static app.net.RequestHelper.request;
import static app.util.UiUtils.showToast;

import android.text.TextUtils;

import com.evledex.accountshare.UserTO;
import com.evledex.uis.activities.AuthLoginActivity;

import app.net.ApiObserver;
import app.net.ApiClient;

public final class LoginObserver extends ApiObserver {
	public final AuthLoginActivity activity;
	public LoginObserver(AuthLoginActivity actvity) { super(null); this.activity = actvity; }

	@Override
	public final void onNext(Object o) {
		UserTO rst = (UserTO) o;
		if (rst == null) {
			showToast("登录失败!");
			return;
		}
		// Either code 200 or a non-empty token is enough to continue; otherwise the toast includes
		// the server's error message.
		if (rst.getErrorCode() == 200 || !TextUtils.isEmpty(rst.getToken())) {
			int defaultFlag = AuthLoginActivity.sFlag;
			AuthLoginActivity act = activity;
			String token = rst.getToken();
			String oauthAppId = act.appId;
			
			request(ApiClient.getService().getAuthToken(token, oauthAppId), new TokenObserver(act, rst));
		} else {
			showToast("登录失败:" + rst.getErrorMsg());
		}
	}

	@Override
	public final void onError(Throwable e) {
		showToast("登录失败!");
	}
}
