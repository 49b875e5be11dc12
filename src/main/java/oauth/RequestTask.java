/*
 * Performs one OAuth API call. It builds the JSON body from the request object only when run, then
 * POSTs it as UTF-8 with a JSON content type through the registered RequestProxy. The outcome goes
 * to a RequestCallback.
 */
package oauth;

import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult;
import com.tencent.qqmini.sdk.launcher.core.proxy.RequestProxy;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public final class RequestTask implements Runnable {
    public final StringBuilder builder;
    public final net.Logger2 request;
    public final AsyncResult result;

    public RequestTask(StringBuilder sb, net.Logger2 logger2, AsyncResult asyncResult) {
        this.builder = sb;
        this.request = logger2;
        this.result = asyncResult;
    }

    @Override
    public final void run() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Content-Type", "application/json");
        ProxyManager.get(RequestProxy.class).request(this.builder.toString(), this.request.getRequestJsonString().getBytes(StandardCharsets.UTF_8), hashMap, "POST", 60, new RequestCallback(this));
    }
}
