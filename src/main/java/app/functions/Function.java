package app.functions;

/**
 * Maps one value to another.
 */
public interface Function {
    Object apply(Object value);
}
