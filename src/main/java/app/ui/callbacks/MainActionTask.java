/*
 * Runnable whose job is chosen by type. Type 0 expects a UserInfoActivity and a compressed image
 * path, and launches a square crop. Any other type logs the user out, posts LogoutEvent, then runs
 * the payload, which must be a Runnable or null.
 */
package app.ui.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evledex.uis.activities.UserInfoActivity;
import com.tencent.qqmini.sdk.MiniSDK;

import java.io.File;

import app.account.AccountManager;
import org.greenrobot.eventbus.EventBus;
import app.event.LogoutEvent;
import app.util.MiniGameUtil;
import app.util.UiUtils;

// type 0：压缩完成后裁剪头像；其他：退出登录
public final class MainActionTask implements Runnable {
    public final int type;
    public final Context context;
    public final Object payload;

    @Override
    public void run() {
        switch (type) {
            default:
                // Running mini apps are stopped through MiniSDK before the account is logged out.
                if (MiniGameUtil.getInstance().checking) {
                    MiniSDK.stopAllMiniApp(context, true);
                }
                AccountManager.logout();
                EventBus.getDefault().post(new LogoutEvent());

                // The payload runs last, after LogoutEvent has been posted.
                if (payload != null) {
                    ((Runnable) payload).run();
                }
                break;
            case 0:
                // Here context must be a UserInfoActivity and payload a path String, or the casts
                // throw ClassCastException.
                UserInfoActivity activity = (UserInfoActivity) context;
                String path = (String) payload;
                activity.hideLoading();
                if (!TextUtils.isEmpty(path)) {
                    Uri uri = Uri.fromFile(new File(path));
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(uri, "image/*");
                    // An aspect of 300:300 asks for a square crop, with an output of 300 by 300
                    // pixels.
                    intent.putExtra("aspectX", 300);
                    intent.putExtra("aspectY", 300);
                    intent.putExtra("outputX", 300);
                    intent.putExtra("outputY", 300);
                    intent.putExtra("scale", true);
                    intent.putExtra("return-data", false);
                    // Request code 2 identifies the crop result when it returns to the activity.
                    activity.startActivityForResult(intent, 2);
                } else {
                    UiUtils.showToast("图片压缩失败");
                }
                break;
        }
    }

    public MainActionTask(int type, Context context, Object payload) {
        this.type = type;
        this.context = context;
        this.payload = payload;
    }
}
