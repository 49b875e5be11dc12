/*
 * Handles the home-ad API reply, showing an ad only when it differs from the one last saved in
 * preferences. It saves each new ad, so the same ad is shown once. The ad type picks the view:
 * "COPY" builds an AlertDialog with HTML text and view/cancel buttons, while "PICTURE" and
 * "MINI_GAME_LIST" open their own dialogs. Any other type is saved but shows nothing, and errors
 * are ignored.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import app.common.CommonUtil2;
import app.dialog.HomeAdDialog;
import app.dialog.MiniGameAdDialog;
import app.net.ApiObserver;
import com.evledex.tos.HomeADTo;
import com.evledex.tos.ResponseTO;

/**
 * 首页广告信息
 */
public final class HomeAdObserver extends ApiObserver<ResponseTO<HomeADTo>> {
  public final HomeAdClickHandler clickHandler;

  public HomeAdObserver(HomeAdClickHandler clickHandler, Context context) {
    super(context);
    this.clickHandler = clickHandler;
  }

  @Override
  public final void onError(Throwable throwable) {
  }

  @Override
  public final void onNext(ResponseTO<HomeADTo> to) {
    if (to.success()) {
      HomeADTo homeADTo = to.getData();
      if (homeADTo != null) {
        HomeADTo oldTo = PreferenceUtil.getInstance().getObject(HomeADTo.class);
        // An ad counts as already shown when its id, start time and end time all match; changing
        // any one of them, such as the end time, shows it again.
        if (oldTo != null && oldTo.getId() == homeADTo.getId()
                && oldTo.getStartTime() == homeADTo.getStartTime() && oldTo.getEndTime() == homeADTo.getEndTime()) {
          //当前广告已经展示过了
        } else {
          //展示新广告
          PreferenceUtil.getInstance().putParcelable(homeADTo);
          // The ad is saved before its dialog is built, so it counts as shown from this point on.
          Context context = clickHandler.context;
          switch (homeADTo.getType()) {
            case "COPY":
              AlertDialog.Builder builder = new AlertDialog.Builder(context);
              TextView txt = new TextView(context);
              // Converts 16 dp to pixels, used on all four sides of the text.
              int padding = CommonUtil2.dpToPx(16.0F);
              txt.setPadding(padding, padding, padding, padding);
              CommonUtil2.setHtmlText(txt, homeADTo.getCopy());
              builder.setView(txt);
              // The "查看" (view) button gets the click handler and this ad.
              builder.setPositiveButton("查看", new DialogClickHandler(0, clickHandler, homeADTo));
              builder.setNegativeButton("取消", new DialogDismissListener());
              builder.show();
              break;
            case "PICTURE":
              new HomeAdDialog(context, homeADTo).show();
              break;
            case "MINI_GAME_LIST":
              new MiniGameAdDialog(context, homeADTo).show();
              break;
          }
        }
      }
    }
  }
}
