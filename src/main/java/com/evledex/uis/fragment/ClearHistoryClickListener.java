/*
 * Clears search history in two places: it saves an empty JSON array under the history preference
 * key, then empties the owner's cached list and redraws.
 */
package com.evledex.uis.fragment;

import android.view.View;

import app.util.GsonHolder;
import app.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public final class ClearHistoryClickListener implements View.OnClickListener {
    public final SearchHistoryFragment owner;

    public ClearHistoryClickListener(SearchHistoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        PreferenceUtil util = PreferenceUtil.getInstance();
        List<String> emptyList = new ArrayList<>();
        util.putString2("search_history", GsonHolder.getGson().toJson(emptyList));
        // Emptying the cached list is required because showHistory rereads preferences only while
        // that list is null.
        owner.historyList.clear();
        owner.showHistory();
    }
}
