package com.evledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrevik.syg.R;
import com.evledex.tos.GameTO;
import com.evledex.tos.SimpleGameTO;
import com.evledex.uis.activities.GameDetailActivity;
import com.evledex.uis.activities.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs H5 (search) and G3 (gifts) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchGiftTest {

    /** H5: typing shows matches, searching lists the matching games and opens one, history remembers and clears. */
    @Test
    public void searchMatchesListsOpensAndRemembers() throws Exception {
        StandIns.start();
        // As HomeFragment's search bar opens it before the search config has arrived.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("data",
                        (android.os.Parcelable) null)).setup().get();
        ShopSupport.idle(500);

        search.searchInput.setText("星海");
        ShopSupport.idle(1000);
        assertNotNull("no auto-match answer", search.mSuggestFragment.games);
        SimpleGameTO match = search.mSuggestFragment.games.get(0);
        assertEquals("星海远征", match.getName());

        search.searchInput.setText("三国");
        search.findViewById(R.id.tv_search).performClick();
        ShopSupport.idle(1500);
        assertTrue(search.mShowingSearchResults);
        GameTO game = search.mSearchResultFragment.data.get(0);
        assertEquals("三国策", game.getName());

        search.mSearchResultFragment.onItemClick(search.mSearchResultFragment.adapter, null, 0);
        Intent next = ShopSupport.nextStarted();
        assertNotNull("the result opened nothing", next);
        assertEquals(GameDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("三国策", search.mSearchHistoryFragment.historyList.get(0));

        search.onBackPressed();
        ShopSupport.idle(200);
        assertTrue(ShopSupport.texts(search).contains("三国策"));
        search.mSearchHistoryFragment.clearHistoryButton.performClick();
        ShopSupport.idle(200);
        assertTrue(search.mSearchHistoryFragment.historyList.isEmpty());
        assertFalse(ShopSupport.texts(search).contains("三国策"));
    }
}
