package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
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
}
