package app.event;

/**
 * Posted (sticky) to ask the main screen to start a mini game.
 */
public final class MiniGameLaunchEvent {
}
