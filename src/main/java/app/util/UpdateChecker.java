package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evledex.tos.InitTO;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.UpdateApkInfoTO;
import com.evledex.tos.UpdateInfoTO;
import com.evledex.uis.widget.UpdateDialog;

import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;

/**
 * 检查更新：status 0/2 禁用，1 继续（执行 run），3 提示新版本
 */
public final class UpdateChecker {
  public final Activity activity;
  public final boolean checkRemote;

  public UpdateChecker(Activity activity, boolean checkRemote) {
    this.activity = activity;
    this.checkRemote = checkRemote;
  }

  /**
   * run is called only when the status is 1. Network errors, unsuccessful responses and missing
   * data end silently without calling it.
   */
  public final void checkUpdate(final Runnable run) {
    if (!checkRemote) {
      // Uses the cached config. With nothing cached, nothing happens.
      InitTO init = PreferenceUtil.getInstance().getObject(InitTO.class);
      if (init != null) {
        dialog(init, run);
      }
      return;
    }
    String md5 = PreferenceUtil.getInstance().getString("KEY_APK_MD5", "");
    RequestHelper.request(ApiClient.getServiceB().getInitData(md5), new ApiObserver(activity) {
      @Override
      public void onError(Throwable e) {
      }

      @Override
      public void onNext(Object o) {
        ResponseTO response = (ResponseTO) o;
        if (response == null || !response.success() || response.getData() == null) {
          return;
        }
        dialog((InitTO) response.getData(), run);
      }
    });
  }

  private void dialog(InitTO init, Runnable run) {
    UpdateInfoTO info = init.getInitTO();
    if (info == null) {
      return;
    }
    // An authPkgSign of 0 blocks the app whatever the status.
    if (info.getAuthPkgSign() == 0) {
      showDisableDialog(info, init.getMessage());
      return;
    }
    switch (info.getStatus()) {
      case 0:
      case 2:
        showDisableDialog(info, init.getMessage());
        break;
      case 1:
        if (run != null) {
          run.run();
        }
        break;
      case 3:
        showUpdateDialog(info.getNewestAppTO());
        break;
      default:
        break;
    }
  }

  /**
   * Forced when the status is 0 or there is no newer build: then only the cancel button is
   * shown, and it closes the activity.
   */
  private void showDisableDialog(UpdateInfoTO info, String message) {
    boolean isForce = info.getStatus() == 0 || info.getNewestAppTO() == null;
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle("提示");
    builder.setMessage(message);
    if (!isForce) {
      builder.setPositiveButton("确定", new DialogClickHandler(1, this, info));
    }
    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
      }
    });
    builder.setCancelable(false);
    builder.show();
  }

  private void showUpdateDialog(UpdateApkInfoTO apk) {
    if (apk == null) {
      return;
    }
    int versionCode = 0;
    try {
      versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
    } catch (Exception e) {
      // 取不到本地版本号时按 0 处理
    }
    if (apk.getVersionCode() > versionCode) {
      new UpdateDialog(activity, apk).show();
    }
  }
}
