/*
 * Keeps per-task objects built by a Factory and keyed by task id. Each new object goes into the
 * single volatile current slot when it is empty, otherwise into a SparseArray. obtain always
 * creates, peek creates only when enabled is true, and take removes any match, building an
 * unstored one on a miss.
 */
package cache;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import download.breakpoint.BreakpointInfo;
import download.DownloadTask;

public final class CachePool<T extends CachePool.Poolable> {
  public CachePool(Factory<T> factory) {
    this.factory = factory;
  }

  public final SparseArray<T> entries = new SparseArray<>();
  public final Factory<T> factory;
  public volatile T current;
  /**
   * Null counts as false, so peek never creates unless this is explicitly true.
   */
  public Boolean enabled;

  @NonNull
  public final T obtain(@NonNull DownloadTask task, @Nullable BreakpointInfo info) {
    // Calling twice with the same id leaves the first object in current and puts the second into
    // entries.
    final T result = factory.create(task.id);
    synchronized (this) {
      if (current == null) {
        current = result;
      } else {
        entries.put(task.id, result);
      }
      if (info != null) {
        result.attach(info);
      }
      return result;
    }
  }

  @Nullable
  public final T peek(@NonNull DownloadTask task, @Nullable BreakpointInfo info) {
    final int id = task.id;
    T result;
    synchronized (this) {
      result = (current != null && current.getId() == id) ? current : null;
    }
    if (result == null) {
      result = entries.get(id);
    }

    if (result == null) {
      if (enabled != null && enabled) {
        result = obtain(task, info);
      }
    }
    return result;
  }

  @NonNull
  public final T take(@NonNull DownloadTask task, @Nullable BreakpointInfo info) {
    final int id = task.id;
    T result;
    synchronized (this) {
      if (current != null && current.getId() == id) {
        result = current;
        current = null;
      } else {
        result = entries.get(id);
        entries.remove(id);
      }
    }
    // Unlike peek, take never returns null: on a miss it builds a new object, attaches info if
    // given, and does not store it.
    if (result == null) {
      result = factory.create(id);
      if (info != null) {
        result.attach(info);
      }
    }
    return result;
  }

  public interface Factory<T extends Poolable> {
    T create(int id);
  }

  public interface Poolable {
    int getId();

    void attach(@NonNull BreakpointInfo info);
  }
}
