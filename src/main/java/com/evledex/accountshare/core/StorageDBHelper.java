package com.evledex.accountshare.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * 数据库文件放在指定路径（dbPath 为完整路径），目录不存在时先创建。
 */
public abstract class StorageDBHelper extends SQLiteOpenHelper {

    public StorageDBHelper(Context context, String dbPath, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, dbPath, factory, version);
        // The database opens lazily, so creating the folder here is in time for the first open.
        File dir = new File(dbPath).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }
}
