package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件相关工具
 */
public final class FileUtils {
  /**
   * Background executor for file work such as deleting installed packages.
   */
  public static final ExecutorService executor = Executors.newSingleThreadExecutor();

  private FileUtils() {
  }

  /**
   * Example: 512 gives "512.0B", 1536 gives "1.5K".
   */
  public static String formatSize(long size) {
    DecimalFormat formater = new DecimalFormat("#.0");
    if (size == 0L) {
      return "0B";
    } else if (size < 1024L) {
      return formater.format(size) + "B";
    } else if (size < 1024 * 1024L) {
      return formater.format(size / 1024.0) + "K";
    } else if (size < 1024 * 1024 * 1024L) {
      return formater.format(size / 1024.0 / 1024) + "M";
    } else {
      return formater.format(size / 1024.0 / 1024 / 1024) + "G";
    }
  }

  public static String formatFileSize(long size) {
    return formatSize(size);
  }

  /**
   * Four blocks are held back from the free count.
   */
  public static boolean hasEnoughSpace(Context context, long size) {
    File dir = context.getExternalFilesDir(null);
    if (dir == null) {
      dir = context.getFilesDir();
    }
    StatFs statfs = new StatFs(dir.getPath());
    long free = statfs.getBlockSizeLong() * (statfs.getAvailableBlocksLong() - 4);
    return free >= size;
  }

  /**
   * The media file behind a content uri, or null when the uri has no file path.
   */
  public static File getFileFromUri(Context context, Uri uri) {
    if ("file".equals(uri.getScheme())) {
      return new File(uri.getPath());
    }
    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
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
    return path == null ? null : new File(path);
  }

  /**
   * Lines are joined with no separator. On error the text read so far is returned.
   */
  public static String readStream(InputStream is, String charset) {
    StringBuilder buff = new StringBuilder();
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new InputStreamReader(is, charset));
      String line;
      while ((line = reader.readLine()) != null) {
        buff.append(line);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (reader != null) {
          reader.close();
        } else {
          is.close();
        }
      } catch (Exception ignored) {
      }
    }
    return buff.toString();
  }

  public static File getLogDir(Context context) {
    File root = context.getExternalFilesDir(null);
    if (root == null) {
      root = context.getFilesDir();
    }
    File logDir = new File(root, "syg/logs");
    if (!logDir.exists()) {
      logDir.mkdirs();
    }
    return logDir;
  }

  /**
   * Appends one time-stamped entry to crash.log in the log folder; errors are swallowed.
   */
  public static synchronized void writeLog(Context context, String info) {
    if (info == null) {
      return;
    }
    OutputStream os = null;
    try {
      File dir = getLogDir(context);
      if (dir.exists()) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        os = new FileOutputStream(new File(dir, "crash.log"), true);
        os.write((time + "|" + info + System.getProperty("line.separator", "\n")).getBytes("utf-8"));
        os.flush();
      }
    } catch (Throwable ignored) {
    } finally {
      if (os != null) {
        try {
          os.close();
        } catch (Exception ignored) {
        }
      }
    }
  }
}
