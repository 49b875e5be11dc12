// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.minigame.opensdk.proxy;

import org.json.JSONObject;

public interface IWXRequestListener {
    void onRequestFailed(int code, String errorMsg);

    void onRequestSucceed(JSONObject result);
}
