package com.evledex;

import static com.evledex.AccountTest.idle;
import static com.evledex.AccountTest.logIn;
import static com.evledex.AccountTest.toast;
import static com.evledex.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.evledex.uis.widget.BottemTabLayout;
import app.util.MessageCountManager;
import app.util.PreferenceUtil;

import com.dorrevik.syg.R;
import com.evledex.uis.activities.AboutUsActivity;
import com.evledex.uis.activities.FeedbackActivity;
import com.evledex.uis.activities.MainActivity;
import com.evledex.uis.activities.MsgCenterActivity;
import com.evledex.uis.activities.SettingActivity;
import com.evledex.uis.fragment.UserFragment;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs U1-U6: the user tab and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    /** Before SygApp first loads the classes that fix their base URL. */
    @BeforeClass
    public static void startServer() {
        // Started here once so the syg.server property is set before any app class fixes its base
        // URL.
        StandIns.server();
    }

    /**
     * Set anew by setUp before each test.
     */
    Application app;
    /**
     * Set only by startToMain; stays null in tests that build their screens directly.
     */
    org.robolectric.android.controller.ActivityController<MainActivity> mainController;

    @Before
    public void setUp() {
        // start also registers the download library's content provider, which the splash and main
        // screen may need.
        StandIns.start();
        // loggedOut logs out, drops a loading dialog left by an earlier test and signs the
        // package, so every test starts logged out.
        app = StandIns.loggedOut();
        // Glide keeps its disk cache of an earlier test's application otherwise.
        com.bumptech.glide.Glide.tearDown();
    }

    /** From the splash to the main screen, as SplashToMainTest does; returns the main screen. */
    MainActivity startToMain() throws Exception {
        // With USER_GUILD false the splash skips the guide and starts MainActivity, whose intent
        // runSplash returns.
        PreferenceUtil.getInstance().putBoolean2("USER_GUILD", false);
        mainController = Robolectric.buildActivity(MainActivity.class, StandIns.runSplash()).setup();
        return mainController.get();
    }

    UserFragment userTab(MainActivity main) throws Exception {
        BottemTabLayout tabs = main.findViewById(R.id.am_btl_tabs);
        // The user tab is the last one, so it is selected by index childCount - 1.
        tabs.selectTab(tabs.getChildCount() - 1);
        // A one-element array so the lambda can store the fragment it finds; only a fragment whose
        // view already exists counts.
        UserFragment[] found = new UserFragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof UserFragment && f.getView() != null) {
                    found[0] = (UserFragment) f;
                }
            }
            return found[0] != null;
        });
        // waitFor's result is not checked above, so this assert is what reports a timeout.
        assertNotNull("no user tab", found[0]);
        return found[0];
    }

    <T extends Activity> T openNext(Class<T> type) {
        // getNextStartedActivity consumes the intent it returns, so each call sees the next
        // started activity and the order of taps and openNext calls must match.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Built from the app's own intent so any extras it set reach the new screen.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** U1: the user tab shows the logged-in user's name and balances from the stand-in. */
    @Test
    public void userTabShowsUser() throws Exception {
        MainActivity main = startToMain();
        logIn(app, "player2", "pass456");
        UserFragment tab = userTab(main);
        // The login happens after the tab first loaded, so the refresh is asked for directly
        // before the name is awaited.
        tab.refreshUserInfo();
        TextView name = tab.getView().findViewById(R.id.fu_tv_user_name);
        assertTrue("name shown: " + name.getText(), waitFor(() -> "player2".contentEquals(name.getText())));
    }

    /** U2: the message entry opens the message center, which lists every unread one; mark all read clears the badge count, and the dot stays off on the next resume. */
    @Test
    public void messagesMarkAllRead() throws Exception {
        MainActivity main = startToMain();
        logIn(app, "player2", "pass456");
        // The unread count is fetched and awaited first so the message center's list size can be
        // compared with it.
        MessageCountManager.refreshMessageCount(app);
        waitFor(() -> MessageCountManager.unreadCount > 0);
        UserFragment tab = userTab(main);
        tab.getView().findViewById(R.id.fu_ll_user_msg).performClick();
        MsgCenterActivity msg = openNext(MsgCenterActivity.class);
        assertTrue("no messages", waitFor(() -> msg.dataList.size() > 0));
        assertEquals("the centre lists every unread message", MessageCountManager.unreadCount, msg.dataList.size());
        TextView action = msg.findViewById(R.id.ab_tv_action);
        action.performClick();
        idle();
        // Confirms the dialog that the mark-all-read action opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.dm_comfirm).performClick();
        assertTrue("badge not cleared", waitFor(() -> MessageCountManager.unreadCount == 0));
        // -1 works as a marker no answer gives: once it changes, the resume has asked the server
        // again, and that answer must be 0.
        MessageCountManager.unreadCount = -1;
        // Pausing then resuming the main screen runs its resume path, which asks the count anew.
        mainController.pause().resume();
        assertTrue("count not asked again", waitFor(() -> MessageCountManager.unreadCount != -1));
        assertEquals(0, MessageCountManager.unreadCount);
        assertEquals(View.GONE, tab.getView().findViewById(R.id.fu_view_dot).getVisibility());
    }

    /** U3: a feedback with text, a chosen contact way and a picked image reaches the stand-in; an empty one is refused. */
    @Test
    public void feedbackSubmit() throws Exception {
        MainActivity main = startToMain();
        logIn(app, "player2", "pass456");
        userTab(main).getView().findViewById(R.id.fu_ll_user_help).performClick();
        FeedbackActivity fb = openNext(FeedbackActivity.class);
        // An empty submit first: it must be refused with a toast and leave the screen open.
        fb.findViewById(R.id.af_tv_submit).performClick();
        idle();
        assertEquals("请输入反馈内容", toast());
        ((TextView) fb.findViewById(R.id.af_et_feedback_content)).setText("游戏闪退，无法登录");
        ((TextView) fb.findViewById(R.id.af_et_feedback_way)).setText("13800000002");
        fb.findViewById(R.id.af_rb_game).performClick();
        // Spinner position 1 shows the item checked below, and the activity stores 2 as its way
        // index for it.
        fb.waySpinner.setSelection(1);
        idle();
        assertEquals("QQ号", fb.waySpinner.getSelectedItem());
        assertEquals(2, fb.selectedWayIndex);
        // A real 40x40 PNG in the cache folder, so the upload has a readable file.
        java.io.File png = new java.io.File(app.getCacheDir(), "shot.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        fb.findViewById(R.id.af_iv_add).performClick();
        // The pick intent the add button started for a result; answering it later needs this same
        // intent.
        Intent pick = shadowOf(fb).getNextStartedActivityForResult().intent;
        android.net.Uri picked = android.net.Uri.parse("content://gallery/picture/1");
        // the gallery's answer: one row whose _data column holds the picture's path
        shadowOf(fb.getContentResolver()).setCursor(picked, new org.robolectric.fakes.BaseCursor() {
            // Starts before the first row, so moveToNext is true exactly once.
            int row = -1;
            @Override public boolean moveToNext() { return ++row < 1; }
            @Override public int getColumnIndex(String column) { return "_data".equals(column) ? 0 : -1; }
            @Override public String getString(int column) { return png.getPath(); }
            @Override public void close() { }
        });
        // Answers the pick with the content uri; the activity reads the picture's path through the
        // cursor above.
        shadowOf(fb).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // imagePaths holds one entry once the picked picture has been uploaded.
        assertTrue("image not uploaded: " + toast(), waitFor(() -> fb.imagePaths.size() == 1));
        assertTrue("the picture has no delete", fb.imageContainer.getChildAt(0).findViewById(R.id.iid_iv_delete).hasOnClickListeners());
        fb.findViewById(R.id.af_tv_submit).performClick();
        assertTrue("not sent: " + toast(), waitFor(fb::isFinishing));
        // A fresh list screen shows the feedback now holds exactly one entry.
        com.evledex.uis.activities.FeedbackListActivity list = Robolectric.buildActivity(
                com.evledex.uis.activities.FeedbackListActivity.class,
                new Intent(app, com.evledex.uis.activities.FeedbackListActivity.class)).setup().get();
        assertTrue("the feedback list is empty", waitFor(() -> list.adapter.getData().size() == 1));
    }

    /** U3: a feedback with the official reply shows it and takes the user's answer (solved). */
    @Test
    public void repliedFeedbackTakesAnswer() throws Exception {
        // Logs in as tester without the splash; the test expects tester's list to hold one
        // feedback with a reply.
        logIn(app, "tester", "test123");
        com.evledex.uis.activities.FeedbackListActivity list = Robolectric.buildActivity(
                com.evledex.uis.activities.FeedbackListActivity.class,
                new Intent(app, com.evledex.uis.activities.FeedbackListActivity.class)).setup().get();
        assertTrue("the feedback list is empty", waitFor(() -> list.adapter.getData().size() == 1));
        // The click listener is called directly with a bare view for position 0.
        list.adapter.getOnItemClickListener().onItemClick(list.adapter, new View(app), 0);
        com.evledex.uis.activities.FeedbackDetailActivity detail = openNext(com.evledex.uis.activities.FeedbackDetailActivity.class);
        TextView reply = detail.findViewById(R.id.afd_tv_reply);
        assertTrue("no reply: " + reply.getText(), waitFor(() -> reply.getText().toString().contains("订单已补发到账")));
        // Marking it solved must answer with a toast and hide the fix section.
        detail.findViewById(R.id.afd_fl_p_ex).performClick();
        assertTrue("answer not taken: " + toast(), waitFor(() -> "已提交".equals(toast())));
        assertEquals(View.GONE, detail.findViewById(R.id.afd_tv_fix).getVisibility());
    }

    /** U5: clearing the cache empties the cache folder and shows the new size; the switches keep their state. */
    @Test
    public void settings() throws Exception {
        MainActivity main = startToMain();
        java.io.File cacheDir = com.bumptech.glide.Glide.getPhotoCacheDir(app);
        // 3 << 20 is 3,145,728 bytes, exactly 3 MB, which the settings screen shows as "3.00MB".
        java.nio.file.Files.write(new java.io.File(cacheDir, "cached.0").toPath(), new byte[3 << 20]);
        userTab(main).getView().findViewById(R.id.fu_iv_setting).performClick();
        SettingActivity s = openNext(SettingActivity.class);
        assertTrue("size: " + s.cacheView.getText(), waitFor(() -> "3.00MB".contentEquals(s.cacheView.getText())));
        s.findViewById(R.id.as_ll_clear_cache).performClick();
        idle();
        // Clearing asks for confirmation; this confirms the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ensure).performClick();
        assertTrue("not cleared: " + toast(), waitFor(() -> app.getString(R.string.clear_cache_ok).equals(toast())));
        // The empty size is written differently from the 3 MB one, as "0M".
        assertTrue("size: " + s.cacheView.getText(), waitFor(() -> "0M".contentEquals(s.cacheView.getText())));
        String[] left = cacheDir.list();
        // list() gives null if the folder itself is gone, which also counts as emptied.
        assertTrue(left == null || left.length == 0);
        SwitchCompat install = s.findViewById(R.id.as_sc_auto_install);
        // Auto-install starts checked; one click turns it off, and a new settings screen must read
        // it back unchecked while auto-delete stays on.
        assertTrue(install.isChecked());
        install.performClick();
        s.finish();
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.as_sc_auto_install)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.as_sc_auto_delete)).isChecked());
    }

    /** U6: about us (from settings) checks the stand-in's version and reports it is the newest. */
    @Test
    public void aboutUsChecksUpdate() throws Exception {
        // Only brings the app through its start; the about screen is reached from a settings
        // screen built directly.
        startToMain();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        s.findViewById(R.id.as_ll_about_us).performClick();
        AboutUsActivity about = openNext(AboutUsActivity.class);
        View check = about.findViewById(R.id.aau_fl_check_update);
        check.performClick();
        assertTrue("no answer: " + toast(), waitFor(() -> "已经是最新版啦".equals(toast())));
    }
}
