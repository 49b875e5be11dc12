/*
 * Switches the search screen between panels as the query changes. Empty text restores the plain
 * background and panel 1. Any text switches to panel 2 and requests game matches, which
 * MatchGameObserver applies together with that exact query string.
 */
package app.ui.callbacks;

import static app.net.RequestHelper.request;

import android.text.TextUtils;

import com.dorrevik.syg.R;
import com.evledex.uis.activities.SearchActivity;

import app.net.ApiClient;
import app.dialog.SimpleTextWatcher;

public final class SearchTextWatcher extends SimpleTextWatcher {
	public final SearchActivity activity;
	public SearchTextWatcher(SearchActivity act) { super(); activity = act; }

	@Override
	public final void onTextChanged(CharSequence s, int startPos,
							  int befCount, int afterCount) {
		if (s.length() == 0) {
			activity.searchInput.setBackgroundResource(R.drawable.search_bg);
			activity.switchPanel(1);
			return;
		}
		activity.searchInput.setBackgroundResource(R.drawable.search_result_bg);
		String str = s.toString();
		if (TextUtils.isEmpty(str))
			return;
		SearchActivity act = activity;
		activity.switchPanel(2);
		
		// Each change sends its own request, and each result is tagged with the text that produced
		// it.
		request(ApiClient.getApiService().matchGames(str), new MatchGameObserver(act, act, str));
	}
}
