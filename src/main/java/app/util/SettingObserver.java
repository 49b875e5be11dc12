/*
 * Applies the app-settings reply. It copies the channel-registered flag and the share page URL
 * into AppHelper's static fields, and saves the show-cooperate-game flag in preferences under
 * "KEY_COOPERATION". A null, unsuccessful or empty reply, or any error, leaves the previous values
 * in place.
 */
package app.util;

import com.evledex.tos.ResponseTO;
import com.evledex.tos.SettingTo;

import app.config.AppHelper;
import app.net.ApiObserver;

/**
 * 获取配置信息
 */

public final class SettingObserver extends ApiObserver<ResponseTO<SettingTo>> {


  public SettingObserver(Object o) {
    super(o);
  }

  @Override
  public final void onError(Throwable e) {

  }

  @Override
  public final void onNext(ResponseTO<SettingTo> responseTO) {
    if (responseTO == null || !responseTO.success()) {
      return;
    }

    SettingTo settingTo = responseTO.getData();
    if (settingTo == null) {
      return;
    }

    // AppHelper.started takes the channel-name-registered flag directly.
    AppHelper.started = settingTo.isChannelNameRegist();
    AppHelper.sharePageUrl = settingTo.getPageUrl();

    boolean showCooperate = settingTo.getShowCooperateGame();
    PreferenceUtil.getInstance().putBoolean2("KEY_COOPERATION", showCooperate);

  }
}
