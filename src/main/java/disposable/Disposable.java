package disposable;

/**
 * Implementations in this package ignore repeated dispose() calls.
 */
public interface Disposable {

  /**
   * 释放资源
   */
  void dispose();

  /**
   * 是否已被释放
   *
   * @return true 已释放
   */
  boolean isDisposed();
}
