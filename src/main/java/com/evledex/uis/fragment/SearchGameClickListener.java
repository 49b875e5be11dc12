/*
 * Click handler for one hot-search chip; it passes the game's name to the owner's listener as a
 * search keyword.
 */
package com.evledex.uis.fragment;

import android.view.View;

import com.evledex.tos.SimpleGameTO;

public final class SearchGameClickListener implements View.OnClickListener {
    public final SearchHistoryFragment owner;
    public final SimpleGameTO game;

    public SearchGameClickListener(SearchHistoryFragment fragment, SimpleGameTO simpleGameTO) {
        this.owner = fragment;
        this.game = simpleGameTO;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time, so once onDetach has nulled it the tap does nothing.
        if (owner.listener != null) {
            owner.listener.onKeywordSelected(game.getName());
        }
    }
}
