/*
 * Builds a bar with a game icon and a back button. The constructor inflates the layout, finds both
 * views, routes the button's clicks to this class and queues a load task on the disk I/O pool.
 * Callers must set the activity and the app info through the setters, and until both are present a
 * click does nothing. A back-button click sets isCloseGameBox on the launch parameters, then
 * launches by their task app id with those same parameters.
 */
package qm_m.qm_a.qm_b.qm_a.gamebox;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qqmini.minigame.R;
import com.tencent.qqmini.sdk.core.manager.ThreadManager;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.utils.MiniAppLauncher;

import java.lang.ref.WeakReference;

import briveno.BackButtonLoadTask;

public class GameBackButton
  extends RelativeLayout
  implements View.OnClickListener
{
  public Button backButton;
  public MiniAppInfo appInfo;
  /**
   * Held weakly so the view does not keep the activity alive; once it is collected, getActivity
   * returns null and clicks are ignored.
   */
  public WeakReference<Activity> activityRef;
  public ImageView iconView;
  
  public GameBackButton(Context context)
  {
    super(context);
    LayoutInflater.from(getContext()).inflate(R.layout.mini_sdk_game_back_layout, this, true);
    this.iconView = ((ImageView)findViewById(R.id.iv_game_icon));
    this.backButton = ((Button)findViewById(R.id.btn_back_2_game));
    this.backButton.setOnClickListener(this);
    ThreadManager.executeOnDiskIOThreadPool(new BackButtonLoadTask(this));
  }
  
  private Activity getActivity()
  {
    return this.activityRef == null ? null : (Activity)this.activityRef.get();
  }
  
  @Override
  public final void onClick(View view)
  {
    if ((this.appInfo == null) || (this.appInfo.launchParam == null)) {
      return;
    }
    Activity activity = getActivity();
    if (activity == null) {
      return;
    }
    // Relaunch the original mini app and close the game box
    if (view == this.backButton) {
      this.appInfo.launchParam.isCloseGameBox = true;
      MiniAppLauncher.launchMiniApp(activity, this.appInfo.launchParam.taskAppId, this.appInfo.launchParam, null);
    }
  }
  
  public void setActivity(Activity activity)
  {
    this.activityRef = new WeakReference<>(activity);
  }
  
  public void setAppInfo(MiniAppInfo appInfo)
  {
    this.appInfo = appInfo;
  }
}
