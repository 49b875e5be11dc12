/*
 * Builds a request whose payload is the first argument, sent through the base class's send with
 * the shared request key.
 */
package app.request;

import app.constants.KeyConstants;
import app.task.RequestTask;

public final class EncodedRequest extends BaseRequest {
    public EncodedRequest(RequestTask requestTask) {
        super(requestTask);
    }

    @Override
    public final String buildPayload(String... strArr) {
        return send(KeyConstants.requestKey, strArr[0]);
    }
}
