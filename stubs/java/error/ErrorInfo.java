// Stand-in for the mini-game SDK's launch error info; not the real SDK.
package error;

/** A launch error's code and its message (a format string for some codes). */
public final class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
