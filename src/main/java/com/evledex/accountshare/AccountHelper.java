/*
 * Keeps a SQLite table of user account records (mid, token, names, login strings, avatar, channel,
 * buy flag) in a database file under the app's private files directory. getInstance must be called
 * first to capture the Context. init then reads the channel through Util.getChn and opens or
 * creates the database, adding any missing columns. onDestroy closes it and clears the instance.
 * saveUser picks one of three writes: an update that stamps the current channel, an insert, or a
 * partial update. The two list methods read rows newest login first, and most failures are
 * swallowed and turned into null, an empty list, 0 or -1.
 */
package com.evledex.accountshare;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evledex.accountshare.core.UserColumns;
import com.evledex.accountshare.core.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AccountHelper
 * @Description: 储存多渠道账号数据库
 */
public class AccountHelper {

    /**
     * Table queried by every read and write; the database file itself is filesDir + SDK_DIR_NAME +
     * SDK_FILE_NAME.
     */
    private static final String TABLE_USERS_NAME = "user";
    private static final String SDK_FILE_NAME = "user.db.dorrevik";
    private static final String SDK_DIR_NAME = "/dorrevik/SDK3.1/";
    public static final String TAG = "AccountHelper";

    /**
     * Set by init and written into the CHANNEL column on insert and on updateSygUser; stays null
     * if init was never called.
     */
    private static String sChannel;
    /**
     * Shared handle, null before init, after onDestroy, or when opening failed; getUser then
     * returns null, and insert, update and delete catch the resulting exception and return -1 or
     * 0.
     */
    private static SQLiteDatabase mExternalDB;//应用私有目录下的数据库
    /**
     * Captured only when the singleton is created; later getInstance calls ignore their Context
     * until onDestroy clears sInstance.
     */
    private static Context mContext;

    private static AccountHelper sInstance;

    private AccountHelper() {
    }

    /**
     * Synchronized so two threads cannot both see a null instance; only the first caller's Context
     * is stored.
     */
    public static synchronized AccountHelper getInstance(Context c) {
        if (sInstance == null) {
            sInstance = new AccountHelper();
            mContext = c;
        }
        return sInstance;
    }

    /**
     * Must run after getInstance and before any read or write, since both the channel and the
     * database handle are filled in here.
     */
    public void init() {
        sChannel = Util.getChn(mContext);
        createExternalDB();//打开数据库
    }

    /**
     * Nulling the handle makes later calls see a missing database instead of a closed one;
     * clearing sInstance lets the next getInstance store a fresh Context, while sChannel keeps its
     * old value.
     */
    public void onDestroy() {
        if (mExternalDB != null) {
            mExternalDB.close();//关闭数据库
            mExternalDB = null;
        }
        sInstance = null;
    }

