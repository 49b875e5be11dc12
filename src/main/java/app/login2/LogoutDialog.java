/*
 * Logout confirmation dialog that shows the last stored user with cancel and confirm buttons.
 * Confirm logs out through OpenSdkLoginManager. In render mode, it also finishes the hosting
 * Activity if that Activity is still alive. Both buttons dismiss the dialog, and clicks on any
 * other view are ignored.
 */
package app.login2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager;
import com.tencent.qqmini.minigame.opensdk.R;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

import java.lang.ref.WeakReference;

import oauth.ChannelSdkOauthUtils;

public final class LogoutDialog
  extends Dialog
  implements View.OnClickListener
{
  public final MiniAppInfo miniAppInfo;
  /**
   * Held weakly so that the dialog does not keep the Activity alive; it is used only to finish
   * that Activity after logout.
   */
  public final WeakReference<Context> contextRef;
  
  public LogoutDialog(@NonNull Context context, MiniAppInfo miniAppInfo) {
    super(context, R.style.mini_sdk_CustomAnimationDialog);
    this.miniAppInfo = miniAppInfo;
    this.contextRef = new WeakReference<>(context);

    View contentView = LayoutInflater.from(context).inflate(R.layout.mini_sdk_dialog_logout, null);
    setContentView(contentView);


    TextView cancel = contentView.findViewById(R.id.aouth_logout_cancel);
    cancel.setOnClickListener(this);


    TextView conform = contentView.findViewById(R.id.aouth_logout_conform);
    conform.setOnClickListener(this);

    // Fills the user area of the layout from the data returned by
    // OpenSdkLoginManager.getUserInfoFromSp.
    ChannelSdkOauthUtils.bindLastUserView(context, contentView, OpenSdkLoginManager.getUserInfoFromSp(context));

    // The attributes object is modified in place: the dialog wraps its content and is centred.
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
    layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
    layoutParams.gravity = Gravity.CENTER;

    // Resolves only because setContentView has already run.
    TextView tips = findViewById(R.id.user_tips);
    tips.setText("当前登录账号");
  }

  @Override
  public final void onClick(View view) {
    int id = view.getId();
    // The cancel button falls through to dismiss.
    if (id == R.id.aouth_logout_cancel) {
      // cancel only dismisses the dialog
    } else if (id == R.id.aouth_logout_conform) {
      OpenSdkLoginManager.logout(view.getContext());
      if (this.miniAppInfo.launchParam.isRenderMode) {
        WeakReference<Context> weakReference = this.contextRef;
        // The context may have been collected or may not be an Activity; finish is called only on
        // an Activity that is neither destroyed nor finishing.
        if (weakReference != null && weakReference.get() instanceof Activity) {
          Activity activity = (Activity)weakReference.get();
          if (!activity.isDestroyed() && !activity.isFinishing()) {
            activity.finish();
          }
        }
      }
    } else {
      // Clicks from other views return without dismissing.
      return;
    }
    dismiss();
  }
}
