/*
 * Lazily creates one shared Gson instance, using double-checked locking in getGson.
 */
package app.util;

/**
 * 解析器
 */
public final class GsonHolder {

  /**
   * Null until the first getGson call.
   */
  public static com.google.gson.Gson instance;

  public static com.google.gson.Gson getGson() {
    if (instance == null) {
      synchronized (GsonHolder.class) {
        if (instance == null) {
          instance = new com.google.gson.Gson();
        }
      }
    }
    return instance;
  }
}
