package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Root of the shared storage, where the old SDK kept its files.
 */
public final class AppDirUtil {
  private AppDirUtil() {
  }

  /**
   * Falls back to the app's own files folder when shared storage is not mounted.
   */
  public static File getAppDir(Context context) {
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      return Environment.getExternalStorageDirectory();
    }
    return context.getFilesDir();
  }
}