    /**
     * 创建并获取到应用私有目录下的数据库（账号凭据不放在其他应用可读写的外部存储）；
     */
    private static void createExternalDB() {
        // Any exception is only printed, which can leave mExternalDB null or stop the column
        // checks part way.
        try {
            File target;
            File dir = new File(mContext.getFilesDir().getAbsolutePath()
                    + SDK_DIR_NAME);
            // The mkdirs result is not checked; if the directory cannot be made,
            // openOrCreateDatabase throws and the catch below absorbs it.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            target = new File(dir, SDK_FILE_NAME);
            // The table is created only for a brand new file; an existing file is expected to
            // already hold it, and the column checks below bring older tables up to date.
            if (!target.exists()) {
                mExternalDB = SQLiteDatabase.openOrCreateDatabase(target, null);
                createUserTable(mExternalDB);
            } else {
                mExternalDB = SQLiteDatabase.openOrCreateDatabase(target, null);
            }
            // Each missing column is added as varchar(800), including BUY_CHANNEL, which a fresh
            // table declares as integer; an ALTER that throws skips the checks after it.
            checkColumnExist(mExternalDB, TABLE_USERS_NAME, UserColumns.ENCRYPTED_STR);
            checkColumnExist(mExternalDB, TABLE_USERS_NAME, UserColumns.AVATAR);
            checkColumnExist(mExternalDB, TABLE_USERS_NAME, UserColumns.CHANNEL);
            checkColumnExist(mExternalDB, TABLE_USERS_NAME, UserColumns.BUY_CHANNEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查数据库对应表中的列是否存在,如果不存在,升级数据库;
     */
    private static boolean checkColumnExist(SQLiteDatabase db, String table, String column) {
        // Supplies the default column type used for every upgrade done in createExternalDB.
        return checkColumnExist(db, table, column, "varchar(800)");
    }

    /**
     * 检查数据库对应表中的列是否存在,如果不存在,升级数据库;
     */
    private static boolean checkColumnExist(SQLiteDatabase db, String table, String column,
                                            String type) {
        // Returns whether the column existed before the call, not whether it exists afterwards; a
        // failed query leaves result false, so the ALTER below still runs.
        boolean result = false;
        Cursor cursor = null;
        try {
            // 查询一行
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 1", null);
            if (cursor != null) {
                result = cursor.getColumnIndex(column) != -1;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // The ALTER runs on the shared mExternalDB rather than db; every caller passes
        // mExternalDB, so they are the same handle, and an ALTER failure propagates to
        // createExternalDB.
        if (!result) {
            // 升级数据库
            mExternalDB.execSQL("alter table " + table + " add column " + column + " " + type + " ;");
        }
        return result;
    }

    // 创建用户列表数据库
    private static void createUserTable(SQLiteDatabase database) {
        String sql;
        try {
            // MID is the primary key, so a table holds at most one row per mid and inserting a mid
            // that already exists fails.
            sql = "create table if not exists " + TABLE_USERS_NAME + " ( " + UserColumns.MID
                    + " Long primary key," + UserColumns.TOKEN + " varchar(100),"
                    + UserColumns.USERNAME + " varchar(100)," + UserColumns.NICKNAME
                    + " varchar(100)," + UserColumns.LAST_LOGIN_TIME + " Long,"
                    + UserColumns.IS_FAST + " integer," + UserColumns.LOGIN_STR
                    + " varchar(200)," + UserColumns.ENCRYPTED_STR + " varchar(800),"
                    + UserColumns.AVATAR + " varchar(800)," + UserColumns.PH + " varchar(800),"
                    + UserColumns.PASSWORD + " varchar(100)," + UserColumns.CHANNEL + " varchar(800),"
                    + UserColumns.BUY_CHANNEL + " integer);";
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户列表，包括加密串为空的用户
     */
    public List<UserTO> getAllUserListNoHide() {
        // Unlike getAllUserList, this keeps rows whose encrypted string is null or empty. A null
        // cursor gives an empty list, and an exception partway returns the rows read so far. For
        // example, last login times 300, 100 and 200 come back as 300, 200, 100.
        UserTO userTO = null;
        List<UserTO> users = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getUser(UserColumns.getAll(), null, null, UserColumns.LAST_LOGIN_TIME
                    + " desc");// 按照最后登录时间由大到小
            if (cursor != null) {
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // body never runs.
                cursor.moveToFirst();// 移动光标到第一条记录
                String nickName = "";
                long mid = 0;
                String encryptFast = "";
                String token = "";
                String userName = "";
                String loginStrTemp = "";
                String avatar = "";
                while (!cursor.isAfterLast()) {
                    encryptFast = cursor.getString(cursor.getColumnIndex(UserColumns.ENCRYPTED_STR));
                    // 添加用户
                    userTO = new UserTO();
                    userTO.setEncryptedStr(encryptFast);
                    mid = cursor.getLong(cursor.getColumnIndex(UserColumns.MID));
                    userTO.setMid(mid);
                    token = cursor.getString(cursor.getColumnIndex(UserColumns.TOKEN));
                    userTO.setToken(token);
                    userName = cursor.getString(cursor.getColumnIndex(UserColumns.USERNAME));
                    userTO.setUserName(userName);
                    nickName = cursor.getString(cursor.getColumnIndex(UserColumns.NICKNAME));
                    userTO.setNickName(nickName);
                    long lastLoginTime = cursor.getLong(cursor
                            .getColumnIndex(UserColumns.LAST_LOGIN_TIME));
                    userTO.setLastLoginTime(lastLoginTime);
                    avatar = cursor.getString(cursor.getColumnIndex(UserColumns.AVATAR));
                    userTO.setAvatar(avatar);
                    loginStrTemp = cursor.getString(cursor.getColumnIndex(UserColumns.LOGIN_STR));
                    userTO.setLoginStr(loginStrTemp);
                    String cid = cursor.getString(cursor.getColumnIndex(UserColumns.CHANNEL));
                    userTO.setCid(cid);
                    // Only a stored value of exactly 1 marks a buy user; a NULL column reads as 0
                    // and gives false.
                    int isbuy = cursor.getInt(cursor.getColumnIndex(UserColumns.BUY_CHANNEL));
                    boolean isBuyUser = isbuy == 1;
                    userTO.setBuyUser(isBuyUser);
                    users.add(userTO);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }

    /**
     * 获取用户列表
     */
    public List<UserTO> getAllUserList() {
        // Same read as getAllUserListNoHide but skips each row whose ENCRYPTED_STR is null or
        // empty, so users cleared by updateUser drop out of this list.
        UserTO userTO = null;
        List<UserTO> users = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getUser(UserColumns.getAll(), null, null, UserColumns.LAST_LOGIN_TIME
                    + " desc");// 按照最后登录时间由大到小
            if (cursor != null) {
                cursor.moveToFirst();// 移动光标到第一条记录
                String nickName = "";
                long mid = 0;
                String encryptFast = "";
                String token = "";
                String userName = "";
                String loginStrTemp = "";
                String avatar = "";
                String cid;
                while (!cursor.isAfterLast()) {
                    encryptFast = cursor.getString(cursor.getColumnIndex(UserColumns.ENCRYPTED_STR));
                    if (!TextUtils.isEmpty(encryptFast)) {
                        // 添加用户
                        userTO = new UserTO();
                        userTO.setEncryptedStr(encryptFast);
                        mid = cursor.getLong(cursor.getColumnIndex(UserColumns.MID));
                        userTO.setMid(mid);
                        token = cursor.getString(cursor.getColumnIndex(UserColumns.TOKEN));
                        userTO.setToken(token);
                        userName = cursor.getString(cursor.getColumnIndex(UserColumns.USERNAME));
                        userTO.setUserName(userName);
                        nickName = cursor.getString(cursor.getColumnIndex(UserColumns.NICKNAME));
                        userTO.setNickName(nickName);
                        long lastLoginTime = cursor.getLong(cursor
                                .getColumnIndex(UserColumns.LAST_LOGIN_TIME));
                        userTO.setLastLoginTime(lastLoginTime);
                        avatar = cursor.getString(cursor.getColumnIndex(UserColumns.AVATAR));
                        userTO.setAvatar(avatar);
                        loginStrTemp = cursor.getString(cursor.getColumnIndex(UserColumns.LOGIN_STR));
                        userTO.setLoginStr(loginStrTemp);
                        cid = cursor.getString(cursor.getColumnIndex(UserColumns.CHANNEL));
                        userTO.setCid(cid);
                        int isbuy = cursor.getInt(cursor.getColumnIndex(UserColumns.BUY_CHANNEL));
                        boolean isBuyUser = isbuy == 1;
                        userTO.setBuyUser(isBuyUser);
                        users.add(userTO);
                    }
                    // Advancing outside the if is required; otherwise a skipped row would never
                    // move the cursor and the loop would not end.
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }

    // 获取用户列表
    private Cursor getUser(String[] columns, String selection, String[] selectionArgs,
                           String orderBy) {
        // Callers treat a null return as no rows, whether the database is not open or the query
        // threw.
        if (mExternalDB == null) {
            return null;
        }
        try {
            return mExternalDB.query(TABLE_USERS_NAME, columns, selection, selectionArgs, null,
                    null, orderBy);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 添加用户或更新用户
     */
    public void saveUser(UserTO user) {
        // Mids of zero or less are ignored. A missing login time is replaced with the current time
        // in milliseconds, which also changes the caller's object. Example for mid 42: a stored
        // row with channel "x" goes to updateSygUser; a row with an empty channel makes insertUser
        // return false, so updateUser runs; no row at all is inserted.
        if (user == null) {
            return;
        }
        if (user.getMid() <= 0) {
            return;
        }
        if (user.getLastLoginTime() <= 0) {
            user.setLastLoginTime(System.currentTimeMillis());
        }
        if (hasSDKOldData(user)) {
            updateSygUser(user);
        } else {
            if (!insertUser(user)) {
                updateUser(user);
            }
        }
    }

    // 判断该MID是否已有CHANNEL_ID不为空的记录
    private boolean hasSDKOldData(UserTO user) {
        // Returns true on the first row for this mid with a non-empty channel; since mid is the
        // primary key there is at most one, and a failed query gives false.
        String mid = Long.toString(user.getMid());
        String[] selectionArgs = {
                mid
        };
        Cursor cursor = null;
        boolean b = false;
        try {
            cursor = getUser(new String[]{UserColumns.MID, UserColumns.CHANNEL},
                    UserColumns.MID + "=?", selectionArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String channel = cursor.getString(cursor.getColumnIndex(UserColumns.CHANNEL));
                    if (!TextUtils.isEmpty(channel)) {
                        b = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return b;
    }

    /**
     * Overwrites CHANNEL with the current channel and always writes token, user name and nick
     * name, even when null. Avatar and encrypted string are written only when non-empty, and the
     * buy flag is only ever set to 1, never cleared. The affected-row count is ignored by
     * saveUser.
     */
    private int updateSygUser(UserTO user) {
        String[] selectionArgs;
        ContentValues values;
        String mid;
        mid = Long.toString(user.getMid());
        selectionArgs = new String[]{
                mid
        };
        values = new ContentValues();
        values.put(UserColumns.CHANNEL, sChannel);
        //更新用户信息
        values.put(UserColumns.TOKEN, user.getToken());
        values.put(UserColumns.USERNAME, user.getUserName());
        values.put(UserColumns.NICKNAME, user.getNickName());
        if (!TextUtils.isEmpty(user.getAvatar())) {
            values.put(UserColumns.AVATAR, user.getAvatar());
        }
        if (user.getLastLoginTime() > 0) {
            values.put(UserColumns.LAST_LOGIN_TIME, user.getLastLoginTime());
        }
        if (user.getLoginStr() != null) {
            values.put(UserColumns.LOGIN_STR, user.getLoginStr());
        }
        if (!TextUtils.isEmpty(user.getEncryptedStr())) {
            values.put(UserColumns.ENCRYPTED_STR, user.getEncryptedStr());
        }
        if (user.isBuyUser()) {
            values.put(UserColumns.BUY_CHANNEL, 1);
        }
        return updateUser(values, UserColumns.MID + "=?", selectionArgs);
    }

    /**
     * 插入用户信息
     */
    private boolean insertUser(UserTO user) {
        // Returns false when a row for this mid already exists, which makes saveUser fall back to
        // updateUser; if the existence query throws, that mid's row is deleted and the insert goes
        // ahead.
        String mid = Long.toString(user.getMid());
        String[] selectionArgs = {
                mid
        };
        Cursor cursor = null;
        boolean result = false;
        try {
            cursor = getUser(new String[]{UserColumns.MID, UserColumns.CHANNEL},
                    UserColumns.MID + "=?", selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            }
        } catch (Exception e) {
            // 查询失败时删除该用户记录
            deleteUser(user.getMid());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (result) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(UserColumns.MID, user.getMid());
        values.put(UserColumns.TOKEN, user.getToken());
        values.put(UserColumns.USERNAME, user.getUserName());
        values.put(UserColumns.NICKNAME, user.getNickName());
        values.put(UserColumns.LAST_LOGIN_TIME, user.getLastLoginTime());
        values.put(UserColumns.LOGIN_STR, user.getLoginStr());
        values.put(UserColumns.ENCRYPTED_STR, user.getEncryptedStr());
        values.put(UserColumns.AVATAR, user.getAvatar());
        values.put(UserColumns.CHANNEL, sChannel);
        if (user.isBuyUser()) {
            values.put(UserColumns.BUY_CHANNEL, 1);
        }
        // SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
        // success.
        return insertUser(values) > 0 ? true : false;
    }

    /**
     * Any exception, including a null handle, is reported as -1, the same value insert uses for
     * failure.
     */
    private long insertUser(ContentValues values) {
        try {
            return mExternalDB.insert(TABLE_USERS_NAME, null, values);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 更新用户数据
     */
    private int updateUser(UserTO user) {
        // Leaves CHANNEL untouched and, unlike updateSygUser, always writes ENCRYPTED_STR, so a
        // null or empty value overwrites the stored one and hides the user from getAllUserList.
        String mid = Long.toString(user.getMid());
        String[] selectionArgs = {
                mid
        };
        ContentValues values = new ContentValues();
        // 只更新部分字段
        values.put(UserColumns.TOKEN, user.getToken());
        values.put(UserColumns.USERNAME, user.getUserName());
        values.put(UserColumns.NICKNAME, user.getNickName());
        if (user.isBuyUser()) {
            values.put(UserColumns.BUY_CHANNEL, 1);
        }
        if (!TextUtils.isEmpty(user.getAvatar())) {
            values.put(UserColumns.AVATAR, user.getAvatar());
        }
        if (user.getLastLoginTime() > 0) {
            values.put(UserColumns.LAST_LOGIN_TIME, user.getLastLoginTime());
        }
        if (user.getLoginStr() != null) {
            values.put(UserColumns.LOGIN_STR, user.getLoginStr());
        }
        values.put(UserColumns.ENCRYPTED_STR, user.getEncryptedStr());

        return updateUser(values, UserColumns.MID + "=?", selectionArgs);
    }

    /**
     * Returns the number of rows changed, which is 0 both when nothing matched and when the update
     * threw.
     */
    private int updateUser(ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return mExternalDB.update(TABLE_USERS_NAME, values, whereClause, whereArgs);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 删除用户
     */
    public int deleteUser(long mid) {
        // Because mid is the primary key, the result is 0 or 1, and failures also give 0.
        try {
            return deleteUser(UserColumns.MID + "=? ", new String[]{
                    Long.toString(mid)
            });
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Shared by the public delete and by insertUser's failure path; exceptions, including a null
     * handle, become 0.
     */
    private int deleteUser(String whereClause, String[] whereArgs) {
        try {
            return mExternalDB.delete(TABLE_USERS_NAME, whereClause, whereArgs);
        } catch (Exception e) {
            return 0;
        }
    }
}
