package app.net;

import com.evledex.tos.ResponseTO;

/**
 * No ops type of subscriber. Do not care about body even it exists.
 */
public final class NoopSubscriberOne extends ApiObserver<ResponseTO> {

    public NoopSubscriberOne() {
        super(null);
    }

    @Override
    public void onNext(ResponseTO responseTO) {
    }

    @Override
    public void onError(Throwable e) {
    }
}
