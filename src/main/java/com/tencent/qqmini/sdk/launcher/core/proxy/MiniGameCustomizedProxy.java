package com.tencent.qqmini.sdk.launcher.core.proxy;

import org.json.JSONObject;

/**
 * 小游戏自定义代理
 */
public interface MiniGameCustomizedProxy {

    /**
     * 自定义消息接口,用于和小游戏自定义通信
     *
     * @param data 消息内容，json格式
     */
    void onCustomMessage(JSONObject data, AsyncResult asyncResult);

    /**
     * @return 获取launch的时候加入的自定义数据
     */
    String getLaunchCustomData();
}
