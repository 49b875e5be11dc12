// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.proxy;

import java.util.List;
import java.util.Map;

/** HTTP requests of the SDK, carried out by the host. */
public abstract class RequestProxy {
    public interface RequestListener {
        void onRequestFailed(int code, String msg);

        void onRequestHeadersReceived(int code, Map<String, List<String>> headers);

        void onRequestSucceed(int code, byte[] body, Map<String, List<String>> headers);
    }

    public abstract boolean request(String url, byte[] body, Map<String, String> headers, String method, int timeoutSeconds,
                                    RequestListener listener);
}
