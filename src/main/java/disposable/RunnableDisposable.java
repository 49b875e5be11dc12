/*
 * Fixes the referenced type to Runnable and adds a toString showing the disposed state and the
 * held action, which reads null after disposal.
 */
package disposable;

import functions.Functions;

/**
 * 释放时执行{@link functions.Functions.Actions.Action}的可释放对象
 *
 */
public final class RunnableDisposable extends ReferenceDisposable<Runnable> {
  private static final long serialVersionUID = -8219729196779211169L;

  public RunnableDisposable(Functions.Actions.Action value) {
    super(value);
  }

  @Override
  public String toString() {
    return "RunnableDisposable(disposed="
        + isDisposed()
        + ", "
        + String.valueOf(get())
        + ")";
  }
}
