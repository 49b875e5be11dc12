/*
 * Tracks the unread message count in the shared static UNREAD_COUNT and broadcasts every change as
 * an UnReadMsgEvent on the default EventBus. getUnreadMsg refreshes the count from the server and
 * logout resets it to zero. The other two methods forward message listing and read marking to
 * SygNetService.
 */
package com.evledex.util;

import android.content.Context;

import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.tos.MsgWrapperTo;
import com.evledex.tos.events.UnReadMsgEvent;

import org.greenrobot.eventbus.EventBus;

public class MsgHelper {

    private static final String TAG = MsgHelper.class.getSimpleName();
    public static int UNREAD_COUNT;

    public static void getUnreadMsg(Context context) {
        SygNetService.allMsg(0, 1, 100, new BaseObserver<MsgWrapperTo>(context) {
            @Override
            public void onNext(MsgWrapperTo msgWrapperTO) {
                if (msgWrapperTO == null) return;
                // Only a response code of 2000 with a non-null page updates the count, using the
                // page's total count as the unread count. Failures leave UNREAD_COUNT and
                // subscribers untouched, and errors are only logged.
                if (msgWrapperTO.getCode() != 2000) return;
                MsgWrapperTo.MsgPageTo msgPageTo = msgWrapperTO.getRes();
                if (msgPageTo == null) return;
                UNREAD_COUNT = msgPageTo.getTotalCount();
                UnReadMsgEvent unReadMsgEvent = new UnReadMsgEvent();
                unReadMsgEvent.count = UNREAD_COUNT;
                EventBus.getDefault().post(unReadMsgEvent);
            }

            @Override
            public void onError(Throwable e) {
                LOG.d(TAG, "get message err");
            }
        });
    }

    public static void getAllMsg(int page, BaseObserver<MsgWrapperTo> allMsgCb) {
        // Fetches one page with the fixed arguments 2 and 20, and the result goes straight to the
        // caller's observer.
        SygNetService.allMsg(2, page, 20, allMsgCb);
    }

    public static void readThis(String id) {
        SygNetService.readThisMsg(id);
    }

    public static void logout() {
        UNREAD_COUNT = 0;
        UnReadMsgEvent unReadMsgEvent = new UnReadMsgEvent();
        unReadMsgEvent.count = UNREAD_COUNT;
        EventBus.getDefault().post(unReadMsgEvent);
    }
}
