package app.util;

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
}
