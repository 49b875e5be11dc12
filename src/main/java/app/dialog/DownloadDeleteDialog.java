/*
 * Confirmation dialog for deleting an entry from the download manager list. Confirming deletes the
 * task through DownloadManager and unregisters the activity's callback. It then posts a
 * CodeMessage of type 1 carrying the task key on the EventBus, and removes the row from the
 * activity's list and adapter. The callback field must be set beforehand, or confirm only
 * dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.common.CommonUtil2;
import app.event.CodeMessage;
import app.ui.callbacks.DownloadTaskCallback;

import com.dorrevik.syg.R;
import com.evledex.download.DownloadManager;
import com.evledex.download.DownloadTO;
import com.evledex.uis.activities.DownloadManagerActivity;

/**
 * @Description 下载列表项删除点击删除按钮
 */

public final class DownloadDeleteDialog extends Dialog implements View.OnClickListener {

    /**
     * Marker interface with no methods. onClick casts the stored instance to DownloadTaskCallback
     * to reach its download, activity and position, so any other implementation throws
     * ClassCastException.
     */
    public interface DeleteConfirmCallback {
    }

    public DeleteConfirmCallback callback;

    public DownloadDeleteDialog(@NonNull DownloadManagerActivity context) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_delete_tips);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        int width = (int) (CommonUtil2.screenWidth(context) * 0.8f);
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null) return;
        window.findViewById(R.id.tv_cancel).setOnClickListener(this);
        window.findViewById(R.id.tv_ensure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens first for either button, so cancel needs no case of its own.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_ensure:
                if (callback != null) {
                    DownloadTaskCallback downloadCallback = (DownloadTaskCallback) callback;
                    DownloadTO downloadTO = downloadCallback.download;
                    String downloadKey = downloadTO.getTaskKey();
                    // The file name passed is derived by DownloadManager from the task's name.
                    DownloadManager.get().delete(downloadKey, DownloadManager.get().getDownloadName(downloadTO.getName()));
                    DownloadManager.get().removeCallback(downloadCallback.activity);
                    //通知game列表下载消失
                    CodeMessage message = new CodeMessage();
                    // Type 1 with the task key as text tells game lists that this download is
                    // gone.
                    message.type = 1;
                    message.text = downloadKey;
                    org.greenrobot.eventbus.EventBus.getDefault().post(message);
                    //更新界面
                    downloadCallback.activity.downloadList.remove(downloadCallback.position);
                    downloadCallback.activity.adapter.notifyItemRemoved(downloadCallback.position);
                }
                break;
        }
    }
}
