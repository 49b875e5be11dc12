/*
 * Fills two chip groups, one from a search config and one from stored history, and reports a
 * tapped chip's text to the host activity as a keyword. viewCreated looks up the views, draws the
 * hot games once and then calls showHistory. showHistory loads the saved history on first use and
 * redraws the history chips. ClearHistoryClickListener shares historyList and calls showHistory
 * again after emptying it, so showHistory must work when called repeatedly.
 */
package com.evledex.uis.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorrevik.syg.R;
import com.evledex.tos.SearchConfigTO;
import com.evledex.tos.SimpleGameTO;
import com.evledex.uis.widget.CFlowLayout;

import app.util.GsonHolder;
import app.util.PreferenceUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索前出现的热门搜索和搜索历史
 *
 */
public class SearchHistoryFragment extends BaseFragment {
    public TextView hotSearchHint;
    public TextView noHistoryText;
    public TextView clearHistoryButton;
    public CFlowLayout hotFlowLayout;
    public CFlowLayout historyFlowLayout;
    public LayoutInflater inflater;
    /**
     * Cached history, loaded lazily from preferences; while it is non-null showHistory never
     * rereads storage, so anything that changes the stored history must update this list too.
     */
    public List<String> historyList;
    /**
     * Null when the fragment is made through the no-arg constructor, in which case the hot section
     * is hidden.
     */
    public SearchConfigTO searchConfig;

    public interface OnHistoryClickListener {
        void onKeywordSelected(String keyword);
    }

    public OnHistoryClickListener listener;

    public SearchHistoryFragment() {}

    @SuppressLint("ValidFragment")
    public SearchHistoryFragment(SearchConfigTO searchConfig) {
        this.searchConfig = searchConfig;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.fr_search_history_hot;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host activity receives keywords only if it implements the interface; the reference
        // is cleared again in onDetach.
        if (context instanceof OnHistoryClickListener) {
            listener = (OnHistoryClickListener) context;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void viewCreated(View view) {
        // showHistory needs this inflater and the views found below, so viewCreated must run
        // before any showHistory call.
        inflater = LayoutInflater.from(getActivity());

        hotSearchHint = (TextView) findViewById(R.id.tv_hot_search_hint);
        noHistoryText = (TextView) findViewById(R.id.tv_no_history);
        hotFlowLayout = (CFlowLayout) findViewById(R.id.layout_flow_hot_games);
        historyFlowLayout = (CFlowLayout) findViewById(R.id.layout_flow_history_games);
        clearHistoryButton = (TextView) findViewById(R.id.tv_clear_search_history);
        clearHistoryButton.setOnClickListener(new ClearHistoryClickListener(this));

        List<SimpleGameTO> hotGames;
        if (searchConfig != null) {
            hotGames = searchConfig.getSearchHot();
        } else {
            hotGames = new ArrayList<>();
        }
        // With no hot games, both the hint and the chip group are hidden rather than showing an
        // empty header.
        if (hotGames.size() == 0) {
            hotSearchHint.setVisibility(View.GONE);
            hotFlowLayout.setVisibility(View.GONE);
        } else {
            hotSearchHint.setVisibility(View.VISIBLE);
            hotFlowLayout.setVisibility(View.VISIBLE);
            // Old chips are removed first so that re-created content does not list games twice.
            hotFlowLayout.removeAllViews();
            for (SimpleGameTO hotGame : hotGames) {
                View gameView = inflater.inflate(R.layout.layout_search_game_view, null);
                TextView gameText = (TextView) gameView.findViewById(R.id.tv_game);
                gameText.setText(hotGame.getName());
                gameView.setOnClickListener(new SearchGameClickListener(this, hotGame));
                hotFlowLayout.addView(gameView);
            }
        }
        showHistory();
    }

    public final void showHistory() {
        // A missing preference falls back to an empty JSON array, so the first run yields an empty
        // list rather than null.
        if (historyList == null) {
            PreferenceUtil preferenceUtil = PreferenceUtil.getInstance();
            Type type = new StringListTypeToken().getType();
            String content = preferenceUtil.getString("search_history", "[]");
            historyList = GsonHolder.getGson().fromJson(content, type);
        }
        // Empty history shows the placeholder text and hides the clear button, since there is
        // nothing to clear.
        if (historyList.size() == 0) {
            historyFlowLayout.setVisibility(View.GONE);
            noHistoryText.setVisibility(View.VISIBLE);
            clearHistoryButton.setVisibility(View.GONE);
            return;
        }
        noHistoryText.setVisibility(View.GONE);
        clearHistoryButton.setVisibility(View.VISIBLE);
        historyFlowLayout.setVisibility(View.VISIBLE);
        // Each call rebuilds every chip from historyList; removing the old chips first prevents
        // duplicates.
        historyFlowLayout.removeAllViews();
        // The keyword is captured per chip, so each chip reports its own text.
        for (final String keyword : historyList) {
            @SuppressLint("InflateParams") View gameView = inflater.inflate(R.layout.layout_search_game_view, null);
            TextView gameText = (TextView) gameView.findViewById(R.id.tv_game);
            gameText.setText(keyword);
            gameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onKeywordSelected(keyword);
                    }
                }
            });
            historyFlowLayout.addView(gameView);
        }
    }
}
