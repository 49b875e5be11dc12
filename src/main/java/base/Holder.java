package base;

/**
 * Base of the lazy value holders in lazy.holder; T is the held value's type.
 */
public abstract class Holder<T> {
}
