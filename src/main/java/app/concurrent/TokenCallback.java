package app.concurrent;

/**
 * A named marker value, compared by identity; the code tells markers apart in logs.
 */
public final class TokenCallback {
    public final int code;
    public final String name;

    public TokenCallback(int code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
