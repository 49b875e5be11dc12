/*
 * Keeps saved user accounts in a SQLite table named user, stored in a file under the app's
 * external files directory, with all state held in static fields. getInstance must run first to
 * record the context. initDatabase then reads the channel id, opens or creates the database and
 * adds any missing columns. Only when the file was just created and storage permission is granted
 * does it also copy users from an older database under the app directory. insertUser adds one row
 * per MID and never overwrites an existing one, while the read methods turn query cursors into
 * UserTO lists, newest LAST_LOGIN_TIME first. Until initDatabase opens externalDb, queries return
 * null and reads return empty lists.
 */
package account.store;

import app.common.CommonUtil2;
import channel.Handler;
import app.util.AppDirUtil;
import app.util.StoragePermissionChecker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.evledex.accountshare.UserTO;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class AccountDbHelper {
    /**
     * Opened by initDatabase; every query path checks it for null and then reports no data.
     */
    public static SQLiteDatabase externalDb;
    /**
     * Opened only by checkOldUserDbExists when the older file is found, and read only through
     * queryOldDb.
     */
    public static SQLiteDatabase oldExternalDb;
    /**
     * Set only by the first getInstance call; contexts passed to later calls are ignored.
     */
    public static Context appContext;
    public static AccountDbHelper instance;
    /**
     * Read at the start of initDatabase and written into CHANNEL_ID of every row insertUser adds,
     * including migrated ones.
     */
    public static String channelId;

    /**
     * Synchronized so that concurrent first calls still create a single instance and keep a single
     * context.
     */
    public static synchronized AccountDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AccountDbHelper();
            appContext = context;
        }
        return instance;
    }

    /**
     * Runs a query on the user table with the caller's projection, selection, arguments and order.
     * It returns null when the database is not open or the query throws, because cursor is still
     * null in that case. The caller owns and must close any cursor returned.
     */
    public static Cursor queryDb(String[] strArr, String str, String[] strArr2, String str2) {
        Log.i("a", "mExternalDB " + externalDb);
        SQLiteDatabase sQLiteDatabase = externalDb;
        Cursor cursor = null;
        if (sQLiteDatabase == null) {
            return null;
        }
        try {
            cursor = externalDb.query("user", strArr, str, strArr2, null, null, str2);
            return cursor;
        } catch (Exception e) {
            Log.i("a", "mExternalDB " + externalDb);
            return cursor;
        }
    }

    /**
     * Same as queryDb but against the older database, with no filter and newest login first.
     */
    public static Cursor queryOldDb(String[] strArr) {
        Log.i("a", "mOldExternalDB " + oldExternalDb);
        SQLiteDatabase sQLiteDatabase = oldExternalDb;
        Cursor cursor = null;
        if (sQLiteDatabase == null) {
            return null;
        }
        try {
            cursor = oldExternalDb.query("user", strArr, null, null, null, null, "LAST_LOGIN_TIME desc");
            return cursor;
        } catch (Exception e) {
            Log.i("a", "mOldExternalDB " + oldExternalDb);
            return cursor;
        }
    }

    public static void initDatabase() {
        // Read before the database opens so that users migrated below already carry this channel
        // id.
        channelId = Handler.readChannelId(appContext);
        try {
            Context context = appContext;
            Log.e("syg", "use app-private externalDb");
            File file = new File(context.getExternalFilesDir(""), "/dorrevik/SDK3.1/");
            // The result of mkdirs is not checked; if the directory cannot be made, opening the
            // file fails and the outer catch swallows it.
            if (!file.exists()) {
                file.mkdirs();
            }
            File dbFile = new File(file, "user.db.dorrevik");
            // old users are only migrated into a freshly created database
            boolean created;
            // Existence must be tested before openOrCreateDatabase, because opening creates the
            // file; this is the only point where a new database can be told apart from an existing
            // one.
            if (!dbFile.exists()) {
                externalDb = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
                try {
                    StringBuilder sqlCmd = new StringBuilder();
                    sqlCmd.append("create table if not exists user ( ");
                    // MID is the primary key, so a second row with the same MID is rejected;
                    // insertUser looks for it before inserting.
                    sqlCmd.append("MID Long primary key");
                    sqlCmd.append(",TOKEN varchar(100)");
                    sqlCmd.append(",USERNAME varchar(100)");
                    sqlCmd.append(",NICKNAME varchar(100)");
                    sqlCmd.append(",LAST_LOGIN_TIME Long");
                    sqlCmd.append(",IS_FAST integer");
                    sqlCmd.append(",LOGIN_STR varchar(200)");
                    sqlCmd.append(",ENCRYPTED_STR_V4 varchar(800)");
                    sqlCmd.append(",AVATAR varchar(800)");
                    sqlCmd.append(",PH varchar(800)");
                    sqlCmd.append(",PASSWORD varchar(100)");
                    sqlCmd.append(",CHANNEL_ID varchar(800)");
                    sqlCmd.append(",BUY_CHANNEL integer");
                    sqlCmd.append(");");

                    externalDb.execSQL(sqlCmd.toString());
                } catch (Exception e) {
                    // A failed create is printed and setup goes on, so the column checks below
                    // still run.
                    e.printStackTrace();
                }
                created = true;
            } else {
                externalDb = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
                created = false;
            }
            // Brings databases made by an older schema up to date; each missing column is added as
            // varchar(800). On a freshly created table all four exist, so no ALTER runs.
            addColumnIfMissing(externalDb, "ENCRYPTED_STR_V4");
            addColumnIfMissing(externalDb, "AVATAR");
            addColumnIfMissing(externalDb, "CHANNEL_ID");
            addColumnIfMissing(externalDb, "BUY_CHANNEL");

            // created is true only on the run that made the file, so a migration that fails or
            // finds no old file is not tried again on later runs.
            if (created && checkOldUserDbExists()) {
                // readOldUsers already drops rows with an empty ENCRYPTED_STR_V4, and insertUser
                // skips any MID that is already stored.
                ArrayList<UserTO> readOldUsers = readOldUsers();
                if (readOldUsers.size() > 0) {
                    Iterator<UserTO> it = readOldUsers.iterator();
                    while (it.hasNext()) {
                        UserTO next = it.next();
                        Log.d("syg", "AccountHelper insertOldUser mid = " + next.getMid());
                        insertUser(next);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed; externalDb may then stay null, so later queries
            // return null and reads return empty lists.
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when storage permission is granted and both the directory and the file
     * exist. As a side effect it opens oldExternalDb, which readOldUsers needs, so it must run
     * first.
     */
    public static boolean checkOldUserDbExists() {
        try {
            if (StoragePermissionChecker.hasStoragePermission(appContext)) {
                File file = new File(AppDirUtil.getAppDir(appContext).getAbsolutePath() + "/dorrevik/SDK3.1/");
                if (!file.exists()) {
                    return false;
                }

                File file2 = new File(file, "user.db.dorrevik");
                if (!file2.exists()) {
                    return false;
                }
                Log.e("syg", "AccountHelper checkOldUserDbExists mOldExternalDB exists");
                oldExternalDb = SQLiteDatabase.openOrCreateDatabase(file2, null);
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true only when a new row was written. It returns false when the MID is already
     * present, when the insert returns -1 or throws, or when externalDb is null. For example,
     * inserting MID 42 twice gives true and then false, and the second call leaves the stored
     * token unchanged.
     */
    public static boolean insertUser(UserTO userTO) {
        boolean z = true;
        boolean z2 = false;
        String[] strArr = new String[1];
        strArr[0] = Long.toString(userTO.getMid());
        Cursor cursor = null;

        boolean userExists = false;
        try {
            cursor = queryDb(new String[]{"MID", "CHANNEL_ID"}, "MID=?", strArr, null);
            // A null cursor, meaning the database is not open, counts as "not stored", so the
            // insert below is still attempted and then fails into the catch.
            userExists = cursor != null && cursor.getCount() > 0;
        } catch (Exception init) {
            // an unreadable row is dropped so it can be inserted again
            try {
                String str = "MID=? ";
                long mid = userTO.getMid();
                String[] strArr2 = new String[1];
                strArr2[0] = Long.toString(mid);
                // Any failure of this delete is ignored, and the insert below is still attempted.
                externalDb.delete("user", str, strArr2);
            } catch (Exception delE) {
                // ignored
            }
        } finally {
            // Runs whether or not the lookup threw, so the cursor is never left open.
            if (cursor != null) {
                cursor.close();
            }
        }

        if (userExists) {
            return false;
        }

        // PASSWORD, IS_FAST and PH are not written and stay NULL for new rows.
        ContentValues contentValues = new ContentValues();
        contentValues.put("MID", Long.valueOf(userTO.getMid()));
        contentValues.put("TOKEN", userTO.getToken());
        contentValues.put("USERNAME", userTO.getUserName());
        contentValues.put("NICKNAME", userTO.getNickName());
        contentValues.put("LAST_LOGIN_TIME", Long.valueOf(userTO.getLastLoginTime()));
        contentValues.put("LOGIN_STR", userTO.getLoginStr());
        contentValues.put("ENCRYPTED_STR_V4", userTO.getEncryptedStr());
        contentValues.put("AVATAR", userTO.getAvatar());

        // Taken from the channel id read by initDatabase, not from the UserTO itself.
        contentValues.put("CHANNEL_ID", channelId);
        // The readers compare BUY_CHANNEL with 1, so leaving it unset marks a normal user.
        if (userTO.isBuyUser()) {
            contentValues.put("BUY_CHANNEL", Integer.valueOf(1));
        }
        try {
            long insert = externalDb.insert("user", null, contentValues);
            // insert returns -1 on failure; only a positive row id counts as success.
            if (insert > 0) {
                z2 = z;
            }
            return z2;
        } catch (Exception insertU) {
            return false;
        }
    }

    /**
     * Detects a column from the names of a LIMIT 1 result, which are present even when the table
     * has no rows. A query error is treated as a missing column. The check reads db but the ALTER
     * runs on externalDb; initDatabase passes externalDb, so both are the same there.
     */
    public static void addColumnIfMissing(SQLiteDatabase db, String column) {
        boolean columnExists = false;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM user LIMIT 1", null);
            columnExists = cursor != null && cursor.getColumnIndex(column) != -1;
        } catch (Exception e) {
            // treated as a missing column
        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        if (!columnExists) {
            // An ALTER failure propagates to the caller; in initDatabase the outer catch absorbs
            // it and the steps after it are skipped.
            String addSql = "alter table user add column " + column + " varchar(800) ;";
            externalDb.execSQL(addSql);
        }
    }

    /**
     * Returns users from the current database, newest login first, keeping only rows whose
     * ENCRYPTED_STR_V4 is non-empty. Any exception stops the scan, and the users already collected
     * are still returned.
     */
    public static ArrayList<UserTO> readUsers() {
        ArrayList<UserTO> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = queryDb(CommonUtil2.getStorageKeys(), null, null, "LAST_LOGIN_TIME desc");
            if (cursor != null) {
                // On an empty result, isAfterLast is true at once, so the method returns an empty
                // list.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String string = cursor.getString(cursor.getColumnIndex("ENCRYPTED_STR_V4"));
                    if (!TextUtils.isEmpty(string)) {
                        UserTO userTO = new UserTO();
                        userTO.setEncryptedStr(string);
                        userTO.setMid(cursor.getLong(cursor.getColumnIndex("MID")));
                        userTO.setToken(cursor.getString(cursor.getColumnIndex("TOKEN")));
                        userTO.setUserName(cursor.getString(cursor.getColumnIndex("USERNAME")));
                        userTO.setNickName(cursor.getString(cursor.getColumnIndex("NICKNAME")));
                        userTO.setLastLoginTime(cursor.getLong(cursor.getColumnIndex("LAST_LOGIN_TIME")));
                        userTO.setAvatar(cursor.getString(cursor.getColumnIndex("AVATAR")));
                        userTO.setLoginStr(cursor.getString(cursor.getColumnIndex("LOGIN_STR")));
                        userTO.setCid(cursor.getString(cursor.getColumnIndex("CHANNEL_ID")));
                        userTO.setBuyUser(cursor.getInt(cursor.getColumnIndex("BUY_CHANNEL")) == 1);
                        arrayList.add(userTO);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception init) {
            init.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return arrayList;
    }

    /**
     * Same row mapping as readUsers but from oldExternalDb. It returns an empty list unless
     * checkOldUserDbExists has opened that database first.
     */
    public static ArrayList<UserTO> readOldUsers() {
        ArrayList<UserTO> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = queryOldDb(CommonUtil2.getStorageKeys());
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String string = cursor.getString(cursor.getColumnIndex("ENCRYPTED_STR_V4"));
                    if (!TextUtils.isEmpty(string)) {
                        UserTO userTO = new UserTO();
                        userTO.setEncryptedStr(string);
                        userTO.setMid(cursor.getLong(cursor.getColumnIndex("MID")));
                        userTO.setToken(cursor.getString(cursor.getColumnIndex("TOKEN")));
                        userTO.setUserName(cursor.getString(cursor.getColumnIndex("USERNAME")));
                        userTO.setNickName(cursor.getString(cursor.getColumnIndex("NICKNAME")));
                        userTO.setLastLoginTime(cursor.getLong(cursor.getColumnIndex("LAST_LOGIN_TIME")));
                        userTO.setAvatar(cursor.getString(cursor.getColumnIndex("AVATAR")));
                        userTO.setLoginStr(cursor.getString(cursor.getColumnIndex("LOGIN_STR")));
                        userTO.setCid(cursor.getString(cursor.getColumnIndex("CHANNEL_ID")));
                        userTO.setBuyUser(cursor.getInt(cursor.getColumnIndex("BUY_CHANNEL")) == 1);
                        arrayList.add(userTO);
                    }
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

        return arrayList;
    }

    /**
     * Same as readUsers except that rows with an empty ENCRYPTED_STR_V4 are kept too.
     */
    public static ArrayList<UserTO> readAllUsers() {
        ArrayList<UserTO> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = queryDb(CommonUtil2.getStorageKeys(), null, null, "LAST_LOGIN_TIME desc");
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String string = cursor.getString(cursor.getColumnIndex("ENCRYPTED_STR_V4"));
                    UserTO userTO = new UserTO();
                    userTO.setEncryptedStr(string);
                    userTO.setMid(cursor.getLong(cursor.getColumnIndex("MID")));
                    userTO.setToken(cursor.getString(cursor.getColumnIndex("TOKEN")));
                    userTO.setUserName(cursor.getString(cursor.getColumnIndex("USERNAME")));
                    userTO.setNickName(cursor.getString(cursor.getColumnIndex("NICKNAME")));
                    userTO.setLastLoginTime(cursor.getLong(cursor.getColumnIndex("LAST_LOGIN_TIME")));
                    userTO.setAvatar(cursor.getString(cursor.getColumnIndex("AVATAR")));
                    userTO.setLoginStr(cursor.getString(cursor.getColumnIndex("LOGIN_STR")));
                    userTO.setCid(cursor.getString(cursor.getColumnIndex("CHANNEL_ID")));
                    userTO.setBuyUser(cursor.getInt(cursor.getColumnIndex("BUY_CHANNEL")) == 1);
                    arrayList.add(userTO);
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

        return arrayList;
    }
}
