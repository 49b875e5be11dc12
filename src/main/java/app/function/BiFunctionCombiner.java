package app.function;

/**
 * Combines two values into one.
 */
public interface BiFunctionCombiner {
    Object apply(Object first, Object second);
}
