/*
 * Collects file and storage helpers: external storage and native library locations, swapping the
 * native library loaded through DatabaseUtil, byte-count formatting, free-space and folder-size
 * checks, content URI resolution, and text logs. All log helpers go through getLogDir, which
 * creates a per-channel directory on demand. The two write helpers catch every Throwable, so a
 * failed write is silent.
 */
package com.evledex.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evledex.db.DatabaseUtil;
import com.evledex.nets.SygParamsConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FileUtil {
    /**
     * @return SD卡跟目录
     */
    public static File getSDRootDir(Context context) {
        File externalStorageDir = StorageManager.getExternalStorageDirectory(context);
        return externalStorageDir;
    }

    /**
     * Reads nativeLibraryDir from ApplicationInfo, the directory where the system places the APK's
     * native libraries.
     */
    public static String getNativeLibraryDir(Context ctx) {
        String path = ctx.getApplicationInfo().nativeLibraryDir;
        return path;
    }

    //lib/libsyg_dynamic.so
    public static void loadSoFile(Context ctx, final String packageDir) {
        // Unloads any previously loaded library. A failure here is only printed, so loading
        // continues.
        try {
            DatabaseUtil.unload();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        //释放so文件的版本号
        DatabaseUtil.clearSoVersion();
        //加载so库
        String soloadPath = packageDir;
        // Falls back to libsyg_dynamic.so in the app's native library directory when packageDir is
        // null, empty or absent on disk.
        if (!checkExist(packageDir)) {
            soloadPath = getNativeLibraryDir(ctx);
            soloadPath = new File(soloadPath, "libsyg_dynamic.so").getAbsolutePath();
        }
        DatabaseUtil.load(soloadPath);
    }

    /**
     * Returns false for a null or empty path without touching the file system.
     */
    public static boolean checkExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Scales by 1024 per unit, with one decimal from the "#.0" pattern. For example, 0 gives "0B",
     * 512 gives "512.0B", 1536 gives "1.5K" and 1048576 gives "1.0M".
     */
    public static String getFileSize(long size) {

        DecimalFormat formater = new DecimalFormat("#.0");
        if (size == 0L) {
            return "0B";
        } else if (size < 1024L) {
            return formater.format(size) + "B";
        } else if (size < 1024 * 1024L) {
            return formater.format(size / 1024.0) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            return formater.format(size / 1024.0 / 1024) + "M";
        } else {
            return formater.format(size / 1024.0 / 1024 / 1024) + "G";
        }

    }

    /**
     * Does nothing when the file is absent. The result of delete is not checked.
     */
    public static void deleteFile(String path, String filename) {
        File file = new File(path, filename);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Free bytes are the block size times the available blocks minus four reserved blocks. With
     * 4096-byte blocks and 1000 available, 4096 × 996 = 4079616 bytes are compared against size.
     */
    public static boolean checkSDCardFreeSize(Context ctx, long size) {
        File sdcard = StorageManager.getExternalStorageDirectory(ctx);
        StatFs statfs = new StatFs(sdcard.getPath());
        long nBlockSize = statfs.getBlockSizeLong();
        long nAvailableBlock = statfs.getAvailableBlocksLong() - 4;
        long nSDFreeSize = nBlockSize * nAvailableBlock;
        return nSDFreeSize >= size;
    }


    /**
     * 递归求取目录大小
     */
    public static long getFolderSize(File f) {
        // Adds file lengths recursively through subdirectories. If f cannot be listed, listFiles
        // returns null and the resulting exception is caught, so that directory contributes what
        // was summed so far, which is 0.
        long size = 0;
        try {
            File flist[] = f.listFiles();
            for (File file : flist) {
                if (file.isDirectory()) {
                    size = size + getFolderSize(file);
                } else {
                    size = size + file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Anything under 1024 bytes, including 0, returns "0M". Larger values use the first unit whose
     * value falls below 1024 and round half up to two places, so 1024 gives "1.00KB" and 1536
     * gives "1.50KB".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (size == 0) {
            return "0M";
        }
        if (kiloByte < 1) {
            return "0M";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Converting through Double.toString rounds the shortest decimal form of the double,
            // not its exact binary value.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * Reads the MediaStore DATA column, and when several rows exist the last row's path wins.
     * Returns null when the query gives no cursor or no row has that column. The returned File is
     * not checked for existence.
     */
    public static File uriToTempleFile(Context ctx, Uri uri) {
        Cursor cursor = ctx.getContentResolver().query(uri, null, null, null, null);
        String path = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }
        if (path == null) {
            return null;
        }

        File file = new File(path);
        return file;
    }

    /**
     * Builds <external root>/syg/logs/<channel id>/ and creates any missing directories. The
     * mkdirs result is not checked, so the writers test exists() before opening a file.
     */
    public static File getLogDir(Context ctx) {
        File logDir = new File(getSDRootDir(ctx), "/syg/logs/" + SygParamsConfig.getChannelId() + "/");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        return logDir;
    }

    /**
     * Prefixes the entry with a local timestamp and a pipe, in the form "yyyy-MM-dd
     * HH:mm:ss|info".
     */
    public static void logThread(Context ctx, String info) {
        long time = System.currentTimeMillis();
        String timeStr = TimeUtil.getTime(time, "yyyy-MM-dd HH:mm:ss");
        String log = String.format("%s|%s",
                timeStr, info);
        fileLog(ctx, log);
    }

    /**
     * Synchronized so that callers in this process append whole lines to dl.log one at a time.
     * Each entry ends with the platform line separator and is encoded as UTF-8.
     */
    private static synchronized void fileLog(Context ctx, String log) {
        OutputStream os = null;
        try {
            File dir = getLogDir(ctx);
            if (dir.exists()) {
                File logFile = new File(dir, "dl.log");
                os = new FileOutputStream(logFile, true);
                os.write(
                        String.format("%s%s", log,
                                System.getProperty("line.separator", "\n"))
                                .getBytes("utf-8"));
                os.flush();
            }
        } catch (IOException e) {
        } catch (Throwable t) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 保存系统异常到指定日志
     */
    public static void saveErrorLog(Context ctx, String info) {
        // The file is opened with append set to false, so error.log holds only the latest info
        // written.
        OutputStream os = null;
        try {
            File dir = getLogDir(ctx);
            if (dir.exists()) {
                File logFile = new File(dir, "error.log");
                os = new FileOutputStream(logFile, false);
                os.write(info.getBytes("utf-8"));
                os.flush();
            }
        } catch (IOException e) {
        } catch (Throwable t) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 获取系统异常日志
     */
    public static String getErrorLog(Context ctx) {
        // Returns null when no error log exists. The content comes back through readTextStream, so
        // its lines are joined without separators.
        File logFile = new File(getLogDir(ctx), "error.log");
        if (!logFile.exists()) {
            return null;
        }
        try {
            return readTextStream(new FileInputStream(
                    logFile), "utf-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取输入流文本信息
     */
    public static String readTextStream(InputStream is, String charset) {
        // Line breaks are lost because readLine strips them and nothing is added between lines.
        // Read errors are swallowed, and the text read so far is returned. Closing the reader also
        // closes the given stream.
        BufferedReader reader = null;
        StringBuilder buff = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(is, charset));

            String line = null;
            while ((line = reader.readLine()) != null) {
                buff.append(line);
            }
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return buff.toString();
    }
}
