/*
 * Finishes the auth login by exchanging the account token for a second token. On success it logs
 * the held user in through AccountManager, sets the second token on currentUser and posts
 * AuthLoginEvent(true) on the default EventBus. A failure flag or an error only shows a failure
 * toast.
 */
package app.ui.callbacks;

import static app.account.AccountManager.currentUser;
import static app.account.AccountManager.login;
import static app.util.UiUtils.showToast;

import androidx.annotation.NonNull;

import com.evledex.accountshare.UserTO;
import com.evledex.tos.AppAuthLoginTO;
import com.evledex.tos.ResponseTO;

import org.greenrobot.eventbus.EventBus;
import com.evledex.tos.events.AuthLoginEvent;
import app.net.ApiObserver;

public final class TokenObserver extends ApiObserver {
	public final UserTO user;
	
	public TokenObserver(Object context, UserTO rs) {
		super(context);
		user = rs;
	}
	
	@Override
	public final void onNext(@NonNull Object o) {
		ResponseTO<AppAuthLoginTO> rst = (ResponseTO<AppAuthLoginTO>) o;
		if (rst.success() && rst.getData() != null) {
			// 登录成功
			String token = rst.getData().getSecondToken();
			UserTO user = this.user;
			// login runs first; the second token is then set on currentUser, not on the held user
			// object.
			login(user, user.getLoginStr());
			currentUser.setSecondToken(token);
			// Only a successful exchange posts AuthLoginEvent(true).
			EventBus.getDefault().post(new AuthLoginEvent(true));
		} else {
			showToast("登录失败");
			UserTO userTO = currentUser;
		}
	}
	
	@Override
	public final void onError(@NonNull Throwable e) {
		showToast("登录失败");
		UserTO u = currentUser;
	}
}
