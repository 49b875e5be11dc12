package app.executor;

import app.pay.model.FunCode;
import app.request.BaseRequest;
import app.request.EncodedRequest;
import app.request.EncryptedQuery;
import app.request.SignedRequest;
import app.result.ApiResult;
import app.task.RequestTask;

/**
 * Runs one pay request for a RequestTask: SK001 goes through the signed request, the two result
 * queries through the encrypted query, every other function code through the encoded request.
 */
public final class RequestExecutor {
    public final RequestTask task;

    public RequestExecutor(RequestTask task) {
        this.task = task;
    }

    public ApiResult execute(FunCode funCode, String[] args) {
        BaseRequest request;
        switch (funCode) {
            case SK001:
                request = new SignedRequest(task);
                break;
            case QUERY_SK001_RESULT:
            case QUERY_TRADE_RESULT:
                request = new EncryptedQuery(task);
                break;
            default:
                request = new EncodedRequest(task);
                break;
        }
        return request.request(args);
    }
}
