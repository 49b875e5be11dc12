/*
 * Header provider that returns one static shared map and logs its size, so headers put into
 * HeaderProxy.headers reach every later getHeaders call.
 */
package media.proxy;

import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.util.HashMap;

import cache.HeaderProvider;

public final class HeaderProxy implements HeaderProvider {

    public static final HashMap<String, String> headers = new HashMap<>();

    @Override
    public final HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = HeaderProxy.headers;
        Debuger.printfLog("****** proxy addHeaders ****** " + headers.size());
        return headers;
    }
}
