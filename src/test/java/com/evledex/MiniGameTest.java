package com.evledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.fragment.app.FragmentActivity;

import app.account.AccountManager;
import app.util.MiniGameUtil;
import app.util.PreferenceUtil;
import app.util.RealNameUtil;

import com.evledex.accountshare.UserTO;
import com.evledex.qqminisdk.JumpActivity;
import com.evledex.qqminisdk.MiniGameChannelInfoProxyImpl;
import com.evledex.qqminisdk.MiniGameProxyImpl;
import com.evledex.qqminisdk.MiniGameShareProxyImpl;
import com.evledex.uis.activities.MainActivity;
import com.tencent.qqmini.minigame.external.proxy.IMiniGameChannelInfoProxy;
import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.core.proxy.service.ChannelProxyDefault;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniGameProxy;
import com.tencent.qqmini.sdk.launcher.core.proxy.ShareProxy;
import com.tencent.qqmini.sdk.launcher.model.FirstPageInfo;
import com.tencent.qqmini.sdk.launcher.model.LaunchParam;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.ui.MiniGameSDKLoadingFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * M3: the app's mini-game SDK proxies are found by the SDK's lookup once the app has started, the
 * syg:// link opens JumpActivity, and a logout or the double-back exit with the mini-game tab on stops the mini apps; the
 * SDK's loading screen launches a mini game by app id.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniGameTest {

    /** Before SygApp first loads the classes that fix their base URL. */
    @BeforeClass
    public static void startServer() {
        StandIns.server();
    }

    @Test
    public void proxiesFoundLinkHandledAndLogoutStopsMiniApps() throws Exception {
        StandIns.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof SygApp);
        assertTrue(ProxyManager.get(IMiniGameChannelInfoProxy.class) instanceof MiniGameChannelInfoProxyImpl);
        assertTrue(ProxyManager.get(MiniGameProxy.class) instanceof MiniGameProxyImpl);
        assertTrue(ProxyManager.get(ShareProxy.class) instanceof MiniGameShareProxyImpl);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("syg://minigame?id=1"));
        assertEquals(JumpActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        assertTrue(Robolectric.buildActivity(JumpActivity.class, link).setup().get().isFinishing());

        // The mini-game tab is on (as the start config leaves it) and a user is signed in. The main
        // screen reads the flag from the preference when no splash ran in this process.
        PreferenceUtil.getInstance().putBoolean2("key_show_mini_game", true);
        MiniGameUtil.getInstance().busy = false;
        UserTO user = new UserTO();
        user.setMid(10002);
        user.setToken(StandIns.start().signIn("player2"));
        AccountManager.login(user, "player2");
        assertTrue(AccountManager.loggedIn);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An installed APK is signed; the logout request carries its signature (pkg_sig).
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};
        MiniSDK.reset();

        // The app's logout request (api/user/logout) ends in MainActionTask's logout.
        RealNameUtil.checkRealName(main, null);
        for (int i = 0; i < 30 && MiniSDK.stopCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(AccountManager.loggedIn);
        assertEquals(1, MiniSDK.stopCount());

        // Exit: the first back press only warns, a second one within 2 s stops the mini apps too.
        main.onBackPressed();
        assertEquals(1, MiniSDK.stopCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        main.onBackPressed();
        assertEquals(2, MiniSDK.stopCount());
        assertTrue(main.isFinishing());
    }

    /**
     * The SDK's loading screen, opened with its launch arguments, gets the app info through the
     * registered ChannelProxy, applies the launch param to it and hands it to MiniSDK.startMiniApp,
     * whose answer reaches the launch's receiver; then it closes its activity.
     */
    @Test
    public void loadingFragmentLaunchesByAppId() {
        StandIns.start();
        MiniSDK.reset();
        MiniAppInfo served = new MiniAppInfo();
        served.appId = "1112233";
        served.downloadUrl = "https://example.invalid/game.apkg";
        served.verType = 1;
        served.firstPage = new FirstPageInfo();
        served.firstPage.pagePath = "/pages/main";
        ChannelProxyDefault.putAppInfo(served);

        List<Integer> results = new ArrayList<>();
        LaunchParam launchParam = new LaunchParam();
        launchParam.scene = 1001;
        Bundle args = new Bundle();
        args.putString("key_appid", "1112233");
        args.putParcelable("mini_launch_param", launchParam);
        args.putString("mini_customInfo", "from-test");
        args.putParcelable("mini_receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                results.add(resultCode);
            }
        });
        MiniGameSDKLoadingFragment fragment = new MiniGameSDKLoadingFragment();
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, MiniSDK.launches().size());
        MiniAppInfo launched = MiniSDK.launches().get(0).miniAppInfo;
        assertEquals("1112233", launched.appId);
        assertEquals("1112233", launched.launchParam.miniAppId);
        assertEquals(1001, launched.launchParam.scene);
        assertEquals(3, launched.launchParam.forceReload);
        assertEquals("pages/main.html", launched.launchParam.entryPath);
        assertEquals("from-test", launched.customInfo);
        assertTrue(MiniSDK.launches().get(0).extra.getBoolean("isReported"));
        assertEquals(List.of(0), results);
        assertTrue(host.isFinishing());
    }
}
