/*
 * Shows the games that match a search key in a vertical list and opens a game's detail screen when
 * one is tapped. viewCreated builds the adapter with an empty list, so setMatchDataList must only
 * be called after the view exists. A tap also passes the game's name to the host activity when it
 * implements the search result listener.
 */
package com.evledex.uis.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evledex.R;
import com.evledex.tos.SimpleGameTO;
import com.evledex.uis.adapters.MatchGameAdapter;
import com.evledex.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchAutoMatchFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    private MatchGameAdapter adapter;
    /**
     * Set only when the host context implements the listener; otherwise it stays null and
     * selections are not reported.
     */
    private SearchResultFragment.OnSearchResultListener chooseSearchListener;
    /**
     * Holds the list last passed in, so a click position indexes the same data the adapter shows.
     */
    private List<SimpleGameTO> gameList;

    @Override
    public int getLayoutRes() {
        return R.layout.fr_search_auto_match;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchResultFragment.OnSearchResultListener) {
            chooseSearchListener = (SearchResultFragment.OnSearchResultListener) context;
        }
    }

    @Override
    public void viewCreated(View view) {
        RecyclerView autoMatchList = (RecyclerView) findViewById(R.id.fr_auto_match_list);
        ArrayList<SimpleGameTO> matchList = new ArrayList<>();
        adapter = new MatchGameAdapter(matchList);
        autoMatchList.setLayoutManager(new LinearLayoutManager(getActivity()));
        autoMatchList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    public void setMatchDataList(List<SimpleGameTO> matchList, String key) {
        this.gameList = matchList;
        adapter.keyword = key;
        adapter.setNewData(matchList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes gameList, which is the list last given to setMatchDataList.
        SimpleGameTO simpleGameTO = gameList.get(position);
        IntentHelper.toGameDetail(view.getContext(), simpleGameTO.getAppId());
        if (chooseSearchListener != null) {
            // 添加历史搜索内容
            chooseSearchListener.onGameSelected(simpleGameTO.getName());
        }
    }
}
