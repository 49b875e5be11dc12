/*
 * Base for payment API requests that share one TaskManager and one PermissionCallback taken from
 * their holders. Constructing an instance records it as the task manager's current request.
 * queryOrder then builds an order-status query as JSON, runs it on a RequestTask tied to that
 * current request and records the task under its FunCode.
 */
package app.payment;

import android.os.AsyncTask;

import app.config.RequestConfig;

import app.minigame.MiniGameHelper;

import app.pay.model.FunCode;

import app.request.TaskManager;
import app.request.TaskManagerHolder;

import app.signing.PermissionCallback;
import app.signing.PermissionCallbackHolder;

import app.task.RequestTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ui.dialog.LoadingDialog;

public abstract class ApiRequestBase {

    public LoadingDialog listener = null;
    public RequestConfig config = null;
    public PermissionCallback paramFactory = null;
    public TaskManager taskManager = null;

    public ApiRequestBase(final RequestConfig config, final LoadingDialog listener) {
        this.config = config;
        this.listener = listener;
        this.taskManager = TaskManagerHolder.instance;
        this.paramFactory = PermissionCallbackHolder.instance;
        // Each new instance replaces the previous current request; both holders must be set before
        // any instance is built, or this line fails on a null taskManager.
        this.taskManager.currentRequest = this;
    }

    /**
     * Adds one entry and reports whether it did: with builderIsKey the builder text becomes a key
     * with an empty value, otherwise key maps to the builder text. Empty text or key adds nothing;
     * for example, builder "a", key "" and builderIsKey false returns false.
     */
    public static boolean appendNonEmpty(final StringBuilder builder, final boolean builderIsKey, final String key, final HashMap params) {
        if (builderIsKey) {
            final String text = builder.toString();
            if (text.length() == 0) {
                return false;
            }
            params.put(text, "");
        } else {
            if (key.length() == 0) {
                return false;
            }
            params.put(key, builder.toString());
        }
        return true;
    }

    public void queryOrder(final String appId, final String orderNo) {
        final FunCode query_SK001_RESULT = FunCode.QUERY_SK001_RESULT;
        final JSONObject params = new JSONObject();
        try {
            params.put("funcode", query_SK001_RESULT.code);
            params.put("version", "1.0");
            params.put("appId", appId);
            params.put("mhtOrderNo", orderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String requestJson = params.toString();
        MiniGameHelper.logDebug("发送的原文:" + requestJson);
        final TaskManager manager = this.taskManager;
        // The task is tied to manager.currentRequest, the most recently constructed request, which
        // need not be this object.
        final AsyncTask task = new RequestTask(manager.currentRequest, query_SK001_RESULT, null);
        task.execute(new String[]{requestJson});
        TaskManager.runningTasks.put(query_SK001_RESULT, task);
    }
}
