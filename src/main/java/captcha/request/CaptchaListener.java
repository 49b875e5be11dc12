/*
 * Abstract Observer whose update ignores Observable notifications. Events reach subclasses only
 * through direct calls to the four hooks; EventBroadcaster calls onProgress.
 */
package captcha.request;

import java.util.Observable;
import java.util.Observer;

/**
 * 事件监听
 */
public abstract class CaptchaListener implements Observer {
    @Override
    public void update(Observable observable, Object data) {
        // not to do
    }

    /**
     * 捕获请求状态
     */
    public abstract void onBegin();

    /**
     * 捕获请求进行过程
     */
    public abstract void onProgress(String task, String detail);

    /**
     * 捕获请求结束
     */
    public abstract void onFinish();

    /**
     * 捕获请求错误，参数为错误相关信息
     */
    public abstract void onError(String error);
}
