package app.login.prefetch;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import r0.PhoneInfoCallback;

/**
 * Core of one-key login: the app context, the phone-info callback and the carrier requests. No
 * carrier gateway is reachable here, so the requests send nothing; the timeout tasks scheduled
 * with them report the failure.
 */
public final class ShanYanCore {

    private static final ShanYanCore INSTANCE = new ShanYanCore();

    public Context context;
    public PhoneInfoCallback callback;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ShanYanCore() {
    }

    public static ShanYanCore getInstance() {
        return INSTANCE;
    }

    /** Starts a phone-info request on the core's thread. */
    public void requestPhoneInfo(long startTime, GetPhoneInfoListener listener, long deadline, int phase) {
        executor.execute(new PhoneInfoTask(this, phase, startTime, deadline - startTime, deadline, null));
    }

    public void retryPhoneInfo(String sessionId, long startTime, long timeoutMillis, long expireTime, int flag) {
    }

    /** The Unicom SDK is not here, so it never takes the request over. */
    public boolean requestCuccToken(String operator, long startTime, long timeoutMs, long deadline, int maxAttempts) {
        return false;
    }

    public void requestToken(long startTime, String operator, long timeoutMs, int maxAttempts) {
    }
}
