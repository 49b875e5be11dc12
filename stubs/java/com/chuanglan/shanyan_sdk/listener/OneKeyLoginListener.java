// Stand-in for ShanYan one-key login SDK (com.chuanglan.shanyan_sdk); not the real SDK.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
