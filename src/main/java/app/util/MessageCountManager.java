/*
 * Fetches the message count and shares it. A good result is stored in unreadCount and posted to
 * EventBus as a sticky Progress whose percent holds the count. Expired-login codes instead show a
 * toast and start the real-name check.
 */
package app.util;

import android.content.Context;

import app.event.Progress;
import app.log.Logger2;
import app.net.ApiObserver;
import app.net.RequestHelper;

import com.evledex.tos.MsgWrapperTo;

public final class MessageCountManager {

    public static int unreadCount = 0;

    public static void refreshMessageCount(Context context) {
        // 消息数量
        RequestHelper.requestMessages(0, 1, 100, new ApiObserver<MsgWrapperTo>(context) {
            @Override
            public void onError(Throwable e) {
                int c = unreadCount;
                Logger2.log("w0", "get message err");
            }

            @Override
            public void onNext(MsgWrapperTo data) {
                if (data == null) {
                    return;
                }

                // The toast for these four codes asks the user to log in again; the count is left
                // unchanged.
                if (data.getCode() == 4003_000 || data.getCode() == 2002 || data.getCode() == 2003 || data.getCode() == 2004) {
                    UiUtils.showToast("登录已失效，请重新登录");
                    RealNameUtil.checkRealName(context, null);
                    return;
                }
                // Only code 2000 with a non-null result updates the count; other codes are
                // ignored.
                if (data.getCode() == 2000) {
                    MsgWrapperTo.MsgPageTo res = data.getRes();
                    if (res != null) {
                        int count = res.getTotalCount();
                        unreadCount = count;
                        Progress progress = new Progress();
                        // Progress serves as the carrier, so subscribers read the count from
                        // percent.
                        progress.percent = count;
                        org.greenrobot.eventbus.EventBus.getDefault().postSticky(progress);
                    }
                }
            }
        });
    }
}
