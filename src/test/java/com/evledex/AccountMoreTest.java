package com.evledex;

import static com.evledex.AccountTest.logIn;
import static com.evledex.AccountTest.toast;
import static com.evledex.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import account.store.AccountDbHelper;

import app.account.AccountManager;
import app.login.ShanYanSdkHelper;
import app.net.RequestParams;
import app.sync.TrackerHub;
import app.util.Navigator;
import app.util.PreferenceUtil;

import com.dorrevik.syg.R;
import com.evledex.uis.activities.AuthLoginActivity;
import com.evledex.uis.activities.CommonQSActivity;
import com.evledex.uis.activities.LoginActivity;
import com.evledex.uis.activities.MainActivity;
import com.evledex.uis.activities.UserInfoActivity;
import com.evledex.uis.widget.ServiceDialog;
import com.evledex.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Jobs A7, A8, A4, A5, A12 and U4, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountMoreTest {

    /** Before SygApp first loads the classes that fix their base URL. */
    @BeforeClass
    public static void startServer() {
        StandIns.server();
    }

    StandInServer server;
    Application app;

    @Before
    public void setUp() {
        server = StandIns.start();
        app = StandIns.loggedOut();
        // An earlier test's main screen: the splash would skip its start, and the auth screen's exit would end the process.
        MainActivity.isActive = false;
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the splash as the launcher does (a returning user) and gives the activity it starts. */
    Intent runSplash() throws Exception {
        PreferenceUtil.getInstance().putBoolean2("USER_GUILD", false);
        return StandIns.runSplash();
    }

    /** A7: on a buy channel whose config sets autoRegist, the splash registers the device and signs it in; its activate types are taken. */
    @Test
    public void buyChannelAutoRegistersTheDevice() throws Exception {
        String channel = RequestParams.guildId;
        RequestParams.guildId = "buy-demo";
        try {
            runSplash();
            assertTrue("not auto-registered: " + toast(), waitFor(() -> AccountManager.loggedIn));
            assertTrue(AccountManager.getCurrentLoginName().startsWith("syg"));
            assertTrue(String.valueOf(TrackerHub.activateTypes), TrackerHub.activateTypes.containsAll(java.util.List.of(1, 2, 4)));
        } finally {
            RequestParams.guildId = channel;
        }
    }

    /** A5: with the one-click flag on, the splash starts ShanYan; without a carrier SIM it stays off and login falls back. */
    @Test
    public void oneKeyLoginFallsBackWithoutCarrier() throws Exception {
        server.config("isOpenOneClickLogin", 1);
        ShanYanSdkHelper.instance = null;
        try {
            assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
            assertNotNull("one-key login not started", ShanYanSdkHelper.instance);
            assertFalse(ShanYanSdkHelper.instance.getInitSuccess());
            assertFalse(ShanYanSdkHelper.instance.getPhoneAvailable());
        } finally {
            server.config("isOpenOneClickLogin", 0);
        }
    }

    /** A8: an outside app's sygappauth link, with a saved account, returns the account's token in the broadcast. */
    @Test
    public void authorizeAnotherApp() throws Exception {
        // The account database of this test's app, as the app's start opens it, so the login saves the account.
        AccountDbHelper.getInstance(app);
        AccountDbHelper.appContext = app;
        AccountDbHelper.initDatabase();
        logIn(app, "player2", "pass456");
        PreferenceUtil.getInstance().putLong2("key_privacy_version", 1L);
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("sygappauth://com.dorrevik.syg/auth?appId=5001&from=ngsdk&method=syg&pkg=com.partner.game"));
        AuthLoginActivity auth = Robolectric.buildActivity(AuthLoginActivity.class, link).setup().get();
        assertTrue("no saved account offered", waitFor(() -> {
            RunApp.acceptDialog(); // the privacy update dialog, as a user agrees to it
            return ((android.widget.Spinner) auth.findViewById(R.id.spinner)).getSelectedItem() != null;
        }));
        auth.findViewById(R.id.al_tv_login).performClick();
        Intent[] sent = new Intent[1];
        assertTrue("no result broadcast: " + toast(), waitFor(() -> {
            for (Intent i : shadowOf(app).getBroadcastIntents()) {
                if ("com.dorrevik.syg.auth.5001".equals(i.getAction())) {
                    sent[0] = i;
                }
            }
            return sent[0] != null;
        }));
        assertEquals("com.partner.game", sent[0].getPackage());
        // The partner app reads the result with the same cipher (here the stand-in's).
        String result = standin.Codec.decryptBody(sent[0].getStringExtra("sygresult"));
        String token = AccountManager.currentUser.getSecondToken();
        assertFalse(token == null || token.isEmpty());
        assertTrue(result, result.contains("\"token\":\"" + token + "\""));
        assertTrue(auth.isFinishing());

        // A link naming no package gets no broadcast that any app could receive.
        Intent noPackage = new Intent(Intent.ACTION_VIEW,
                Uri.parse("sygappauth://com.dorrevik.syg/auth?appId=5001&from=ngsdk&method=syg"));
        AuthLoginActivity second = Robolectric.buildActivity(AuthLoginActivity.class, noPackage).setup().get();
        assertTrue(waitFor(() -> {
            RunApp.acceptDialog();
            return ((android.widget.Spinner) second.findViewById(R.id.spinner)).getSelectedItem() != null;
        }));
        second.findViewById(R.id.al_tv_login).performClick();
        assertTrue(waitFor(second::isFinishing));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(i -> i.getPackage() == null && "com.dorrevik.syg.auth.5001".equals(i.getAction())));
    }

    /** A12: the profile shows the bound WeChat; its row unbinds through UnbindThirdDialog; the QQ row runs the QQ branch. */
    @Test
    public void profileUnbindsWechat() throws Exception {
        logIn(app, "wxfan", "wx12345");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class)).setup().get();
        TextView wx = info.findViewById(R.id.aui_tv_wx_bind);
        assertTrue("bind state not loaded", waitFor(() -> "已绑定".contentEquals(wx.getText())));
        assertEquals("wxfan", ((TextView) info.findViewById(R.id.aui_tv_account_name)).getText().toString());
        info.findViewById(R.id.aui_ll_bind_qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还未安装QQ客户端", toast());
        info.findViewById(R.id.aui_ll_bind_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_unbind).performClick();
        assertTrue("not unbound: " + toast(), waitFor(() -> "未绑定".contentEquals(wx.getText())));
        assertEquals("解绑成功", toast());
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class)).setup().get();
        TextView wx2 = again.findViewById(R.id.aui_tv_wx_bind);
        assertFalse(waitFor(() -> "已绑定".contentEquals(wx2.getText())));
    }

    /** A4: the WeChat button sends the auth request to WeChat; its answer with a code logs the user in. */
    @Test
    public void wechatLogin() throws Exception {
        LoginActivity login = wechatAnswers("wx-code-1");
        assertTrue("not logged in: " + toast(), waitFor(() -> AccountManager.loggedIn));
        assertTrue(waitFor(login::isFinishing));
    }

    /** A4: a code WeChat's server refuses ends in the failure toast, nobody logged in. */
    @Test
    public void wechatLoginWithUnknownCode() throws Exception {
        LoginActivity login = wechatAnswers("stale-code");
        assertTrue(waitFor(() -> "很抱歉，登录失败".equals(toast())));
        assertFalse(AccountManager.loggedIn);
        assertFalse(login.isFinishing());
    }

    /** With WeChat installed, taps WeChat on the login screen, then answers as WeChat does: SendAuth.Resp to WXEntryActivity. */
    LoginActivity wechatAnswers(String code) {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wx);
        Navigator.toLogin(app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((CheckBox) login.findViewById(R.id.al_cb_agree_protcol)).setChecked(true);
        login.findViewById(R.id.apl_tv_wechat).performClick();
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "syg_wechat_login";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName(); // the SDK's target: <package>.wxapi.WXEntryActivity
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.content = "sendresp";
        MMessageActV2.send(app, args);
        Intent answer = shadowOf(app).getNextStartedActivity();
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token"); // WeChat's mark, checked by handleIntent
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        return login;
    }

    /** U4: the main screen's floating service button opens QsDialog; its question entry lists questions that open their answers. */
    @Test
    public void serviceButtonOpensQuestions() throws Exception {
        Intent next = runSplash();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        ViewGroup container = main.findViewById(R.id.ab_fl_container);
        ServiceDialog[] button = new ServiceDialog[1];
        assertTrue("no service button", waitFor(() -> {
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof ServiceDialog) {
                    button[0] = (ServiceDialog) container.getChildAt(i);
                }
            }
            return button[0] != null && button[0].iconClickListener != null;
        }));
        button[0].iconClickListener.onClick(button[0]);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dq_fl_qs).performClick();
        Intent qs = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonQSActivity.class.getName(), qs.getComponent().getClassName());
        CommonQSActivity list = Robolectric.buildActivity(CommonQSActivity.class, qs).setup().visible().get();
        RecyclerView rv = list.findViewById(R.id.acq_rv_list);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        View first = rv.getChildAt(0);
        assertEquals(View.GONE, first.findViewById(R.id.ico_tv_content).getVisibility());
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 4000);
        TextView answer = rv.getChildAt(0).findViewById(R.id.ico_tv_content);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(app.getResources().getStringArray(R.array.qs_content)[0], answer.getText().toString());
    }
}
