package app.event;

/**
 * Posted after a QQ or WeChat account has been bound; subscribers reload the user state.
 */
public final class BindEvent {
}
