package app.login.prefetch;

/**
 * Asks the carrier for the masked phone number. No carrier gateway is reachable here: nothing is
 * sent, and the delayed task PhoneInfoTask schedules first reports the failure.
 */
public final class PhoneInfoRequester {

    private static final PhoneInfoRequester INSTANCE = new PhoneInfoRequester();

    private PhoneInfoRequester() {
    }

    public static PhoneInfoRequester getInstance() {
        return INSTANCE;
    }

    public void request(int flag, long startTime, long timeoutMillis) {
    }
}
