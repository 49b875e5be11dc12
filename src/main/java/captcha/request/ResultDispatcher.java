/*
 * Runnable carrying a fixed result code, message and data. When run, it passes them to the
 * callback held inside the given CallbackWrapper and prints any exception that callback throws
 * instead of rethrowing it.
 */
package captcha.request;

public final class ResultDispatcher<T> implements Runnable {

    public final CallbackWrapper target;

    public final int code;

    public final String message;

    public final T data;

    public ResultDispatcher(CallbackWrapper target, int code, String message, T data) {
        this.target = target;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            target.callback.onResult(code, message, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
