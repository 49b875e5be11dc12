/*
 * Stores the action in an AtomicReference, and dispose swaps it to null with getAndSet, so the
 * action runs at most once even under concurrent calls; a null reference means disposed.
 */
package disposable;

import java.util.concurrent.atomic.AtomicReference;

import functions.Functions;

public abstract class ReferenceDisposable<T> extends AtomicReference<T> implements Disposable {
  private static final long serialVersionUID = 6537757548749041217L;

  public ReferenceDisposable(Functions.Actions.Action value) {
    super((T) value);
  }

  @Override
  public final boolean isDisposed() {
    return get() == null;
  }

  @Override
  public final void dispose() {
    if (get() == null) {
      return;
    }
    final T r = getAndSet(null);
    if (r != null) {
      ((Runnable) r).run();
    }
  }
}
