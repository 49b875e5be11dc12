package app.bramelio.api;

import java.util.HashMap;

/**
 * Response of a pay-plugin request: the data map on success, the error code, message and detail
 * on failure.
 */
public class ApiResult {
    public HashMap data;
    public String errorCode;
    public String errorMsg;
    public String errorDetail;
}
