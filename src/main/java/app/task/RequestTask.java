/*
 * Runs an API request on a background thread through a RequestExecutor, showing a loading dialog
 * first and delivering the ApiResult to the request's callback. Progress strings sent with
 * publishMessage are posted to the main looper, where a PendantAdRunnable writes the first one
 * onto the dialog. The executor is only created when the shared AppHelper.counts entry for
 * resultCode is 1.
 */
package app.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;


import app.api.ApiRequest;
import app.config.AppHelper;
import app.executor.RequestExecutor;
import app.payment.ApiRequestBase;
import app.pay.model.FunCode;
import app.result.ApiResult;
import ui.dialog.LoadingDialog;

public final class RequestTask extends AsyncTask {
    public ApiRequestBase request = null;

    /**
     * Always 1, so it selects counts index 0 and is also the code stamped on results with an
     * unknown funcode.
     */
    public final int resultCode;

    public final FunCode funcode;

    public LoadingDialog dialogHelper = null;

    public RequestExecutor executor = null;

    public RequestTask(ApiRequestBase param, FunCode code, LoadingDialog helper) {
        this.request = param;
        this.resultCode = 1;
        this.funcode = code;
        this.dialogHelper = helper;

        // The lookup table is built once and shared by all tasks.
        if (AppHelper.counts == null) {
            AppHelper.counts = new int[1];
            try {
                AppHelper.counts[0] = 1;
            } catch (NoSuchFieldError e) {
            }
        }

        // resultCode is 1, so index 0 is read; a table created here holds 1 there, while an
        // existing table holding another value leaves executor null.
        switch (AppHelper.counts[this.resultCode - 1]) {
            default:
                break;
            case 1:
                this.executor = new RequestExecutor(this);
                break;
        }
    }

    /**
     * Wraps one string so onProgressUpdate receives it on the main thread.
     */
    public final void publishMessage(String str) {
        publishProgress(new String[]{str});
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        String[] arr = (String[]) objArr;

        return this.executor.execute(this.funcode, arr);
    }

    @Override
    public final void onPostExecute(Object object) {
        ApiResult result = (ApiResult) object;
        super.onPostExecute(result);

        // Results that have no funcode of their own are given this task's code and funcode.
        if (result.funCode == FunCode.UNKNOWN_FUNCODE) {
            result.code = this.resultCode;
            result.funCode = this.funcode;
        }

        ApiRequest apiRequest = (ApiRequest) this.request;
        switch (apiRequest.mode) {
            default:
                apiRequest.callback.onResult(result);
                break;
            // Only mode 0 tolerates a missing callback; other modes call it directly.
            case 0:
                if (apiRequest.callback != null) {
                    apiRequest.callback.onResult(result);
                }
                break;
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        if (this.dialogHelper != null) {
            // A dialog that is already showing is left as is rather than shown again.
            if ((this.dialogHelper.dialog != null) && (this.dialogHelper.dialog.isShowing())) {
                return;
            }
            this.dialogHelper.show();
        }
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        String[] strArr = (String[]) objArr;

        if (this.dialogHelper != null) {
            // Posted to the main looper so the dialog text always changes on the UI thread.
            new Handler(Looper.getMainLooper()).post(new PendantAdRunnable(this, strArr));
        }

        super.onProgressUpdate(objArr);
    }
}
