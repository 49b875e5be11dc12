package app.factory;

/**
 * Makes a new, empty collection.
 */
public interface DequeFactory {
    Object create();
}
