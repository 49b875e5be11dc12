/*
 * Starts requests from the main thread. It wraps the caller's callback in a new CallbackWrapper
 * and submits a RequestTask to the shared thread pool, where the request actually runs.
 */
package captcha.request;

import android.os.Looper;

import java.util.ArrayList;

import captcha.util.ThreadPoolManager;

/**
 * 构建请求任务并提交到线程池
 */
public final class RequestLauncher {

    public static final ArrayList<String> pendingRequests = new ArrayList<>();

    public <D> void launch(BaseRequest request, CallbackWrapper<D> callback) {
        // Throws when called from any thread but the main looper thread, including threads with no
        // looper, where myLooper returns null.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("This thread(non_ui) forbids invoke.");
        } else {
            submit(request, new CallbackWrapper<D>(callback));
        }
    }

    private void submit(BaseRequest request, CallbackWrapper callback) {
        RequestTask task = new RequestTask(this, request, callback);
        ThreadPoolManager.getInstance().execute(task);
    }
}
