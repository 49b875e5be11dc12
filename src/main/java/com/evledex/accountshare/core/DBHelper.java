/*
 * Keeps shared user account records in a SQLite file under the app's files directory, in one user
 * table keyed by MID. The constructor gives that file path to the base helper and also opens its
 * own handle to the same file, mExternalDB, which every read and write method uses. If that handle
 * could not be opened, those methods return 0, false or null. saveUser tries inserUser first and
 * falls back to updateUser when a row with the same MID already exists. onUpgrade works on the
 * database handed in by the base helper and adds the encrypted-string columns when they are
 * missing.
 */
package com.evledex.accountshare.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evledex.accountshare.UserTO;

import java.io.File;

public class DBHelper extends StorageDBHelper {
    public static final String TABLE_USERS_NAME = "user";
    public static final String TABLE_GUESTS_NAME = "guest";
    public static final String TABLE_UN_READ_MSG_NAME = "unread";
    public static final String TABLE_MSG_NAME = "msg";
    public static final String TABLE_TIMESTAMP_NAME = "timestamp";
    public static final String MGMT_DB_NAME = ".dwonjoy.sdk";
    public static final String SDK_DIR_NAME = "/dorrevik/SDK3.1/";
    public static final String SDK_FILE_NAME = "user.db.dorrevik";
    public static final int DB_VERSION = 2;
    private Context mContext;
    /**
     * Handle opened directly by createExternalDB; every insert, update, delete and query goes
     * through it and treats null as "no database".
     */
    private SQLiteDatabase mExternalDB;

    public DBHelper(Context context) {
        super(context, context.getFilesDir() +SDK_DIR_NAME+ SDK_FILE_NAME, null, DB_VERSION);
        // Runs after super, so the handle exists before any call on this object; the path it
        // builds is the same file that was given to super.
        createExternalDB(context);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        createUserTable(db);
    }

