package app.request;

import android.os.AsyncTask;

import java.util.HashMap;

import app.pay.model.FunCode;
import app.payment.ApiRequestBase;

/**
 * The payment request being worked on, and the running task of each function code.
 */
public final class TaskManager {
    public static final HashMap<FunCode, AsyncTask> runningTasks = new HashMap<>();

    public ApiRequestBase currentRequest;
}
