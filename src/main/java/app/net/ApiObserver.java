package app.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one request. The owner (an activity, fragment, context, or null) is the key under
 * which RequestHelper files the request, so that RequestHelper.cancel(owner) can dispose it.
 */
public abstract class ApiObserver<T> implements Observer<T> {
    public final Object owner;
    public Disposable disposable;

    public ApiObserver(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public abstract void onNext(T t);

    @Override
    public abstract void onError(Throwable e);

    @Override
    public void onComplete() {
    }

    public Disposable getDisposable() {
        return disposable;
    }

    /** Stops delivery of this request's result. */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
