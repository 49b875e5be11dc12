// Stand-in for the mini-game SDK launcher's error table; not the real SDK.
package error;

/** Errors the app-info loading screen answers on the launch receiver. */
public enum ErrorCode {
    ERR_QUERY_INFO_PARAMS_INVALID(-1001, "neither appid nor link given"),
    ERR_PROXY_NOT_INIT(-1002, "ChannelProxy not registered"),
    ERR_RSP_RESULT_IS_NULL(-1003, "app info response is null"),
    ERR_INFO_REQUEST_ERROR(-1004, "app info request failed: %d %s"),
    ERR_CACHE_INFO_NULL(-1005, "cached app info is empty: %s"),
    ERR_INFO_INVALID(-1006, "app info lacks appId or downloadUrl"),
    ERR_START_EXCEPTION(-1007, "start failed: %s");

    public final ErrorInfo info;

    ErrorCode(int code, String message) {
        this.info = new ErrorInfo(code, message);
    }
}
