package app.bramelio.log;

import app.bramelio.api.ApiResult;

/**
 * Callback of one pay-plugin request: onSuccess or onError with the response, onFailure when no
 * response came, and onComplete at the end.
 */
public abstract class Logger2 {

    public abstract void onSuccess(ApiResult result);

    public abstract void onError(ApiResult result);

    public abstract void onFailure();

    public abstract void onComplete();
}
