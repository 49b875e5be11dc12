package app.tasks;

import com.bramelio.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity;

/**
 * Floating progress view of the WeChat pay notify page; the tasks reach the page through it.
 */
public final class FloatView {
    public WeChatNotifyActivity activity;
}
