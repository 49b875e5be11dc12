/*
 * Drives the account screens end to end under Robolectric, clicking real views of the login, phone
 * login, registration, profile, bind-phone, password, real-name and settings activities while a
 * StandInServer answers their requests. Each test gets a fresh server and logged-out Application
 * from setUp, then follows intents: open() pulls the next intent the Application recorded, checks
 * its target class and builds that activity. Network answers arrive off the main thread, so the
 * tests poll with waitFor, which alternates idling the main looper and sleeping until a condition
 * such as AccountManager.loggedIn holds. SMS and captcha codes are read back from the server, so
 * the tests can type codes they were never shown.
 */
package com.evledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import account.store.AccountDbHelper;
import app.account.AccountManager;
import app.config.AppHelper;
import app.util.Navigator;
import app.util.PreferenceUtil;

import com.evledex.uis.activities.AccountRegActivity;
import com.evledex.uis.activities.BindPhoneActivity;
import com.evledex.uis.activities.IDCardActivity;
import com.evledex.uis.activities.LoginActivity;
import com.evledex.uis.activities.ModifyPwdActivity;
import com.evledex.uis.activities.PhoneLoginActivity;
import com.evledex.uis.activities.SettingActivity;
import com.evledex.uis.activities.UserInfoActivity;

import com.dorrevik.syg.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Jobs A1-A13 and the QQ/WeChat buttons, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** Before SygApp first loads the classes that fix their base URL. */
    @BeforeClass
    public static void startServer() {
        StandIns.server();
    }

    /**
     * Per-test server handle; the tests read the SMS codes and picture-captcha codes it issued
     * from here.
     */
    StandInServer server;
    Application app;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the server and logged-out state that
        // StandIns supplies, and leftovers from another test do not leak in.
        server = StandIns.start();
        app = StandIns.loggedOut();
    }

    // ---- helpers ----

    static void idle() {
        // Advances the main looper's clock by 100 ms and runs every task due in that window,
        // including callbacks posted by network replies and delayed UI work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main looper and waits for network answers until the condition holds (or 10 s). */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of a 100 ms looper idle plus a 100 ms real sleep, so a condition that
        // never holds gives up after about 10 s of wall time rather than hanging.
        for (int i = 0; i < 100; i++) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        // One last check after the loop, so a condition that became true during the final sleep
        // still counts.
        return done.getAsBoolean();
    }

    /** Runs the app's own starter and opens the activity it started. */
    <T extends Activity> T open(Class<T> type, Runnable starter) {
        // The starter must start exactly the activity wanted. getNextStartedActivity consumes the
        // oldest recorded intent, so an unrelated intent still queued from earlier steps would
        // fail the class check below.
        starter.run();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the real intent, so
        // extras the starter put in reach the activity.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Sets the field's text directly, as typing would. It assumes the id names a TextView or
     * subclass such as EditText, or the cast fails.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Null until some toast has been shown. Error messages are checked through this value.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in with the password form, as the login screen does. */
    static void logIn(Application app, String name, String pwd) throws Exception {
        // A throwaway instance lets static callers reuse the instance method passwordLogin with
        // their own Application. Its server field stays null, which passwordLogin does not touch.
        AccountTest t = new AccountTest();
        t.app = app;
        t.passwordLogin(name, pwd);
        assertTrue("login failed: " + toast(), waitFor(() -> AccountManager.loggedIn));
        // Drops the intents the login flow started, so the caller's next open() sees only what it
        // starts itself.
        shadowOf(app).clearNextStartedActivities();
    }

    <T extends Activity> T passwordLogin(String name, String pwd) throws InterruptedException {
        // The cast is unchecked because T is chosen by the caller. Callers that use the result as
        // a plain Activity, as every call here does, are unaffected.
        @SuppressWarnings("unchecked")
        T login = (T) open(LoginActivity.class, () -> Navigator.toLogin(app));
        type(login, R.id.al_et_account, name);
        type(login, R.id.al_et_pwd, pwd);
        ((CheckBox) login.findViewById(R.id.al_cb_agree_protcol)).setChecked(true);
        // Fires the request and returns at once. The caller decides whether to wait for success or
        // for an error toast.
        login.findViewById(R.id.al_tv_login).performClick();
        return login;
    }

    /** Logs in through LoginActivity and waits for the session. */
    void loggedInAs(String name, String pwd) throws InterruptedException {
        // Same steps as logIn, but on this test's own app field.
        passwordLogin(name, pwd);
        assertTrue("login as " + name + " failed: " + toast(), waitFor(() -> AccountManager.loggedIn));
        shadowOf(app).clearNextStartedActivities();
    }

    static android.view.View dialogView(int id) {
        // Returns null when no dialog has been shown or it has no window yet, so waitFor
        // conditions can poll this before the captcha dialog exists without throwing.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null || d.getWindow() == null ? null : d.getWindow().getDecorView().findViewById(id);
    }

    // ---- jobs ----

    /** A1: account + password logs the user in and closes the login screen. */
    @Test
    public void passwordLogin() throws Exception {
        // Returns right after the click. Success is seen only through the static
        // AccountManager.loggedIn flag set once the server answers.
        Activity login = passwordLogin("player2", "pass456");
        assertTrue("not logged in: " + toast(), waitFor(() -> AccountManager.loggedIn));
        assertTrue(waitFor(login::isFinishing));
        assertEquals("player2", AccountManager.getCurrentLoginName());
    }

    /** A2: the password login's phone-login link opens the phone login; phone + SMS code log the user in. */
    @Test
    public void phoneLogin() throws Exception {
        Activity password = open(LoginActivity.class, () -> Navigator.toLogin(app));
        Activity login = open(PhoneLoginActivity.class, password.findViewById(R.id.al_tv_phone_login)::performClick);
        type(login, R.id.apl_et_phone, "13800138001");
        login.findViewById(R.id.apl_tv_get_code).performClick();
        // Polls the server until it has issued a code for this number, which proves the get-code
        // click reached it. The code is then read again to type it.
        assertTrue("no SMS sent: " + toast(), waitFor(() -> server.smsCode("13800138001") != null));
        type(login, R.id.apl_et_code, server.smsCode("13800138001"));
        ((CheckBox) login.findViewById(R.id.apl_cb_agree_protcol)).setChecked(true);
        login.findViewById(R.id.apl_tv_login).performClick();
        assertTrue("not logged in: " + toast(), waitFor(() -> AccountManager.loggedIn));
        assertTrue(waitFor(login::isFinishing));
    }

    /** A6: the login page's register link (on by the server's setting) opens registration; a new name with the picture captcha's code registers and logs the user in. */
    @Test
    public void registerWithPictureCaptcha() throws Exception {
        // Sets this preference before MainActivity is built with the intent from
        // StandIns.runSplash().
        PreferenceUtil.getInstance().putBoolean2("USER_GUILD", false);
        Robolectric.buildActivity(com.evledex.uis.activities.MainActivity.class, StandIns.runSplash()).setup();
        // AppHelper.started is the signal that the startup request answered. The register link is
        // switched on by that setting, so the login page is opened only after it.
        assertTrue("no setting answer", waitFor(() -> AppHelper.started));
        // MainActivity may have started other screens. Clearing them lets the next open() find
        // LoginActivity.
        shadowOf(app).clearNextStartedActivities();
        Activity login = open(LoginActivity.class, () -> Navigator.toLogin(app));
        AccountRegActivity reg = open(AccountRegActivity.class, () -> login.findViewById(R.id.al_tv_account_reg).performClick());
        type(reg, R.id.aar_et_account, "newbie01");
        type(reg, R.id.aar_et_pwd, "abc12345");
        type(reg, R.id.aar_et_pwd_ag, "abc12345");
        ((CheckBox) reg.findViewById(R.id.aar_cb_agree)).setChecked(true);
        reg.findViewById(R.id.aar_tv_reg).performClick();
        // The code field's id comes from the captcha library's own Resource class, not from R,
        // because the field lives in the library's dialog.
        int codeId = com.dorrevik.graphicsver.util.Resource.id.gv_code_et;
        assertTrue("no picture captcha: " + toast(), waitFor(() -> dialogView(codeId) != null
                && reg.captchaVerifier.input != null));
        TextView code = (TextView) dialogView(codeId);
        code.setText(server.captchaCode(reg.captchaVerifier.input.getValidActionId()));
        // Submits the code by firing the send editor action on the field, with no button click.
        code.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        assertTrue("not registered: " + toast(), waitFor(() -> AccountManager.loggedIn));
        assertEquals("newbie01", AccountManager.getCurrentLoginName());
        assertTrue(waitFor(reg::isFinishing));
    }

    /** A9: the unbound profile's phone row binds a phone by SMS code; the stand-in then knows the user by it. */
    @Test
    public void bindPhone() throws Exception {
        loggedInAs("player2", "pass456");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class)).setup().get();
        // Waits for the profile to load the bound-phone row showing its unbound text before
        // clicking it, so the click opens the binding flow.
        assertTrue(waitFor(() -> "未绑定".contentEquals(info.phoneView.getText())));
        Activity bind = open(BindPhoneActivity.class, info.findViewById(R.id.aui_ll_phone)::performClick);
        type(bind, R.id.abp_et_phone, "13900000009");
        bind.findViewById(R.id.abp_tv_get_code).performClick();
        assertTrue("no SMS sent: " + toast(), waitFor(() -> server.smsCode("13900000009") != null));
        type(bind, R.id.abp_et_code, server.smsCode("13900000009"));
        bind.findViewById(R.id.abp_tv_bind).performClick();
        assertTrue("not bound: " + toast(), waitFor(bind::isFinishing));
        AccountManager.logout();
        // Logging in by the new phone number with player2's password shows the server now links
        // that phone to the account.
        loggedInAs("13900000009", "pass456");
    }

    /** A10: profile "change password" verifies the bound phone, then the new password works and the old one fails. */
    @Test
    public void modifyPassword() throws Exception {
        loggedInAs("tester", "test123");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class)).setup().get();
        info.findViewById(R.id.aui_ll_change_pwd).performClick();
        // The flow is followed by hand here, not through open(), so the intent can be built into a
        // typed BindPhoneActivity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        BindPhoneActivity verify = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        // No phone is typed. The SMS is expected at tester's bound number, so the verify screen
        // works on the number already bound.
        verify.findViewById(R.id.abp_tv_get_code).performClick();
        assertTrue("no SMS sent: " + toast(), waitFor(() -> server.smsCode("13800000001") != null));
        type(verify, R.id.abp_et_code, server.smsCode("13800000001"));
        verify.findViewById(R.id.abp_tv_bind).performClick();
        // A lambda can only capture effectively final locals, so a one-slot array lets the polling
        // condition both detect and keep the intent it consumed.
        Intent[] modify = new Intent[1];
        assertTrue("not verified: " + toast(), waitFor(() -> (modify[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(ModifyPwdActivity.class.getName(), modify[0].getComponent().getClassName());
        Activity pwd = Robolectric.buildActivity(ModifyPwdActivity.class, modify[0]).setup().get();
        type(pwd, R.id.amp_et_pwd, "newpw789");
        type(pwd, R.id.amp_et_pwd_again, "newpw789");
        pwd.findViewById(R.id.amp_tv_confirm).performClick();
        assertTrue("not changed: " + toast(), waitFor(pwd::isFinishing));
        AccountManager.logout();
        passwordLogin("tester", "test123");
        // The old password must now get the server's wrong-password message before the new one is
        // tried.
        assertTrue(waitFor(() -> "用户名或密码错误".equals(toast())));
        loggedInAs("tester", "newpw789");
    }

    /** A11: the profile's real-name row opens IDCardActivity; a valid name and ID number verify the user. */
    @Test
    public void realNameVerification() throws Exception {
        loggedInAs("player2", "pass456");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class)).setup().get();
        // needsAuth is filled from the server's status reply. Clicking before it loads would not
        // reach IDCardActivity.
        assertTrue("status not loaded", waitFor(() -> info.needsAuth));
        info.findViewById(R.id.aui_ll_id_auth).performClick();
        // The intent is read from the profile activity's own shadow, not from the Application.
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(IDCardActivity.class.getName(), next.getComponent().getClassName());
        IDCardActivity id = Robolectric.buildActivity(IDCardActivity.class, next).setup().get();
        type(id, R.id.aia_et_name, "张三");
        type(id, R.id.aia_et_id, "110101199001011234");
        id.findViewById(R.id.aia_tv_submit).performClick();
        assertTrue("not verified: " + toast(), waitFor(id::isFinishing));
        assertEquals(app.getString(R.string.id_auth_suc), toast());
        // A fresh UserInfoActivity reloads the status, showing the server now reports the user as
        // verified.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class)).setup().get();
        assertTrue(waitFor(() -> "已认证".contentEquals(again.authView.getText())));
    }

    /** A13: the settings' logout row logs the user out and closes settings; A1: the saved account logs in again. */
    @Test
    public void logoutFromSettings() throws Exception {
        // the saved-account store, as the splash's init opens it
        AccountDbHelper.getInstance(app);
        // Without this store, a login would have nowhere to save the account the login screen
        // refills later.
        AccountDbHelper.initDatabase();
        loggedInAs("player2", "pass456");
        Activity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        settings.findViewById(R.id.as_tv_logout).performClick();
        assertTrue("still logged in", waitFor(() -> !AccountManager.loggedIn));
        assertTrue("settings still open", waitFor(settings::isFinishing));
        // A1: the login screen fills the saved account, and its stored password logs it in.
        Activity login = open(LoginActivity.class, () -> Navigator.toLogin(app));
        // Only the account is asserted and no password is typed, so the click below succeeds only
        // on the password saved with the account.
        assertEquals("player2", ((TextView) login.findViewById(R.id.al_et_account)).getText().toString());
        ((CheckBox) login.findViewById(R.id.al_cb_agree_protcol)).setChecked(true);
        login.findViewById(R.id.al_tv_login).performClick();
        assertTrue("saved account refused: " + toast(), waitFor(() -> AccountManager.loggedIn));
    }

    /** A3/A4: with no QQ or WeChat app on the device, the buttons say so and nobody is logged in. */
    @Test
    public void qqAndWechatWithoutTheirApps() throws Exception {
        Activity login = open(LoginActivity.class, () -> Navigator.toLogin(app));
        ((CheckBox) login.findViewById(R.id.al_cb_agree_protcol)).setChecked(true);
        login.findViewById(R.id.apl_tv_qq).performClick();
        // One idle is enough: these buttons toast without a server round trip, so no waitFor is
        // used.
        idle();
        assertEquals("您还未安装QQ客户端", toast());
        login.findViewById(R.id.apl_tv_wechat).performClick();
        idle();
        assertEquals("您还未安装微信客户端", toast());
        assertFalse(AccountManager.loggedIn);
    }

    // ---- rules and error paths ----

    /** A1: a filled field's 清除 empties it; a saved account's 删除 forgets that account. */
    @Test
    public void clearFieldAndForgetSavedAccount() throws Exception {
        // Same saved-account setup as logoutFromSettings, so the login below leaves player2 as a
        // saved row.
        AccountDbHelper.getInstance(app);
        AccountDbHelper.initDatabase();
        loggedInAs("player2", "pass456");
        LoginActivity login = open(LoginActivity.class, () -> Navigator.toLogin(app));
        android.view.View clear = login.findViewById(R.id.al_iv_et_account_clear);
        assertTrue("no 清除 beside the filled account", clear.isShown());
        clear.performClick();
        // The clear icon is shown only while the field holds text, so it is checked before the
        // click empties the field.
        assertEquals("", login.accountInput.getText().toString());
        android.widget.ListAdapter rows = login.accountInput.getAdapter();
        // getView inflates the first row of the account dropdown with a throwaway parent, and its
        // close icon is clicked. The checks below expect player2 to be the only saved row and the
        // click to remove it from both adapter and database.
        rows.getView(0, null, new android.widget.FrameLayout(login)).findViewById(R.id.iu_iv_close).performClick();
        assertEquals(0, rows.getCount());
        assertTrue(AccountDbHelper.readAllUsers().isEmpty());
    }

    /** A1/A2: a wrong password shows the server's message; an empty account and a wrong SMS code are refused. */
    @Test
    public void loginErrors() throws Exception {
        passwordLogin("player2", "wrong99");
        assertTrue(waitFor(() -> "用户名或密码错误".equals(toast())));
        assertFalse(AccountManager.loggedIn);

        // A second LoginActivity is opened with an empty account. Only idle() follows because this
        // refusal happens locally, with the account-tips string toast.
        passwordLogin("", "pass456");
        idle();
        assertEquals(app.getString(R.string.login_account_tips), toast());

        // Navigator.openLogin leads straight to PhoneLoginActivity, as the class check in open()
        // asserts.
        Activity phone = open(PhoneLoginActivity.class, () -> Navigator.openLogin(app));
        type(phone, R.id.apl_et_phone, "13800138002");
        // No code was requested for this number, so any typed code must be refused by the server.
        type(phone, R.id.apl_et_code, "000000");
        ((CheckBox) phone.findViewById(R.id.apl_cb_agree_protcol)).setChecked(true);
        phone.findViewById(R.id.apl_tv_login).performClick();
        assertTrue(waitFor(() -> "验证码错误".equals(toast())));
        assertFalse(AccountManager.loggedIn);
    }
}
