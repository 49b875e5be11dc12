package com.evledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.dialog.LinkSpan;
import app.util.JsBridge;
import app.util.PreferenceUtil;

import com.evledex.uis.activities.DownloadManagerActivity;
import com.evledex.uis.activities.GameDetailActivity;
import com.evledex.uis.activities.GiftDetailActivity;
import com.evledex.uis.activities.MainActivity;
import com.evledex.uis.activities.SplashActivity;
import com.evledex.uis.activities.WebActivity;
import com.evledex.uis.fragment.RecommendGameFragment;
import com.evledex.uis.fragment.WebViewFragment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * Jobs X1 (web page viewer with the JS bridge), M1 (mini-game and recommend tabs), M2 (WeChat mini
 * program launch) and X2 (deep links and clipboard links), against the stand-in server. Robolectric's
 * WebView runs no JavaScript: a page's bridge call is made on the object the app adds with
 * addJavascriptInterface("AndroidClient").
 */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Screens left open by earlier tests of this JVM stay subscribed to the (static) EventBus and would
     * take the sticky link events first: unregister every activity and fragment before a test starts.
     */
    @Before
    public void unsubscribeOldScreens() throws Exception {
        java.lang.reflect.Field f = EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((java.util.Map<?, ?>) f.get(EventBus.getDefault())).keySet())) {
            if (subscriber instanceof Activity || subscriber instanceof Fragment) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        MainActivity.isActive = false;
    }

    @After
    public void tearDown() {
        // MainActivity.isActive is static: close what a test opened, so the next splash starts anew.
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        MainActivity.isActive = false;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main looper (and waits for network answers) until the supplier gives a value. */
    private static <T> T waitFor(String what, Supplier<T> until) throws Exception {
        for (int i = 0; i < 150; i++) {
            T value = until.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
            idle();
        }
        throw new AssertionError("timed out waiting for " + what + " (last toast: "
                + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
    }

    private static Intent nextStarted() throws Exception {
        return waitFor("a started activity", () -> shadowOf(app()).getNextStartedActivity());
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Runs the splash with the intent given (a launcher start when null) and returns the activity it starts. */
    private Intent runSplash(Intent intent) throws Exception {
        StandIns.start();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        started.add(c);
        return waitFor("the splash to start an activity", () -> {
            RunApp.acceptDialog();
            return shadowOf(app()).getNextStartedActivity();
        });
    }

    /** A returning user from the launcher to the main screen. */
    private MainActivity runToMain(Intent splashIntent) throws Exception {
        PreferenceUtil.getInstance().putBoolean2("USER_GUILD", false);
        Intent next = runSplash(splashIntent);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return open(MainActivity.class, next);
    }

    private static <F extends Fragment> F showTab(MainActivity main, Class<F> type) {
        List<View> tabs = new ArrayList<>();
        SplashToMainTest.collectTabs(main.findViewById(com.dorrevik.syg.R.id.am_btl_tabs), tabs);
        for (View tab : tabs) {
            tab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible() && type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        throw new AssertionError("no tab shows " + type.getSimpleName());
    }

    /** The object the app added to the WebView as "AndroidClient", as a page script sees it. */
    private static JsBridge bridge(WebView web) {
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidClient");
        assertTrue("the page gets the app's bridge", bridge instanceof JsBridge);
        return (JsBridge) bridge;
    }

    private static void assertOpensGameDetail(int appId) throws Exception {
        Intent detail = nextStarted();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(appId, detail.getIntExtra("appId", -1));
    }

    /** X1: a new user taps the agreement link of the first privacy dialog; the page opens with its title and bridge. */
    @Test
    public void agreementLinkOpensWebPageWithTitleAndBridge() throws Exception {
        String base = StandIns.start().baseUrl();
        // A new user: no agreement accepted yet (PreferenceUtil outlives a test's application).
        PreferenceUtil.getInstance().putLong2("key_privacy_version", 0);
        PreferenceUtil.getInstance().putLong2("key_agreement_version", 0);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        started.add(c);
        DialogFragment dialog = waitFor("the privacy dialog", () -> {
            Fragment f = c.get().getSupportFragmentManager().findFragmentByTag("privacyDialog");
            return f != null && f.getView() != null ? (DialogFragment) f : null;
        });
        TextView content = dialog.getView().findViewById(com.dorrevik.syg.R.id.ddt_tv_content);
        LinkSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), LinkSpan.class);
        assertTrue("the tip links the agreement", links.length > 0);
        links[0].onClick(content);

        Intent intent = nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("EXT_URL");
        assertEquals(base + "/page/agreement.html", url);
        WebActivity web = open(WebActivity.class, intent);
        ShadowWebView shadow = shadowOf(web.web);
        assertTrue(shadow.getLastLoadedUrl().startsWith(url));

        // The WebView engine's part: fetch the page and report its title to the app's chrome client.
        String html;
        try (InputStream in = new URL(shadow.getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
        assertTrue(title.find());
        shadow.getWebChromeClient().onReceivedTitle(web.web, title.group(1));
        shadow.getWebViewClient().onPageFinished(web.web, shadow.getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) web.findViewById(com.dorrevik.syg.R.id.ab_tv_title)).getText().toString());

        // The page asks for the login data, then opens a game: the viewer opens its detail and closes.
        assertTrue(bridge(web.web).getLoginData().contains("\"token\""));
        bridge(web.web).toResDetail("2");
        assertOpensGameDetail(2);
        assertTrue(web.isFinishing());
    }

    /** X1, the page's file input: the picked file is handed back to the page; a cancelled pick answers null. */
    @Test
    public void webPageFileChooserAnswersThePage() throws Exception {
        String base = StandIns.start().baseUrl();
        Intent intent = new Intent(app(), WebActivity.class);
        intent.putExtra("EXT_URL", base + "/page/faq.html");
        intent.putExtra("EXT_TITLE", "帮助与支持");
        WebActivity web = open(WebActivity.class, intent);
        ShadowWebView shadow = shadowOf(web.web);

        List<Object> answers = new ArrayList<>();
        shadow.getWebChromeClient().onShowFileChooser(web.web, value -> answers.add(value == null ? "null" : value), null);
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT,
                ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        java.io.File picked = new java.io.File(app().getCacheDir(), "picked.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", picked);
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Object answer = waitFor("the page's file answer", () -> answers.isEmpty() ? null : answers.get(0));
        assertTrue(answer instanceof Uri[] && ((Uri[]) answer).length == 1);

        shadow.getWebChromeClient().onShowFileChooser(web.web, value -> answers.add(value == null ? "null" : value), null);
        chooser = shadowOf(web).getNextStartedActivityForResult();
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals("null", answers.get(answers.size() - 1));
    }

    /** M1: the mini-game and recommend tabs load the init config's pages; their bridge opens a game's detail. */
    @Test
    public void miniGameAndRecommendTabsLoadTheirPagesAndBridgeOpensGame() throws Exception {
        String base = StandIns.start().baseUrl();
        MainActivity main = runToMain(null);

        WebViewFragment miniGame = showTab(main, WebViewFragment.class);
        assertTrue(shadowOf(miniGame.webView).getLastLoadedUrl().startsWith(base + "/page/minigame.html"));
        bridge(miniGame.webView).toResDetail("1");
        assertOpensGameDetail(1);
        // The title bar above the page: 返回 goes back in the page, 刷新 reloads it.
        assertAbove(miniGame.backButton, miniGame.webView);
        shadowOf(miniGame.webView).setCanGoBack(true);
        miniGame.backButton.performClick();
        assertEquals(1, shadowOf(miniGame.webView).getGoBackInvocations());
        int reloads = shadowOf(miniGame.webView).getReloadInvocations();
        miniGame.refreshButton.performClick();
        assertEquals(reloads + 1, shadowOf(miniGame.webView).getReloadInvocations());

        RecommendGameFragment recommend = showTab(main, RecommendGameFragment.class);
        assertTrue(shadowOf(recommend.webView).getLastLoadedUrl().startsWith(base + "/page/recommend.html"));
        bridge(recommend.webView).toResDetail("3");
        assertOpensGameDetail(3);
        // Its title bar above the page: 下载管理 opens the download manager.
        View download = recommend.getView().findViewById(com.dorrevik.syg.R.id.fr_recommend_game_iv_download);
        assertAbove(download, recommend.webView);
        download.performClick();
        assertEquals(DownloadManagerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static void assertAbove(View control, View page) {
        int[] at = new int[2];
        int[] pageAt = new int[2];
        control.getLocationOnScreen(at);
        page.getLocationOnScreen(pageAt);
        assertTrue("shown above the page", control.isShown() && control.getHeight() > 0
                && at[1] + control.getHeight() <= pageAt[1]);
    }

    /** Stands for the WeChat app's launch provider: records the mini program launch requests. */
    public static final class WechatLaunchRecorder extends ContentProvider {
        static final List<String> requests = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            requests.add(uri.getLastPathSegment() + " " + (args == null ? "" : String.join(" ", args)));
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * M2: the mini-game page, then a startwxminiapp link, start a WeChat mini game: checkCanOpen passes on
     * the stand-in and the SDK sends the launch.
     */
    @Test
    public void wechatMiniGameLaunchChecksServerThenSendsLaunchRequest() throws Exception {
        // A device with a WeChat package (the SDK is built without signature checks) that answers no launch.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(wechat);
        WechatLaunchRecorder.requests.clear();
        Robolectric.setupContentProvider(WechatLaunchRecorder.class, "com.tencent.mm.sdk.comm.provider");

        MainActivity main = runToMain(null);
        WebViewFragment miniGame = showTab(main, WebViewFragment.class);
        bridge(miniGame.webView).startWechatMiniGame("gh_bubbles", "level=1");
        String launch = waitFor("the launch request", () -> {
            synchronized (WechatLaunchRecorder.requests) {
                for (String r : WechatLaunchRecorder.requests) {
                    if (r.startsWith("launchWXMiniprogram ")) {
                        return r;
                    }
                }
            }
            return null;
        });
        assertTrue(launch, launch.contains("gh_bubbles"));
        assertTrue(launch, launch.contains("?wxgamepro=level=1"));

        // The same launch from a link opened in a browser: the splash hands it to the main screen.
        tearDown();
        started.clear();
        WechatLaunchRecorder.requests.clear();
        runToMain(new Intent(Intent.ACTION_VIEW,
                Uri.parse("dlapp://com.dorrevik.syg/startwxminiapp?link=gh_starsea&path=from%3Dlink")));
        String linked = waitFor("the launch request of the link", () -> {
            synchronized (WechatLaunchRecorder.requests) {
                return WechatLaunchRecorder.requests.isEmpty() ? null : String.join("; ", WechatLaunchRecorder.requests);
            }
        });
        assertTrue(linked, linked.contains("gh_starsea") && linked.contains("?wxgamepro=from=link"));
    }

    /** X2: the three deep links into the splash and a game link copied to the clipboard each open their screen. */
    @Test
    public void deepLinksAndClipboardLinkOpenTheirScreens() throws Exception {
        String base = StandIns.start().baseUrl();
        String[][] links = {
            {"webpage?url=" + Uri.encode(base + "/page/faq.html"), WebActivity.class.getName()},
            {"gift?id=1&mid=0", GiftDetailActivity.class.getName()},
            {"gamedetail?appId=4", GameDetailActivity.class.getName()},
        };
        for (String[] link : links) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("dlapp://com.diguayouxi/" + link[0]));
            open(MainActivity.class, runToMainIntent(view));
            Intent target = nextStarted();
            assertEquals(link[0], link[1], target.getComponent().getClassName());
            tearDown();
            started.clear();
        }

        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "快来玩 dlapp://com.diguayouxi/gamedetail?appId=3"));
        runToMain(null);
        idle();
        assertOpensGameDetail(3);
    }

    /**
     * Rules the jobs rest on: without WeChat the launch stops before the server check; a webpage link
     * without url opens nothing but the main screen; a clipboard link opens its screen once only.
     */
    @Test
    public void launchAndLinkRules() throws Exception {
        StandIns.start();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "dlapp://com.diguayouxi/gamedetail?appId=5"));
        Intent noUrl = new Intent(Intent.ACTION_VIEW, Uri.parse("dlapp://com.diguayouxi/webpage?url="));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, runToMainIntent(noUrl)).setup();
        started.add(main);
        idle();
        // only the clipboard's game opens, not a web page
        assertOpensGameDetail(5);
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
        main.pause().resume();
        idle();
        assertEquals("a clipboard link is followed once", null, shadowOf(app()).getNextStartedActivity());

        WechatLaunchRecorder.requests.clear();
        Robolectric.setupContentProvider(WechatLaunchRecorder.class, "com.tencent.mm.sdk.comm.provider");
        WebViewFragment miniGame = showTab(main.get(), WebViewFragment.class);
        bridge(miniGame.webView).startWechatMiniGame("gh_starsea", "");
        idle();
        assertEquals("您还未安装微信客户端", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(WechatLaunchRecorder.requests.isEmpty());
    }

    private Intent runToMainIntent(Intent splashIntent) throws Exception {
        PreferenceUtil.getInstance().putBoolean2("USER_GUILD", false);
        Intent next = runSplash(splashIntent);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }
}
