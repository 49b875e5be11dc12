/*
 * Confirm dialog for leaving a recharge screen. Cancel only dismisses. Quit, when callback is set,
 * calls RechargeDetailActivity.backWithoutConfirm and gathers order and game details from the
 * activity. It then reports them to each tracker in TrackerHub.eventTrackers and dismisses. With
 * no callback, quit does nothing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.common.CommonUtil2;
import app.sync.EventTracker;
import app.sync.TrackerHub;
import app.ui.callbacks.RechargeDetailCallback;

import com.dorrevik.syg.R;
import com.evledex.uis.activities.RechargeDetailActivity;

import java.util.ArrayList;

/**
 * description:确定退出充值dialog
 */

public final class QuitRechargeDialog extends Dialog implements View.OnClickListener {

    /**
     * Marker interface with no methods. The quit branch casts it to RechargeDetailCallback to
     * reach the activity.
     */
    public interface QuitCallback {
    }

    public QuitCallback callback;

    public QuitRechargeDialog(@NonNull Context context) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_quit_recharge);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int width = (int) (CommonUtil2.screenWidth(context) * 0.8f);
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().findViewById(R.id.tv_quit).setOnClickListener(this);
        getWindow().findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_quit:
                if (callback != null) {
                    RechargeDetailCallback rechargeDetailCallback = (RechargeDetailCallback) callback;
                    RechargeDetailActivity activity = rechargeDetailCallback.activity;
                    RechargeDetailActivity.backWithoutConfirm(activity);
                    // Order id is null while no order info exists. Amount and app id are turned
                    // into strings for the trackers.
                    String orderId = activity.orderInfo == null ? null : activity.orderInfo.getOrderId();
                    String payAmount = String.valueOf(activity.payAmount);
                    String gameName = activity.gameTO.getName();
                    String inputText = activity.userName.getText().toString();
                    String appId = String.valueOf(activity.gameTO.getAppId());
                    String tagName = activity.gameTO.getTagName();
                    // report the quit to every registered tracker
                    try {
                        for (EventTracker tracker : TrackerHub.eventTrackers) {
                            tracker.onQuitRecharge(orderId, payAmount, gameName, inputText, appId, tagName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dismiss();
                }
                break;
        }
    }
}
