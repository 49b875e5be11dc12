/*
 * Holds the single shared loading dialog and builds alert dialogs for plain messages and account
 * bans. showLoadingDialog and dismissLoadingDialog bracket network calls through the static
 * loadingDialog field, so only one loading dialog is tracked and each new show replaces the last.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import app.dialog.LoadingDialog;
import app.ui.callbacks.DialogClickListener;

import com.dorrevik.syg.R;
import com.evledex.accountshare.UserTO;
import com.evledex.uis.fragment.DialogButtonListener;

public final class DialogUtil {

    public static AlertDialog alertDialog;

    @SuppressLint("StaticFieldLeak")
    public static LoadingDialog loadingDialog;

    public static void dismissLoadingDialog() {
        try {
            // The field is cleared only when the dialog was showing; a dialog that is no longer
            // showing stays referenced.
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 普通的提示框带取消
     */
    public static void showMessageDialog(Activity activity, String message) {
        if (activity instanceof Activity) {
            // A finishing activity gets no dialog.
            if (activity.isFinishing()) {
                return;
            }
        }
        new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.tips)).setMessage(message).setNegativeButton("取消", new DialogButtonListener(1)).setPositiveButton("查看原因",
                new HelpDialogClickListener(activity)).show();
    }

    /**
     * 封禁弹窗
     */
    public static void showForbidDialog(Activity activity, UserTO user) {
        if (activity instanceof Activity) {
            if (activity.isFinishing()) {
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Without a forbid type the dialog is not shown at all.
        if (!TextUtils.isEmpty(user.getForbid_type())) {
            builder.setTitle(user.getForbid_type());
        } else {
            return;
        }
        builder.setMessage(user.getErrorMsg());

        // If either the second button's name or URL is missing, only one button is shown; with
        // both present, a negative button is added.
        if (TextUtils.isEmpty(user.getButton2_name()) || TextUtils.isEmpty(user.getButton2_url())) {
            builder.setPositiveButton(user.getButton1_name(), new OpenUrlClickListener(activity, user));
        } else {
            builder.setPositiveButton(user.getButton1_name(), new OpenUrlDialogListener(activity, user));
            builder.setNegativeButton(user.getButton2_name(), new DialogClickListener(1, activity, user));
        }

        builder.show();
    }

    /**
     * 加载弹窗
     *
     * @param activity 上下文
     * @param msg      提示信息
     */
    public static void showLoadingDialog(Activity activity, String msg) {
        // The old dialog is dismissed but stays in the field until replaced; if no activity is
        // found below, the field still points to the dismissed dialog.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (activity == null) {
            activity = ActivityTracker.getCurrentActivity();
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        loadingDialog = new LoadingDialog(activity, msg);
        loadingDialog.show();
        // Cancel events go to DialogCancelListener, which is attached only after the dialog is
        // shown.
        loadingDialog.setOnCancelListener(new DialogCancelListener());
    }
}
