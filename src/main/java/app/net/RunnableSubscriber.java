/*
 * Runs one callback when a ResponseTO request finishes, whether it succeeds or fails.
 */
package app.net;

import com.evledex.tos.ResponseTO;

import app.ui.callbacks.MainActionTask;

public final class RunnableSubscriber extends ApiObserver<ResponseTO> {
    /**
     * Typed as Runnable; the constructor's MainActionTask argument must be a Runnable for the
     * assignment to compile.
     */
    public final Runnable callback;

    public RunnableSubscriber(MainActionTask callback, Object activity) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onNext(ResponseTO responseTO) {
        callback.run();
    }

    @Override
    public void onError(Throwable e) {
        callback.run();
    }
}
