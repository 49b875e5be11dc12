package app.event;

/**
 * Posted after the current account has logged out.
 */
public final class LogoutEvent {
}
