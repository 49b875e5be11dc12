package app.constants;

/**
 * The pay plugin's app key, used to encrypt requests and verify reply signatures. The real value
 * comes with the pay provider's account and is not part of the project.
 */
public final class RequestConstants {
    public static final String appKey = "YOUR_PAY_APP_KEY";

    private RequestConstants() {
    }
}
