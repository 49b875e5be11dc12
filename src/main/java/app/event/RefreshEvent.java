package app.event;

/**
 * Posted (sticky) to ask the main screen to show the mini-game tab.
 */
public final class RefreshEvent {
}
