package com.evledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.dorrevik.syg.R;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.dialog.GiftDialog;
import app.dialog.MessageDialog;
import app.util.DeepLinkHandler;
import app.util.GiftGrabController;
import app.util.PreferenceUtil;

import com.evledex.tos.GameTO;
import com.evledex.tos.GiftAccountListTO;
import com.evledex.tos.GiftListTO;
import com.evledex.tos.SimpleGameTO;
import com.evledex.uis.activities.GameDetailActivity;
import com.evledex.uis.activities.GiftDetailActivity;
import com.evledex.uis.activities.GiftListActivity;
import com.evledex.uis.activities.MainActivity;
import com.evledex.uis.activities.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs H5 (search) and G3 (gifts) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchGiftTest {

    /** Before SygApp first loads the classes that fix their base URL. */
    @BeforeClass
    public static void startServer() {
        StandIns.server();
    }

    /** H5: typing shows matches, searching lists the matching games (with their server opening) and opens one, history remembers and clears. */
    @Test
    public void searchMatchesListsOpensAndRemembers() throws Exception {
        StandIns.start();
        // As HomeFragment's search bar opens it before the search config has arrived.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("data",
                        (android.os.Parcelable) null)).setup().get();
        // Lets the search screen finish its start-up requests before the input changes.
        ShopSupport.idle(500);

        // Typing alone asks for auto-matches; the suggest fragment fills its list once the answer
        // arrives.
        search.searchInput.setText("星海");
        ShopSupport.idle(1000);
        assertNotNull("no auto-match answer", search.mSuggestFragment.games);
        SimpleGameTO match = search.mSuggestFragment.games.get(0);
        assertEquals("星海远征", match.getName());

        search.searchInput.setText("三国");
        // Pressing search lists full results instead of suggestions, which sets the results flag
        // checked below.
        search.findViewById(R.id.tv_search).performClick();
        ShopSupport.idle(1500);
        assertTrue(search.mShowingSearchResults);
        GameTO game = search.mSearchResultFragment.data.get(0);
        assertEquals("三国策", game.getName());
        // The expected opening text is built from the local clock at run time: one day ahead,
        // month and day, then the fixed time 09:00.
        String opens = java.time.LocalDate.now().plusDays(1).format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")) + " 09:00";
        assertTrue(ShopSupport.texts(search).toString(), ShopSupport.texts(search).contains(opens));

        // Opening a result both starts the game detail and puts the game's name at the head of the
        // search history.
        search.mSearchResultFragment.onItemClick(search.mSearchResultFragment.adapter, null, 0);
        Intent next = ShopSupport.nextStarted();
        assertNotNull("the result opened nothing", next);
        assertEquals(GameDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("三国策", search.mSearchHistoryFragment.historyList.get(0));

        // Back leaves the results and shows the history again, where the opened game's name now
        // appears.
        search.onBackPressed();
        ShopSupport.idle(200);
        assertTrue(ShopSupport.texts(search).contains("三国策"));
        search.mSearchHistoryFragment.clearHistoryButton.performClick();
        ShopSupport.idle(200);
        // Clearing empties the list in memory and removes the name from the screen.
        assertTrue(search.mSearchHistoryFragment.historyList.isEmpty());
        assertFalse(ShopSupport.texts(search).contains("三国策"));
    }

    /** G3: a logged-in user sees the game's gifts and charge gifts on its detail, takes a gift, sees its code, and finds it under "my gifts". */
    @Test
    public void grabGiftShowsCodeAndMyGifts() throws Exception {
        StandIns.start();
        ShopSupport.loginAsTester();
        GameDetailActivity detail = openDetail(1);
        // The gift data came in during openDetail's idle, so the dialog is shown at once without
        // idling.
        detail.findViewById(R.id.layout_gift).performClick();
        GiftGrabController gifts = detail.welfareManager;
        assertNotNull("no gift dialog", gifts.dialog);
        assertTrue(gifts.dialog.isShowing());
        // The controller's list is cast to GiftListTO; its first entry is the game's beginner
        // pack.
        GiftListTO gift = (GiftListTO) gifts.gifts.get(0);
        assertEquals("星海远征新手礼包", gift.getItemName());
        // OBTAIN is the status of a gift not yet taken; after a successful grab it must change.
        assertEquals("OBTAIN", gift.getStatus());
        assertEquals("首充返利礼包", gifts.dialog.chargeGifts.get(0).getGiftName());

        gifts.dialog.onGrab(gift, 0);
        ShopSupport.idle(1000);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // After the grab the gift object carries the code it received.
        String code = gift.getAccountName();
        assertNotNull(code);
        assertFalse("OBTAIN".equals(gift.getStatus()));

        // Tapping the taken gift again shows its code.
        gifts.dialog.onGrab(gift, 0);
        ShopSupport.idle(200);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) codeDialog.findViewById(R.id.dgc_tv_code)).getText().toString().contains(code));

        // 个人 → my gifts
        GiftListActivity mine = Robolectric.buildActivity(GiftListActivity.class).setup().get();
        ShopSupport.idle(1000);
        boolean found = false;
        for (GiftAccountListTO item : mine.dataList) {
            // Any entry with the received code is enough; the order of the list is not relied on.
            found |= code.equals(item.getAccount());
        }
        assertTrue("my gifts lack " + code, found);
        assertTrue(ShopSupport.texts(mine).contains(mine.getString(R.string.gift_tips)));
        // A new dialog counts the taken gift once: 100 → 99.
        GameDetailActivity again = openDetail(1);
        again.findViewById(R.id.layout_gift).performClick();
        ShopSupport.idle(200);
        // The count is read from the new dialog's window, so it reflects what the server returned
        // after the grab.
        assertTrue(ShopSupport.texts(again.welfareManager.dialog.getWindow().getDecorView()).contains("剩余99"));
    }

    /** G3: the gift dialog's tabs select and scroll to their group; its charge icon explains charge gifts. */
    @Test
    public void giftDialogTabsAndChargeIcon() throws Exception {
        StandIns.start();
        GameDetailActivity detail = openDetail(1);
        detail.findViewById(R.id.layout_gift).performClick();
        GiftDialog dialog = detail.welfareManager.dialog;
        dialog.giftTab.performClick();
        // A tab click marks that tab selected.
        assertTrue(dialog.giftTab.isSelected());
        dialog.chargeTab.performClick();
        ShopSupport.idle(500);
        // scrolled down to the charge group
        assertTrue(((LinearLayoutManager) dialog.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        // The charge icon opens a message dialog explaining charge gifts, identified by its title.
        dialog.chargeIcon.performClick();
        ShopSupport.idle(200);
        assertEquals("充值礼包说明", ((MessageDialog) ShadowDialog.getLatestDialog()).title);
    }

    /** G3: a gift's dlapp:// link opens its detail through the main screen, and its get button takes the gift. */
    @Test
    public void giftDetailFromLinkReceivesGift() throws Exception {
        StandIns.start();
        ShopSupport.loginAsTester();
        PreferenceUtil.getInstance().putBoolean2("USER_GUILD", false);
        // The link must be handed over before the main screen is built, because the main screen is
        // what starts the gift detail for it.
        DeepLinkHandler.handleDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse("dlapp://com.diguayouxi/gift?id=1002&mid=1")));
        // The main screen is built from the intent the splash would have started.
        Robolectric.buildActivity(MainActivity.class, StandIns.runSplash()).setup();
        Intent next = ShopSupport.nextStarted();
        assertEquals(GiftDetailActivity.class.getName(), next.getComponent().getClassName());
        GiftDetailActivity gift = Robolectric.buildActivity(GiftDetailActivity.class, next).setup().get();
        ShopSupport.idle(1000);
        assertTrue(ShopSupport.texts(gift).contains("星海远征每日礼包"));
        gift.findViewById(R.id.agd_tv_gift_get).performClick();
        ShopSupport.idle(1000);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // After taking the gift the detail's message view changes to the taken state.
        assertEquals("已领取", gift.messageView.getText().toString());
        // Reopened, the detail counts the taken one out of the two.
        GiftDetailActivity reopened = Robolectric.buildActivity(GiftDetailActivity.class, next).setup().get();
        ShopSupport.idle(1000);
        assertTrue(ShopSupport.texts(reopened).contains("剩余：1"));
    }

    /** G3: a pack that has run out says so. */
    @Test
    public void grabRunOutGiftSaysSo() throws Exception {
        StandIns.start();
        ShopSupport.loginAsTester();
        GameDetailActivity detail = openDetail(2);
        detail.findViewById(R.id.layout_gift).performClick();
        GiftGrabController gifts = detail.welfareManager;
        GiftListTO gift = (GiftListTO) gifts.gifts.get(0);
        gifts.dialog.onGrab(gift, 0);
        ShopSupport.idle(1000);
        assertEquals("礼包已领完", ShadowToast.getTextOfLatestToast());
        // A failed grab leaves the gift's status untouched.
        assertEquals("OBTAIN", gift.getStatus());
    }

    private static GameDetailActivity openDetail(int appId) throws InterruptedException {
        // The game is chosen by the appId extra; two seconds of idling give its detail and gift
        // requests time to answer.
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("appId", appId))
                .setup().get();
        ShopSupport.idle(2000);
        return detail;
    }
}
