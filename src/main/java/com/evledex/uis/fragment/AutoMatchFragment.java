/*
 * Shows a vertical list of games matching the current input. A tap opens that game's detail screen
 * and tells the host activity the chosen name. The list adapter starts empty in viewCreated, but
 * the click handler reads the tapped game from the games field rather than from the adapter. So
 * games must be non-null and hold the same games, in the same order, as the adapter rows.
 */
package com.evledex.uis.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevik.syg.R;
import com.evledex.tos.SimpleGameTO;
import com.evledex.uis.adapters.MatchGameAdapter;

import app.util.Navigator;

import java.util.ArrayList;
import java.util.List;

public class AutoMatchFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    public SearchResultFragment.OnSearchResultListener listener;
    public List<SimpleGameTO> games;
    public MatchGameAdapter matchAdapter;

    @Override
    public final int getLayoutRes() {
        return R.layout.fr_search_auto_match;
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity is used as the listener only when it implements the interface;
        // otherwise listener stays null and taps still open the detail screen.
        if (context instanceof SearchResultFragment.OnSearchResultListener) {
            listener = (SearchResultFragment.OnSearchResultListener) context;
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SimpleGameTO gameTO = games.get(position);
        Navigator.openGameDetail(view.getContext(), gameTO.getAppId());
        if (listener != null) {
            listener.onGameSelected(gameTO.getName());
        }
    }

    @Override
    public final void viewCreated(View view) {
        RecyclerView matchList = (RecyclerView) findViewById(R.id.fr_auto_match_list);
        ArrayList<SimpleGameTO> emptyList = new ArrayList<>();
        matchAdapter = new MatchGameAdapter(emptyList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        matchList.setLayoutManager(manager);
        matchList.setAdapter(matchAdapter);
        matchAdapter.setOnItemClickListener(this);
    }
}
