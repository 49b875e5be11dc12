/*
 * Applies the server's search configuration to the search screen. On a successful response with
 * data, it stores the SearchConfigTO on the activity, uses its search-bar copy as the input hint,
 * and gives the same object to the history fragment. Errors and empty responses leave everything
 * unchanged.
 */
package app.ui.callbacks;

import com.evledex.tos.ResponseTO;
import com.evledex.tos.SearchConfigTO;
import com.evledex.uis.activities.SearchActivity;

import app.net.ApiObserver;

public final class SearchConfigObserver extends ApiObserver {
    public final SearchActivity activity;

    public SearchConfigObserver(SearchActivity paramSearchActivity, Object paramObject) {
        super(paramObject);
        activity = paramSearchActivity;
    }

    public void onError(Throwable paramThrowable) {
    }

    public void onNext(Object paramObject) {
        ResponseTO response = (ResponseTO) paramObject;
        if ((response.success()) && (response.getData() != null)) {
            activity.searchConfig = ((SearchConfigTO) response.getData());
            activity.searchInput.setHint(activity.searchConfig.getSearchBarCopy());
            activity.mSearchHistoryFragment.searchConfig = activity.searchConfig;
        }
    }
}
