/*
 * Receives a request's final result code, message and parsed data in one call.
 */
package captcha.request;

public interface ResultCallback<T> {

    void onResult(int resultCode, String message, T response);

}
