package com.evledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evledex.tos.ResponseTO;
import com.evledex.tos.UserDetailTo;

import java.util.concurrent.atomic.AtomicReference;

import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Requests go through the app's own stack (ApiClient, RequestInterceptor, SignInterceptor, the
 * native encryption) to the stand-in server, and the answers land in the app's beans.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStackTest {

    /** Before SygApp first loads the classes that fix their base URL. */
    @BeforeClass
    public static void startServer() {
        StandIns.server();
    }

    /** Runs the request and idles the paused main looper until the observer got an answer. */
    private static <T> void await(AtomicReference<T> result, AtomicReference<Throwable> error) throws Exception {
        for (int i = 0; i < 200 && result.get() == null && error.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void envelopeErrorReachesObserver() throws Exception {
        AtomicReference<ResponseTO<UserDetailTo>> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // no user is logged in: the HEAD carries no accessToken
        RequestHelper.request(ApiClient.getServiceB().getUserDetail(10, 1), new ApiObserver<ResponseTO<UserDetailTo>>(this) {
            @Override
            public void onNext(ResponseTO<UserDetailTo> response) {
                result.set(response);
            }

            @Override
            public void onError(Throwable e) {
                error.set(e);
            }
        });
        await(result, error);

        assertNull(error.get());
        assertNotNull(result.get());
        assertFalse(result.get().success());
        assertEquals(2002, result.get().getCode());
        assertNull(result.get().getData());
    }
}
