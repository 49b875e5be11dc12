// Stand-in for Baidu OCPC action SDK (com.baidu.mobads.action); not the real SDK.
package com.baidu.mobads.action;

import org.json.JSONObject;

/** Conversion events for Baidu ads. The stand-in sends nothing anywhere. */
public class BaiduAction {

    public static void logAction(String type) {
    }

    public static void logAction(String type, JSONObject params) {
    }
}
