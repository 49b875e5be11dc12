/*
 * Holds the signed-in user in static state and stores user records in a local "user" table keyed
 * by MID. login stores the login string and saves the user if it is a different object from the
 * current one. It then makes that user current, sets loggedIn when a token is present and writes
 * the current MID to preferences. logout clears the unread count, posts a zero-percent Progress
 * event, clears and saves the token, then sets currentUser to null, so the getters return empty
 * strings afterwards. saveUser updates a matching row, or inserts one and falls back to an update
 * when insertUser reports failure.
 */
package app.account;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.evledex.SygApp;
import com.evledex.accountshare.UserTO;

import app.config.AppHelper;
import app.event.Progress;

import app.util.MessageCountManager;
import app.util.PreferenceUtil;

import app.sync.TrackerHub;

import account.store.AccountDbHelper;

import org.greenrobot.eventbus.EventBus;

public final class AccountManager {

    /**
     * Starts as an empty UserTO from the static block; logout sets it to null, which is why every
     * getter checks for null.
     */
    public static UserTO currentUser;

    public static boolean loggedIn;

    static {
        currentUser = new UserTO();
    }

    public static String getCurrentLoginName() {
        return currentUser != null ? getLoginName(currentUser) : "";
    }

    /**
     * Uses the login string when it is non-empty and otherwise the user name; userTO must not be
     * null.
     */
    public static String getLoginName(UserTO userTO) {
        String loginStr = userTO.getLoginStr();
        if (!TextUtils.isEmpty(loginStr))
            return loginStr;
        return userTO.getUserName();
    }

    /**
     * Returns an empty string when there is no user or the MID is not positive, e.g. MID 0 gives
     * "" and MID 42 gives "42".
     */
    public static String getMidString() {
        if (currentUser == null || currentUser.getMid() <= 0L)
            return "";
        return String.valueOf(currentUser.getMid());
    }

    public static String getToken() {
        return currentUser != null ? currentUser.getToken() : "";
    }

    /**
     * The token is cleared before saveUser runs, so the stored row gets a null TOKEN while its
     * other columns are kept.
     */
    public static void logout() {
        MessageCountManager.unreadCount = 0;
        Progress progress = new Progress();
        progress.percent = 0;
        // Subscribers on the default EventBus receive a Progress with percent 0.
        EventBus.getDefault().post(progress);
        loggedIn = false;
        if (currentUser != null) {
            currentUser.setToken(null);
            saveUser(currentUser);
            currentUser = null;
            return;
        }
    }

