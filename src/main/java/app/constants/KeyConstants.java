package app.constants;

/**
 * Keys of the pay plugin's encrypted requests and replies. The real values come with the pay
 * provider's account and are not part of the project.
 */
public final class KeyConstants {
    public static final String requestKey = "YOUR_PAY_REQUEST_KEY";
    public static final String responseKey = "YOUR_PAY_RESPONSE_KEY";

    private KeyConstants() {
    }
}
