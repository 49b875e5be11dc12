/*
 * Collects Disposables in a DisposableSet created lazily on the first add, and disposes them
 * together once. The volatile disposed flag is checked before and again inside the lock, so calls
 * after disposal skip locking. Afterwards add disposes its argument and returns false, while
 * delete and remove return false. dispose runs each member outside the lock and gathers failures,
 * rethrowing a single one wrapped or several as a CompositeException.
 */
package disposable;

import container.DisposableContainer;
import db.Logger2;
import exceptions.CompositeException;
import helpers.DisposableSet;
import helpers.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {

  private DisposableSet<Disposable> entries;
  private volatile boolean disposed;

  @Override
  public boolean remove(Disposable disposable) {
    // Disposes only when delete found and unlinked the entry, so a disposable absent from the set
    // is left alone.
    if (delete(disposable)) {
      disposable.dispose();
      return true;
    }
    return false;
  }

  @Override
  public boolean isDisposed() {
    return disposed;
  }

  @Override
  public boolean add(Disposable disposable) {
    if (!disposed) {
      synchronized (this) {
        if (!disposed) {
          DisposableSet<Disposable> entries = this.entries;
          if (entries == null) {
            entries = new DisposableSet<>();
            this.entries = entries;
          }
          entries.add(disposable);
          return true;
        }
      }
    }
    // Reached only once disposed; the argument is disposed at once rather than kept.
    disposable.dispose();
    return false;
  }

  @Override
  public void dispose() {
    if (disposed) return;
    DisposableSet<Disposable> entries;
    synchronized (this) {
      if (disposed) return;
      disposed = true;
      entries = this.entries;
      this.entries = null;
    }
    if (entries == null) return;

    // keys is the raw slot table, so empty slots hold null and the instanceof test skips them.
    final Object[] array = entries.keys;
    List<Throwable> list = null;
    for (final Object object : array) {
      if (object instanceof Disposable) {
        try {
          ((Disposable) object).dispose();
        } catch (Throwable t) {
          Logger2.v(t);
          if (list == null) {
            list = new ArrayList<>();
          }
          list.add(t);
        }
      }
    }

    if (list != null) {
      if (list.size() == 1) {
        throw ExceptionHelper.wrap(list.get(0));
      }
      throw new CompositeException(list);
    }
  }

  @Override
  public boolean delete(Disposable disposable) {
    // Null is rejected before the disposed check, so this throws even after disposal.
    if (disposable == null) throw new NullPointerException("disposables is null");
    if (disposed) return false;

    synchronized (this) {
      if (disposed) return false;
      DisposableSet<Disposable> entries = this.entries;
      if (entries != null) {
        // 开放寻址查找，找到则移除（不释放）
        Object[] keys = entries.keys;
        int mask = entries.mask;
        // Probing finds entries only if this hash and step match the ones DisposableSet used when
        // inserting.
        int hash = disposable.hashCode() * -1640531527;
        int pos = (hash ^ hash >>> 16) & mask;
        Object current = keys[pos];
        if (current != null) {
          if (current.equals(disposable)) {
            entries.removeEntry(pos, mask, keys);
            return true;
          }
          while (true) {
            // Linear probing steps to the next slot, wrapping through the mask, and a null slot
            // ends the search.
            pos = pos + 1 & mask;
            current = keys[pos];
            if (current == null) {
              return false;
            }
            if (current.equals(disposable)) {
              entries.removeEntry(pos, mask, keys);
              return true;
            }
          }
        }
      }
      return false;
    }
  }
}
