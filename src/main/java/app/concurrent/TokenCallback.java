package app.concurrent;

/**
 * A named marker value, compared by identity; the number is its kind.
 */
public final class TokenCallback {
    public final int kind;
    public final String symbol;

    public TokenCallback(int kind, String symbol) {
        this.kind = kind;
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
