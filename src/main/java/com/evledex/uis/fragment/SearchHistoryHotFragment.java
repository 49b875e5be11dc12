/*
 * Shows two tappable chip lists: hot games from a search config, and recent search keys stored in
 * preferences under "search_history". Creating the view builds both lists. Tapping a chip passes
 * its text to the host activity when that activity implements the click interface.
 * addSearchHistory moves a key to the front, keeps at most ten, saves and redraws; it needs
 * viewCreated to have run first, because the history list is only loaded there.
 */
package com.evledex.uis.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.evledex.R;
import com.evledex.tos.SearchConfigTO;
import com.evledex.tos.SimpleGameTO;
import com.evledex.uis.widget.CFlowLayout;
import com.evledex.util.PreferUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class SearchHistoryHotFragment extends BaseFragment {

    private SearchConfigTO searchConfigTO;
    private SearchGameViewClick searchGameViewClick;
    private CFlowLayout hotSearchGames, historySearchGames;
    private TextView tvHotSearchHint, tvNoHistory;
    private TextView tvClearSearchHistory;

    /**
     * In-memory history, newest first. It is null until initHistory first loads it and is saved
     * back after every change.
     */
    private List<String> searchHistory;

    private LayoutInflater inflater;

    public SearchHistoryHotFragment(SearchConfigTO searchConfigTO) {
        this.searchConfigTO = searchConfigTO;
    }

    /**
     * Without a config the hot section stays hidden. setSearchConfig only affects chips built on a
     * later viewCreated, because it does not redraw.
     */
    public SearchHistoryHotFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback is set only when the host implements the interface; otherwise chip taps do
        // nothing.
        if (context instanceof SearchGameViewClick) {
            searchGameViewClick = (SearchGameViewClick) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the null checks in the chip listeners ignore taps after detach.
        searchGameViewClick = null;
    }

    public void setSearchConfig(SearchConfigTO searchConfigTO) {
        this.searchConfigTO = searchConfigTO;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fr_search_history_hot;
    }

    @Override
    public void viewCreated(View root) {
        inflater = LayoutInflater.from(getActivity());

        initView();
        initData();
    }

    private void initView() {
        tvHotSearchHint = (TextView) findViewById(R.id.tv_hot_search_hint);
        tvNoHistory = (TextView) findViewById(R.id.tv_no_history);

        hotSearchGames = (CFlowLayout) findViewById(R.id.layout_flow_hot_games);
        historySearchGames = (CFlowLayout) findViewById(R.id.layout_flow_history_games);
        tvClearSearchHistory = (TextView) findViewById(R.id.tv_clear_search_history);

        tvClearSearchHistory.setOnClickListener(v -> {
            // Clears both the stored and the in-memory list. Emptying rather than nulling the
            // field stops initHistory from reloading the old values.
            PreferUtil.get().saveList("search_history", new ArrayList<>());
            searchHistory.clear();
            initHistory();
        });
    }

    private void initData() {
        initHot();

        initHistory();
    }

    private void initHot() {
        // A null config counts as no hot games, which hides the hot hint and its chips.
        List<SimpleGameTO> hot = searchConfigTO != null ? searchConfigTO.getSearchHot() : new ArrayList<>();

        if (hot.size() == 0) {
            tvHotSearchHint.setVisibility(View.GONE);
            hotSearchGames.setVisibility(View.GONE);
        } else {
            tvHotSearchHint.setVisibility(View.VISIBLE);
            hotSearchGames.setVisibility(View.VISIBLE);
            // Old chips are removed first so that redrawing does not duplicate them.
            hotSearchGames.removeAllViews();
            for (SimpleGameTO item : hot) {
                View view = inflater.inflate(R.layout.layout_search_game_view, null);

                TextView tv = view.findViewById(R.id.tv_game);
                tv.setText(item.getName());

                view.setOnClickListener(v -> {
                    if (searchGameViewClick != null) {
                        searchGameViewClick.onGameViewClicked(v, item.getName());
                    }
                });

                hotSearchGames.addView(view);
            }
        }
    }

    private void initHistory() {
        if (searchHistory == null) {
            // The type token keeps the List<String> element type for deserializing the stored
            // list.
            Type typeT = new TypeToken<List<String>>() {
            }.getType();
            searchHistory = PreferUtil.get().getList("search_history", typeT);
        }

        // With no history, the "no history" text shows and the clear button hides.
        if (searchHistory.size() == 0) {
            historySearchGames.setVisibility(View.GONE);
            tvNoHistory.setVisibility(View.VISIBLE);
            tvClearSearchHistory.setVisibility(View.GONE);
        } else {
            tvNoHistory.setVisibility(View.GONE);
            tvClearSearchHistory.setVisibility(View.VISIBLE);
            historySearchGames.setVisibility(View.VISIBLE);
            historySearchGames.removeAllViews();
            for (String item : searchHistory) {
                View view = inflater.inflate(R.layout.layout_search_game_view, null);

                TextView tv = view.findViewById(R.id.tv_game);
                tv.setText(item);

                view.setOnClickListener(v -> {
                    if (searchGameViewClick != null) {
                        searchGameViewClick.onGameViewClicked(v, item);
                    }
                });

                historySearchGames.addView(view);
            }
        }
    }

    public void addSearchHistory(String searchKey) {
        // Example: history [a, b, c] and key "b" gives [a, c] after removal and [b, a, c] after
        // the insert at the front. Only the first match is removed.
        ListIterator<String> iterator = searchHistory.listIterator();
        while (iterator.hasNext()) {
            if (searchKey.equals(iterator.next())) {
                iterator.remove();
                break;
            }
        }
        searchHistory.add(0, searchKey);
        // Ten entries plus a new key makes eleven, so the oldest (last) entry is dropped.
        if (searchHistory.size() > 10) {
            searchHistory.remove(searchHistory.size() - 1);
        }
        // Saved before redrawing so the stored and shown history stay the same.
        PreferUtil.get().saveList("search_history", searchHistory);
        initHistory();
    }

    /**
     * Receives the tapped chip view and its text, which is a game name or a past search key.
     */
    public interface SearchGameViewClick {
        void onGameViewClicked(View v, String item);
    }
}
