/*
 * Feeds search suggestion results into the activity's suggestion fragment, storing both the list
 * and the keyword that produced it on the adapter. Only responses with code 200 are applied; other
 * codes, a null response and errors leave the current suggestions unchanged.
 */
package app.ui.callbacks;

import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.SearchActivity;
import com.evledex.uis.adapters.MatchGameAdapter;
import com.evledex.uis.fragment.AutoMatchFragment;

import java.util.List;

import app.net.ApiObserver;

public final class MatchGameObserver extends ApiObserver {
	public final SearchActivity activity;
	public final String keyword;
	public MatchGameObserver(SearchActivity act, SearchActivity cxt, String str) {
		super(cxt);
		activity = act;
		keyword = str;
	}

	@Override
	public final void onNext(Object o) {
		ResponseTO to = (ResponseTO) o;
		if (to != null && to.getCode() == 200) {
			List kwList = (List) to.getData();
			SearchActivity act = activity;
			// A null list and an empty list both clear the suggestions: games becomes null and
			// null is passed to the adapter.
			if (kwList == null || kwList.size() == 0) {
				AutoMatchFragment fragment = act.mSuggestFragment;
				fragment.games = null;
				MatchGameAdapter gameAdapter = fragment.matchAdapter;
				gameAdapter.keyword = keyword;
				gameAdapter.setNewData(null);
			} else {
				AutoMatchFragment fragment = act.mSuggestFragment;
				fragment.games = kwList;
				MatchGameAdapter gameAdapter = fragment.matchAdapter;
				gameAdapter.keyword = keyword;
				gameAdapter.setNewData(kwList);
			}
		}
	}

	@Override
	public final void onError(Throwable e) { }
}
