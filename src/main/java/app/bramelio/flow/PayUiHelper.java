package app.bramelio.flow;

/**
 * Pay UI callbacks: the flow ends as failed or cancelled. reset() clears the channel screen state
 * after a channel could not be opened or the flow ended.
 */
public abstract class PayUiHelper {

    /** Whether a channel's pay screen is open. */
    protected static boolean channelOpen;

    public static void reset() {
        channelOpen = false;
    }

    public abstract void fail();

    public abstract void cancel();
}