    public static void saveUser(UserTO userTO) {
        String emi2;
        // The buy flag is copied from AppHelper.reportEnabled, so BUY_CHANNEL is written below
        // only while that setting is true.
        userTO.setBuyUser(AppHelper.reportEnabled);
        // The returned instance is discarded; the call comes before the static AccountDbHelper
        // members used below.
        AccountDbHelper.getInstance(SygApp.instance);
        String wherestr;
        String [] wherearg;
        // Users with a MID of zero or less are never stored.
        if(userTO.getMid() <= 0)
            return;
        // A missing login time is filled with the current time, so LAST_LOGIN_TIME is always
        // written by both branches below.
        if(userTO.getLastLoginTime() <= 0)
            userTO.setLastLoginTime(System.currentTimeMillis());
        boolean existed = false;
        wherestr = "MID=?";
        wherearg = new String[] {Long.toString(userTO.getMid())};
        Cursor cursor = null;
        try {
            cursor = AccountDbHelper.queryDb(new String[] {"MID", "CHANNEL_ID"}, wherestr, wherearg, null);
            if (cursor != null) {
                // A row counts as existing only if it matches the MID and has a non-empty
                // CHANNEL_ID; a matching row with an empty channel takes the insert path.
                while (cursor.moveToNext()) {
                    String channal = cursor.getString(cursor.getColumnIndex("CHANNEL_ID"));
                    if (!TextUtils.isEmpty(channal)) {
                        existed = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A failed query is printed and treated as no existing row.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (existed) {
            emi2 = userTO.getEncryptedStr();
            wherestr = "MID=?";
            wherearg = new String[] {Long.toString(userTO.getMid())};
            ContentValues values  = new ContentValues();
            // The existing row's CHANNEL_ID is overwritten with the helper's current channel.
            values.put("CHANNEL_ID", AccountDbHelper.channelId);
            values.put("TOKEN", userTO.getToken());
            values.put("USERNAME", userTO.getUserName());
            values.put("NICKNAME", userTO.getNickName());
            {
                // Avatar, login string and encrypted string are written only when present, so
                // stored values survive when the new ones are missing; an empty login string still
                // overwrites.
                if (!TextUtils.isEmpty(userTO.getAvatar())) {
                    values.put("AVATAR", userTO.getAvatar());
                }
            }
            {
                if (userTO.getLastLoginTime() > 0)
                    values.put("LAST_LOGIN_TIME", userTO.getLastLoginTime());
            }
            {
                if (userTO.getLoginStr() != null)
                    values.put("LOGIN_STR", userTO.getLoginStr());
            }
            {
                if (!TextUtils.isEmpty(emi2))
                    values.put("ENCRYPTED_STR_V4", userTO.getEncryptedStr());
            }
            {
                // BUY_CHANNEL is only ever set to 1 here, never reset to 0.
                if (userTO.isBuyUser())
                    values.put("BUY_CHANNEL", 1);
            }
            try {
                AccountDbHelper.externalDb.update("user", values, wherestr, wherearg);
            } catch (Exception e) {
                // a failed update is ignored
            }
        } else {
            // When insertUser returns false, the row is updated instead; unlike the branch above,
            // this update leaves CHANNEL_ID untouched.
            if (!AccountDbHelper.insertUser(userTO)) {
                wherestr = "MID=?";
                wherearg = new String[] {Long.toString(userTO.getMid())};
                ContentValues values  = new ContentValues();
                values.put("TOKEN", userTO.getToken());
                values.put("USERNAME", userTO.getUserName());
                values.put("NICKNAME", userTO.getNickName());
                {
                    if (userTO.isBuyUser())
                        values.put("BUY_CHANNEL", 1);
                }
                {
                    if (!TextUtils.isEmpty(userTO.getAvatar()))
                        values.put("AVATAR", userTO.getAvatar());
                }
                {
                    if (userTO.getLastLoginTime() > 0)
                        values.put("LAST_LOGIN_TIME", userTO.getLastLoginTime());
                }
                {
                    if (userTO.getLoginStr() != null)
                        values.put("LOGIN_STR", userTO.getLoginStr());
                }
                {
                    if (!TextUtils.isEmpty(userTO.getEncryptedStr())) {
                        values.put("ENCRYPTED_STR_V4", userTO.getEncryptedStr());
                    } else {
                        // Without an encrypted string, the column is left out of the update and
                        // keeps its stored value.
                        Log.e("account", "no emi!! keep previous value");
                    }
                }
                try {
                    AccountDbHelper.externalDb.update("user", values, wherestr, wherearg);
                } catch (Exception e) {
                    // a failed update is ignored
                }
            }
        }
    }

    public static void login(UserTO userTO, String str) {
        try {
            String mid = String.valueOf(userTO.getMid());
            String trackerKey = TrackerHub.appKey;
            try {
                // The AppsFlyer customer user id is the MID as text; a failure here is printed and
                // does not stop the login.
                AppsFlyerLib.getInstance().setCustomerUserId(mid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            userTO.setLoginStr(str);
            PreferenceUtil.getInstance().putBoolean2("KEY_FIRST_LOGIN", false);
            // Compares object identity: saving is skipped only when this exact object is already
            // current.
            if (currentUser != userTO)
                saveUser(userTO);
            currentUser = userTO;
            currentUser.setIcon("http://tools.service.example/userhead/get?mid=" + String.valueOf(userTO.getMid()) + "&size=large");
            // loggedIn becomes true only with a non-empty token; a user without a token becomes
            // current while loggedIn keeps its previous value.
            if (!TextUtils.isEmpty(currentUser.getToken()))
                loggedIn = true;
        } catch (Exception e) {
            // Any exception above is printed, and the last-login preference is still written.
            e.printStackTrace();
        }
        // Writes an empty string when there is no current user or its MID is not positive.
        PreferenceUtil.getInstance().putString2("KEY_LAST_LOGIN_ACCOUNT", getMidString());
    }
}
