package app.event;

/**
 * Posted to ask the main screen to check for an app update.
 */
public final class UpdateEvent {
}
