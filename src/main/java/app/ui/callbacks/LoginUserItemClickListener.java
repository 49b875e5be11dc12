/*
 * When a saved account is picked from the login dropdown, reads the user name shown in that row
 * and fills the form from the first saved user whose login name matches.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrevik.syg.R;
import com.evledex.accountshare.UserTO;
import com.evledex.uis.activities.LoginActivity;

import app.account.AccountManager;

public final class LoginUserItemClickListener implements AdapterView.OnItemClickListener {
	public final LoginActivity activity;
	public LoginUserItemClickListener(LoginActivity activity) { this.activity = activity; }

	@Override
	public final void onItemClick(AdapterView parent, View view,
							int position, long id) {
		int defaultCode = LoginActivity.defaultValue;
		LoginActivity activity = this.activity;
		String userName = ((TextView) view.findViewById(R.id.iu_tv_username)).getText().toString();
		for (int i = 0; i < activity.savedUsers.size(); i++) {
			// Matching is by exact text. If no saved user matches, nothing is filled; with
			// duplicates, the lowest index wins.
			if (userName.equals(AccountManager.getLoginName((UserTO) activity.savedUsers.get(i)))) {
				activity.fillAccount(i);
				break;
			}
		}
	}
}
