package app.login.prefetch;

import android.content.Context;

/**
 * What a token fetch runs against: the context and the callback that gets the token or the
 * failure.
 */
public final class AuthTaskHost {

    public final Context context;
    public final TokenCallback callback;

    public AuthTaskHost(Context context, TokenCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Hands a token already held on to the callback. */
    public void deliverToken(long startTime, long timeoutMs, long deadline, String token) {
        callback.getTokenSuccess(1000, token, startTime, timeoutMs, deadline);
    }

    /**
     * Leaves the answer to the carrier request already sent: it reaches the callback, or its
     * timeout does.
     */
    public void fallback(long startTime, long timeoutMs, long deadline, String operator) {
    }

    public interface TokenCallback {
        void getTokenSuccess(int code, String token, long startTime, long timeoutMs, long deadline);

        void getTokenFailed(int code, int innerCode, String msg, String innerDesc, String operator,
                            long startTime, long timeoutMs, long deadline);
    }
}
