/*
 * Response observer for the error screen whose handlers discard results: onError does nothing, and
 * onNext only casts the payload to BaseResultTO.
 */
package app.ui.callbacks;

import com.evledex.tos.BaseResultTO;
import com.evledex.uis.activities.ErrorActivity;

import app.net.ApiObserver;

public final class ErrorObserver extends ApiObserver {
    public ErrorObserver(ErrorActivity activity) {
        super(activity);
    }

    public void onError(Throwable paramThrowable) {
    }

    public void onNext(Object paramObject) {
        // The cast throws ClassCastException if the payload is of any other type.
        paramObject = (BaseResultTO) paramObject;
    }
}
