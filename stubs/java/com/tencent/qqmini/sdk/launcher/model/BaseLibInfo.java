// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.model;

import org.json.JSONObject;

/** The game base library: where to download it, its version and size. */
public class BaseLibInfo {
    public String baseLibUrl;
    public String baseLibKey;
    public String baseLibVersion;
    public String baseLibDesc;
    public int baseLibType;

    /** Reads {"key1": url, "key2": key, "key3": version, "key4": {desc}, "key5": type}. */
    public static BaseLibInfo fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        BaseLibInfo info = new BaseLibInfo();
        info.baseLibUrl = json.optString("key1");
        info.baseLibKey = json.optString("key2");
        info.baseLibVersion = json.optString("key3");
        info.baseLibDesc = json.optString("key4");
        info.baseLibType = json.optInt("key5");
        return info;
    }
}
