package app.api;

import app.config.RequestConfig;
import app.payment.ApiRequestBase;
import app.result.ApiResult;
import ui.dialog.LoadingDialog;

/**
 * A request run by RequestTask: its result goes to callback. In mode 0 the callback may be
 * missing; every other mode needs one.
 */
public abstract class ApiRequest extends ApiRequestBase {
    public int mode;
    public Callback callback;

    public ApiRequest(RequestConfig config, LoadingDialog listener) {
        super(config, listener);
    }

    /** Receives the result of a request. */
    public interface Callback {
        void onResult(ApiResult result);
    }
}
