package app.factory;

/**
 * Makes a new, empty collection each time it is called.
 */
public interface DequeFactory {
    Object create();
}
