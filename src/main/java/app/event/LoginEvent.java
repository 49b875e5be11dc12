package app.event;

/**
 * Posted by a tap on a preview image; the detail page closes its preview dialog on it.
 */
public final class LoginEvent {
}
