package app.login.prefetch;

/**
 * One carrier authorisation: the callback gets the access code the carrier gave, or the failure.
 */
public final class AuthManager {

    public final AuthCallback callback;

    public AuthManager(AuthCallback callback) {
        this.callback = callback;
    }

    /** Hands the carrier's access code on to the owner's callback. */
    public static void handleAccessCode(AuthManager owner, String operator, String accessCode, String extra,
                                        String appId, long startTime, long timeoutMillis, long taskId) {
        owner.callback.authSucceeded(operator, accessCode, extra, appId, startTime, timeoutMillis, taskId);
    }

    public interface AuthCallback {
        void authSucceeded(String operator, String accessCode, String extra, String appId,
                           long startTime, long timeoutMillis, long taskId);

        void authFailed(int code, int innerCode, String msg, String innerDesc, int operatorType,
                        String operator, long startTime, long timeoutMillis, long taskId);
    }
}
