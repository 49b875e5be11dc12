package app.security;

/**
 * The signing salt of the app, read once from the native cipher and kept for later calls.
 */
public final class SignCache {
    public static String signSalt;

    private SignCache() {
    }
}
