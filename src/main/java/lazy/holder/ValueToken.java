/*
 * Empty final Holder subclass, taken as the constructor argument by this package's holders.
 */
package lazy.holder;

import base.Holder;

public final class ValueToken<T> extends Holder<T> {}
