/*
 * Reasons a load can fail. Each one pairs a negative code with a short message, and toString
 * prints both.
 */
package app.drawable;

public enum DrawableLoadError {

    PARAMS_ERROR(-100, "invalid params."),
    REQUEST_ERROR(-102, "request url failed"),
    DOWNLOAD_ERROR(-103, "download from net failed"),
    LOCAL_PATH_ERROR(-104, "read from local path failed."),
    CREATE_ERROR(-105, "create drawable failed.");

    DrawableLoadError(int errorCode, String errorMsg) {
        this.mErrorCode = errorCode;
        this.mErrorMessage = errorMsg;
    }

    /**
     * The public final fields are set once per constant, so listeners can read the code and
     * message directly.
     */
    public final int mErrorCode;
    public final String mErrorMessage;

    @Override
    public String toString() {
        return "DrawableLoadError{" +
                "mErrorCode=" + mErrorCode +
                ", mErrorMessage='" + mErrorMessage + '\'' +
                '}';
    }
}