    private void createExternalDB(Context context) {
        // The directory is created first because openOrCreateDatabase creates the database file
        // but not its parent directories.
        File dir = new File(context.getFilesDir().getAbsolutePath() + SDK_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            File dbFile = new File(dir, SDK_FILE_NAME);
            boolean dbFileExist = dbFile.exists();
            // The table is created here only when the file is new; an existing file is opened as
            // it is, and its columns are left to onUpgrade.
            if (!dbFileExist) {
                mExternalDB = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
                createUserTable(mExternalDB);
            } else {
                mExternalDB = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            }
        } catch (Exception e) {
            // On failure mExternalDB stays null, which turns every CRUD method into a no-op.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // ENCRYPTED_STR names the column ENCRYPTED_STR_V4 and ENCRYPTED_STR_V3 names the column
        // ENCRYPTED_STR, so both the current and the older encrypted columns are ensured.
        checkColumnExist(db, TABLE_USERS_NAME, UserColumns.ENCRYPTED_STR);
        checkColumnExist(db, TABLE_USERS_NAME, UserColumns.ENCRYPTED_STR_V3);
    }

    /**
     * 检查表中是否存在某一列，如果不存在则在用户表中添加
     *
     * @param db         SQLiteDatabase
     * @param table      表名字
     * @param columnName 列名字
     * @return true 表示该列已存在；false表示执行了添加操作
     */
    private static boolean checkColumnExist(SQLiteDatabase db, String table, String columnName) {
        Cursor cursor = null;
        boolean result = false;
        try {
            // 查询一行
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 1", null);
            // getColumnIndex returns -1 when the name is not among the result's columns; the
            // column names come from the table schema, so this works even when the table has no
            // rows.
            if (cursor != null && cursor.getColumnIndex(columnName) != -1) {
                result = true;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // 不存在就添加一列，值为null
        if (result == false) {
            // If the query threw, result is still false and the ALTER is attempted anyway; the
            // added column is varchar(800).
            db.execSQL("alter table " + TABLE_USERS_NAME + " add column " + columnName + " varchar(800) ;");
        }
        return result;
    }

    public void saveUser(UserTO user) {
        if (user == null) {
            return;
        }
        // inserUser returns false both when the MID already exists and when the insert fails; in
        // either case an update matched by MID follows.
        if (!inserUser(user))
            updateUser(user);
    }

    public int updateUser(UserTO user) {
        // Rows are matched by MID alone, passed as a bound argument.
        String[] whereValue = new String[]{Long.toString(user.getMid())};
        String whereClause = UserColumns.MID + "=?";
        ContentValues values = new ContentValues();
        // TOKEN, USERNAME and NICKNAME are written only when the encrypted string is non-empty,
        // the same test as for ENCRYPTED_STR; columns left out of values keep their stored values.
        if (!TextUtils.isEmpty(user.getEncryptedStr())) values.put(UserColumns.TOKEN, user.getToken());
        if (!TextUtils.isEmpty(user.getEncryptedStr())) values.put(UserColumns.USERNAME, user.getUserName());
        if (!TextUtils.isEmpty(user.getEncryptedStr())) values.put(UserColumns.NICKNAME, user.getNickName());
        // A zero or negative login time counts as unset and leaves the stored time alone.
        if (user.getLastLoginTime() > 0)
            values.put(UserColumns.LAST_LOGIN_TIME, user.getLastLoginTime());
        // LOGIN_STR is written whenever it is non-null, so an empty string does overwrite the
        // stored one.
        if (user.getLoginStr() != null) values.put(UserColumns.LOGIN_STR, user.getLoginStr());
        if (!TextUtils.isEmpty(user.getEncryptedStr())) values.put(UserColumns.ENCRYPTED_STR, user.getEncryptedStr());
        return updateUser(values, whereClause, whereValue);
    }

    public int updateUser(ContentValues values, String whereClause, String[] whereArgs) {
        if (mExternalDB == null)
            return 0;

        try {
            mExternalDB.update(TABLE_USERS_NAME, values, whereClause, whereArgs);
        } catch (Exception e) {
        }
        return 0;
    }

    public boolean inserUser(UserTO user) {
        if (user == null) {
            return false;
        }
        boolean needInsert = false;
        String[] whereValue = new String[]{Long.toString(user.getMid())};
        String whereClause = UserColumns.MID + "=?";
        Cursor cursor = null;
        try {
            cursor = getUser(new String[]{UserColumns.MID}, whereClause, whereValue, null);
            // needInsert becomes true when a row with this MID already exists; in that case
            // nothing is inserted and false is returned.
            if (cursor != null && cursor.getCount() > 0) {
                needInsert = true;
            }
        } catch (Exception e) {
            //删除存在的用户，重新插入
            deleteUser(user.getMid());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (needInsert) {

            return false;
        }
        // Unlike updateUser, every field is put here, including nulls and a zero login time.
        ContentValues values = new ContentValues();
        values.put(UserColumns.MID, user.getMid());
        values.put(UserColumns.TOKEN, user.getToken());
        values.put(UserColumns.USERNAME, user.getUserName());
        values.put(UserColumns.NICKNAME, user.getNickName());
        values.put(UserColumns.LAST_LOGIN_TIME, user.getLastLoginTime());
        values.put(UserColumns.LOGIN_STR, user.getLoginStr());
        values.put(UserColumns.ENCRYPTED_STR, user.getEncryptedStr());
        // SQLiteDatabase.insert returns -1 on failure, for example a duplicate MID under the
        // primary key, and insertUser returns 0 when there is no handle, so only a real row ID
        // gives true.
        return insertUser(values) > 0;
    }


    public long insertUser(ContentValues values) {
        if (mExternalDB == null)
            return 0;
        try {
            return mExternalDB.insert(TABLE_USERS_NAME, null, values);
        } catch (Exception e) {
        }
        return 0;
    }

    public int deleteUser(long mid) {
        try {
            String[] whereValue = new String[]{Long.toString(mid)};
            String whereClause = UserColumns.MID + "=?";
            // Returns the number of rows removed, at most one since MID is the primary key.
            return deleteUser(whereClause, whereValue);
        } catch (Exception e) {
            return 0;
        }
    }


    public int deleteUser(String whereClause, String[] whereArgs) {
        if (mExternalDB == null)
            return 0;

        try {
            return mExternalDB.delete(TABLE_USERS_NAME, whereClause, whereArgs);
        } catch (Exception e) {
        }
        return 0;
    }


    /**
     * The caller owns the returned cursor and must close it; null means there is no handle or the
     * query failed, so callers must check for it.
     */
    public Cursor getUser(String[] projection,
                          String selection, String[] selectionArgs, String sortOrder) {
        if (mExternalDB == null)
            return null;

        try {
            return mExternalDB.query(TABLE_USERS_NAME, projection, selection,
                    selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
        }
        return null;

    }


    private void createUserTable(SQLiteDatabase db) {
        // "if not exists" lets this run on a file that already has the table without error; MID as
        // primary key makes a second insert with the same MID fail.
        db.execSQL("create table if not exists " + TABLE_USERS_NAME + " ( "
                + UserColumns.MID + " Long primary key,"
                + UserColumns.TOKEN + " varchar(100),"
                + UserColumns.USERNAME + " varchar(100),"
                + UserColumns.NICKNAME + " varchar(100),"
                + UserColumns.LAST_LOGIN_TIME + " Long,"
                + UserColumns.IS_FAST + " integer,"
                + UserColumns.LOGIN_STR + " varchar(200),"
                + UserColumns.ENCRYPTED_STR + " varchar(1024),"
                + UserColumns.ENCRYPTED_STR_V3 + " varchar(1024),"
                + UserColumns.PASSWORD + " varchar(100));");
    }

}
