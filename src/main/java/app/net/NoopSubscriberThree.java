/*
 * Subscribes to a ResponseTO stream and silently discards both the result and any error.
 */
package app.net;

import com.evledex.tos.ResponseTO;

public final class NoopSubscriberThree extends ApiObserver<ResponseTO> {
    public NoopSubscriberThree() {
        super(null);
    }

    @Override
    public void onNext(ResponseTO responseTO) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
