package app.event;

/**
 * Posted (sticky) to ask the main screen to start a mini game.
 */
public final class MiniGameLaunchEvent {
    /** The app id of the mini game to start. */
    public final String appId;

    public MiniGameLaunchEvent(String appId) {
        this.appId = appId;
    }
}
