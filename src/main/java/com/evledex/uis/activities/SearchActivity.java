/*
 * Runs the search screen by swapping three fragments in one container: search history, suggestions
 * and results. The search button and keyword clicks from history call doSearch, which opens a
 * link, reruns the query on the visible results, or hides the other two panels and shows the
 * results. switchPanel and back presses return to history or suggestions, and
 * mShowingSearchResults records which state is current. When the intent carries no search config,
 * it is fetched from the server. Selected games are kept as a persisted history list.
 */
package com.evledex.uis.activities;

import app.common.CommonUtil2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.net.ApiClient;
import app.net.RequestHelper;

import com.dorrevik.syg.R;
import com.evledex.tos.SearchConfigTO;
import com.evledex.uis.fragment.AutoMatchFragment;
import com.evledex.uis.fragment.SearchHistoryFragment;
import com.evledex.uis.fragment.SearchResultFragment;

import app.ui.callbacks.SearchEditorActionListener2;
import app.ui.callbacks.SearchConfigObserver;
import app.ui.callbacks.SearchTextWatcher;

import app.dialog.ClearTextHelper;

import app.util.GsonHolder;
import app.util.PreferenceUtil;
import app.util.Navigator;
import app.util.UiUtils;

import java.util.ListIterator;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
        SearchHistoryFragment.OnHistoryClickListener,SearchResultFragment.OnSearchResultListener {

    public View searchHeader;
    public EditText searchInput;

    public SearchHistoryFragment mSearchHistoryFragment;
    public SearchResultFragment mSearchResultFragment;

    public AutoMatchFragment mSuggestFragment;
    /**
     * True only while the results panel is showing. doSearch sets it, switchPanel clears it, and
     * back presses use it to return to history.
     */
    public boolean mShowingSearchResults = false;


    public ClearTextHelper suggestPopup;

    /**
     * Taken from the "data" extra, or null until fetched; doSearch uses its bar game as the
     * default keyword.
     */
    public SearchConfigTO searchConfig;

    @Override
    public final int getLayoutId() {
        return R.layout.ac_search;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        setTransparentStatusBar();
        searchConfig = getIntent().getParcelableExtra("data");
        FragmentManager fm = getSupportFragmentManager();
        // After recreation, both fragments are found by tag. New ones are created and added only
        // if either is missing, and the suggestions panel is added hidden so history shows first.
        mSearchHistoryFragment = (SearchHistoryFragment) fm.findFragmentByTag("search_history_fragment");
        mSuggestFragment = (AutoMatchFragment) fm.findFragmentByTag("search_suggest_fragment");
        if (mSearchHistoryFragment == null || mSuggestFragment == null) {
            mSearchHistoryFragment = new SearchHistoryFragment(searchConfig);
            mSuggestFragment = new AutoMatchFragment();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.layout_search_content, mSuggestFragment, "search_suggest_fragment");
            transaction.add(R.id.layout_search_content, mSearchHistoryFragment, "search_history_fragment");
            transaction.hide(mSuggestFragment);
            transaction.commit();
        }

        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);

        searchHeader = findViewById(R.id.layout_search_header);
        LinearLayout.LayoutParams headerLayoutParams = (LinearLayout.LayoutParams) searchHeader.getLayoutParams();
        // The status bar is transparent, so the header is pushed down by the status bar's height
        // to stay below it.
        headerLayoutParams.topMargin = CommonUtil2.getStatusBarHeight(this);
        searchHeader.setLayoutParams(headerLayoutParams);

        searchInput = findViewById(R.id.ed_search);
        // Posted so the keyboard is toggled only after the input is attached and laid out.
        searchInput.post(() -> CommonUtil2.toggleKeyboard(searchInput));
        suggestPopup = new ClearTextHelper(this, searchInput);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener2(this));
        if (searchConfig != null) {
            searchInput.setHint(searchConfig.getSearchBarCopy());
        }
        // The config is fetched only when the intent had none, so in that case the hint above is
        // never set from the intent.
        if (searchConfig == null) {
            SearchConfigObserver configObserver = new SearchConfigObserver(this, this);
            RequestHelper.request(ApiClient.getServiceB().getSearchConfig(), configObserver);
        }
    }

    @Override
    public final void onKeywordSelected(String keyword) {
        searchInput.setText(keyword);
        doSearch();
    }

    //点击一个游戏，记录到搜索历史
    @Override
    public final void onGameSelected(String gameName) {
        if (mSearchHistoryFragment != null) {
            // Moves the game to the front of a history of at most 10 entries and saves the list as
            // JSON under "search_history". Example: with A, B, C stored, picking B gives B, A, C;
            // picking a new name when 10 are stored adds it and drops the last entry.
            ListIterator<String> item = mSearchHistoryFragment.historyList.listIterator();
            //去重
            while (item.hasNext()) {
                String name = item.next();
                if (gameName.equals(name)) {
                    item.remove();
                    break;
                }
            }

            mSearchHistoryFragment.historyList.add(0, gameName);

            if (mSearchHistoryFragment.historyList.size() > 10) {
                mSearchHistoryFragment.historyList.remove(mSearchHistoryFragment.historyList.size() - 1);
            }
            PreferenceUtil.getInstance().putString2("search_history",
                    GsonHolder.getGson().toJson(mSearchHistoryFragment.historyList));
            mSearchHistoryFragment.showHistory();
        }
    }

    public final void doSearch() {
        String keyword = searchInput.getText().toString();
        // An empty box falls back to the config's bar game name, which is also written into the
        // box. If there is no such name, the user gets a toast and nothing is searched.
        if (TextUtils.isEmpty(keyword)) {
            if (searchConfig != null && searchConfig.getSearchBarGame() != null) {
                keyword = searchConfig.getSearchBarGame().getName();
                searchInput.setText(keyword);
            }
            if (TextUtils.isEmpty(keyword)) {
                UiUtils.showToast(getResources().getString(R.string.search_empty_tips));
                return;
            }
        }
        CommonUtil2.toggleKeyboard(searchInput);
        this.searchInput.clearFocus();
        // Any keyword starting with http is opened as a web page instead of being searched.
        if (keyword.startsWith("http")) {
            Navigator.openWebPage(this, keyword, "");
            return;
        }
        // If results are already showing, the query is simply rerun. Otherwise history and
        // suggestions are hidden, and the results fragment is either created with the keyword or
        // reused, searched and shown.
        if (mShowingSearchResults && mSearchResultFragment != null) {
            mSearchResultFragment.search(keyword);
        } else {
            mShowingSearchResults = true;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(mSearchHistoryFragment);
            transaction.hide(mSuggestFragment);
            if (mSearchResultFragment == null) {
                mSearchResultFragment = new SearchResultFragment(keyword);
                transaction.add(R.id.layout_search_content, mSearchResultFragment);
            } else {
                mSearchResultFragment.search(keyword);
                transaction.show(mSearchResultFragment);
            }
            transaction.commit();
        }
    }

    /**
     * A value of 1 shows history and 2 shows suggestions; any other value only hides the results
     * and leaves both other panels as they were.
     */
    public final void switchPanel(int which) {
        mShowingSearchResults = false;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (mSearchResultFragment != null) {
            transaction.hide(mSearchResultFragment);
        }
        if (which == 1 && mSearchHistoryFragment != null) {
            transaction.hide(mSuggestFragment);
            transaction.show(mSearchHistoryFragment);
        } else if (which == 2 && mSuggestFragment != null) {
            transaction.hide(mSearchHistoryFragment);
            transaction.show(mSuggestFragment);
        }
        transaction.commit();
    }

    @Override
    public final void onBackPressed() {
        // From results, back returns to the history panel; the screen closes only from history or
        // suggestions.
        if (mShowingSearchResults) {
            switchPanel(1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.img_back) {
            // Routed through onBackPressed so the on-screen arrow behaves the same as the system
            // back key.
            onBackPressed();
        } else if (viewId == R.id.tv_search) {
            doSearch();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (suggestPopup != null) {
            // Clears the helper's reference to the input when the screen is destroyed.
            suggestPopup.editText = null;
        }
    }
}
