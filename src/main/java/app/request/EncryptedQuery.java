/*
 * Forwards its first argument unchanged to the inherited send, paired with the request key from
 * KeyConstants.
 */
package app.request;

import app.constants.KeyConstants;
import app.task.RequestTask;

public final class EncryptedQuery extends BaseRequest {
    public EncryptedQuery(RequestTask requestTask) {
        super(requestTask);
    }

    @Override
    public final String buildPayload(String... strArr) {
        return send(KeyConstants.requestKey, strArr[0]);
    }
}
