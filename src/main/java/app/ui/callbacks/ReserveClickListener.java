/*
 * Opens the reservation web page for one game id from the game detail screen. A user who is not
 * logged in is sent to login instead.
 */
package app.ui.callbacks;

import static app.account.AccountManager.loggedIn;
import static app.util.Navigator.openWebPage;
import static app.util.Navigator.openLogin;

import android.view.View;

import com.evledex.uis.activities.GameDetailActivity;

import config.AppUrls;

public final class ReserveClickListener implements View.OnClickListener {
	public final GameDetailActivity activity;
	public final int id;
	public ReserveClickListener(GameDetailActivity activity2, int i) {
		activity = activity2;
		id = i;
	}

	@Override
	public final void onClick(View v) {
		GameDetailActivity act = activity;
		if (!loggedIn) {
			openLogin(act);
			return;
		}
		// Sets the activity's reload flag before opening the page; this happens only for logged-in
		// users.
		act.pendingReload = true;
		// The id is appended straight to the path, e.g. id 42 gives activityUrl followed by "42".
		openWebPage(act, 
			AppUrls.ApiUrls.activityUrl +
				id, "预约");
	}
}
