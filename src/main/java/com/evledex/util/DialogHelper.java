/*
 * Builds and shows the app's dialogs for loading, account status, mobile-network download
 * confirmation and a verification flow. The loading dialog and the download-confirm dialog are
 * kept in static fields, so at most one of each is tracked at a time. The other dialogs are built,
 * shown and not kept. Methods that need an Activity fall back to
 * ActivityLife.getCurrentActivity(). They show nothing when that Activity is null or already
 * finishing.
 */
package com.evledex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.evledex.R;
import com.evledex.accountshare.UserTO;
import com.evledex.tos.GtInfoTO;
import com.evledex.uis.widget.LoadingDialog;

public class DialogHelper {
    /**
     * The single tracked loading dialog. Each showLoadingDialog call replaces it, and it is
     * cleared by dismissLoadingDialog or when the user cancels the dialog.
     */
    private static LoadingDialog loadingDialog;
    /**
     * Kept so that a second confirmation request is ignored while one is still on screen.
     */
    private static AlertDialog GPRSDownloadDialog;

    /**
     * A loading dialog that is already showing is dismissed first, so two never stack. A null
     * activity is replaced by the current foreground Activity, and nothing is shown if there is
     * none or it is finishing.
     */
    public static void showLoadingDialog(Activity activity, String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (activity == null) {
            activity = ActivityLife.getCurrentActivity();
        }
        if (activity != null && !activity.isFinishing()) {
            loadingDialog = new LoadingDialog(activity, msg);
            loadingDialog.show();
            // Clearing the field on cancel means a later dismissLoadingDialog call finds nothing
            // to dismiss.
            loadingDialog.setOnCancelListener(dialog -> loadingDialog = null);
        }
    }

    /**
     * Does nothing when no dialog is tracked or the tracked one is already hidden. The field is
     * cleared only in the showing case.
     */
    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 用户账号禁用提示窗
     */
    public static void showAccountEnableDialog(Context c, String msg) {
        // A Context that is not an Activity skips the finishing check and goes straight to the
        // builder.
        if (c instanceof Activity && ((Activity) c).isFinishing()) {
            return;
        }
        // The negative button only dismisses the dialog. The positive button opens the FAQ page
        // through IntentHelper.toFAQ.
        new AlertDialog.Builder(c)
                .setTitle(c.getString(R.string.tips))
                .setMessage(msg)
                .setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton("查看原因", (dialogInterface, i) -> IntentHelper.toFAQ(c))
                .show();
    }

    /**
     * 移动网络下载确认提示窗
     */
    public static void showGPRSDownloadDialog(DialogInterface.OnClickListener listener, DialogInterface.OnDismissListener onDismissListener) {
        // Uses the foreground Activity instead of a caller-supplied one, so callers need no
        // context.
        Activity activity = ActivityLife.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // While a confirmation is already showing, this call returns early, and its listeners are
        // never attached or invoked.
        if (GPRSDownloadDialog != null && GPRSDownloadDialog.isShowing()) {
            return;
        }
        GPRSDownloadDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.gprs_download_title)
                .setMessage(R.string.gprs_message_1)
                .setPositiveButton(R.string.dialog_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener is allowed. The dialog then just closes on confirm.
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
        // The dismiss listener fires for confirm, cancel and back press alike, so it cannot tell
        // which choice was made.
        if (onDismissListener != null) {
            GPRSDownloadDialog.setOnDismissListener(onDismissListener);
        }
        GPRSDownloadDialog.show();
    }

    public static void showModifyPwdDialog(Context c) {
    }

    /**
     * Title, message and buttons all come from the UserTO. Nothing is shown when getForbid_type()
     * is empty, because that value is the title.
     */
    public static void showBanedTempDialog(Context c, UserTO userTO) {

        if ((c instanceof Activity && ((Activity) c).isFinishing())) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(c);

        if (TextUtils.isEmpty(userTO.getForbid_type())) {
            return;
        }

        builder.setTitle(userTO.getForbid_type());

        builder.setMessage(userTO.getErrorMsg());

        // The second button is added only when both its name and its URL are non-empty; otherwise
        // only button one appears. Each button opens its URL through IntentHelper.toWeb and then
        // dismisses the dialog.
        if (TextUtils.isEmpty(userTO.getButton2_name()) || TextUtils.isEmpty(userTO.getButton2_url())) {
            builder.setPositiveButton(userTO.getButton1_name(), (dialog, which) -> {
                IntentHelper.toWeb(c, userTO.getButton1_url(), "");
                dialog.dismiss();
            });
        } else {
            builder.setPositiveButton(userTO.getButton1_name(), (dialog, which) -> {
                IntentHelper.toWeb(c, userTO.getButton1_url(), "");
                dialog.dismiss();
            });

            builder.setNegativeButton(userTO.getButton2_name(), (dialog, which) -> {
                IntentHelper.toWeb(c, userTO.getButton2_url(), "");
                dialog.dismiss();
            });
        }
        builder.show();
    }

    /**
     * isFirstShow is true only when getGtSuccess() equals 1. gtAction is called only on success,
     * with a new GtInfoTO holding the challenge, validate and seccode values. Cancel and failure
     * are only logged.
     */
    public static void showGtDialog(Activity a, GtInfoTO gtInfoTO, GtAction gtAction) {

        boolean isFirstShow = gtInfoTO.getGtSuccess() == 1;
        GtUtil gtUtil = new GtUtil(gtInfoTO.getGt(), gtInfoTO.getGtChallenge(), isFirstShow);

        gtUtil.showGtDialog(a, new GtUtil.GtListener() {
            @Override
            public void onCancel(int reason) {
                LOG.e("XXX", "onCancel：" + reason);
            }

            @Override
            public void onFailed(String msg) {
                LOG.e("XXX", "onFailed：" + msg);
            }

            @Override
            public void onSuccess(String challenge, String validate, String seccode) {
                //提交后参数
                GtInfoTO resultInfo = new GtInfoTO();
                resultInfo.setGeetest_challenge(challenge);
                resultInfo.setGeetest_validate(validate);
                resultInfo.setGeetest_seccode(seccode);

                gtAction.result(resultInfo);
            }
        });
    }

    public interface GtAction {
        void result(GtInfoTO gt);
    }
}
