package com.evledex.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * 外部存储根目录。Android 10 起应用只能写自己的外部文件目录，就用它代替
 */
public final class StorageManager {

    private StorageManager() {
    }

    public static File getExternalStorageDirectory(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File dir = context.getExternalFilesDir(null);
            if (dir != null) {
                return dir;
            }
            return context.getFilesDir();
        }
        return Environment.getExternalStorageDirectory();
    }
}
