/*
 * Final holder with identical type arguments that passes its token to the AbstractHolder
 * constructor.
 */
package lazy.holder;

public final class ConcreteHolder<T> extends AbstractHolder<T, T> {
  public ConcreteHolder(ValueToken token) {
    super(token);
  }
}
