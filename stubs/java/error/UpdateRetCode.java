// Stand-in for the mini-game SDK's base-library update result codes; not the real SDK.
package error;

/** Answers of a base-library update check other than 0 (updated). */
public enum UpdateRetCode {
    RET_CODE_NO_UPDATE(1, "base library not updated, the current one is kept");

    public final ErrorInfo info;

    UpdateRetCode(int code, String message) {
        this.info = new ErrorInfo(code, message);
    }
}
