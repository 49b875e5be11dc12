/*
 * Dismisses the dialog at once, then sends the mark-all-read request with AccountManager's member
 * id and token. Only the success path changes any state: first the unread count, then the badge
 * event, then the list reload.
 */
package app.ui.callbacks;

import android.content.Context;
import android.content.DialogInterface;

import com.evledex.uis.activities.MsgCenterActivity;

import app.account.AccountManager;
import app.event.Progress;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;
import org.greenrobot.eventbus.EventBus;
import app.util.MessageCountManager;

/**
 * Confirm button of the message center's mark-all-read dialog (type 0): marks every message read
 * on the server, clears the unread badge and reloads the list.
 */
public final class ContextDialogListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Context context;

    public ContextDialogListener(int type, Context context) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog's context must be a MsgCenterActivity; any other context throws
        // ClassCastException here, before any request is sent.
        final MsgCenterActivity activity = (MsgCenterActivity) context;
        RequestHelper.execute(ApiClient.getInstance().serviceG.markAllMessagesRead(
                AccountManager.getMidString(), AccountManager.getToken(), "Qu00A78bf5F0"), new ApiObserver(activity) {
            // onError is empty, so a failed request leaves the shared unread count, the badge and
            // the list unchanged.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                // The shared count is zeroed before the Progress with percent 0 is posted, and the
                // list reloads last.
                MessageCountManager.unreadCount = 0;
                Progress progress = new Progress();
                progress.percent = 0;
                EventBus.getDefault().post(progress);
                activity.onRefresh();
            }
        });
    }
}
