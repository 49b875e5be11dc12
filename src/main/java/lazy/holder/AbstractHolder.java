/*
 * Generic Holder base whose constructor takes a ValueToken but keeps nothing from it.
 */
package lazy.holder;

import base.Holder;

public abstract class AbstractHolder<T, R> extends Holder<R> {
  public AbstractHolder(ValueToken token) {}
}
