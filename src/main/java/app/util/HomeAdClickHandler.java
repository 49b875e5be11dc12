/*
 * Routes a home-page ad tap: jump type "GAME" opens the game by its app id, and any other type
 * opens the ad's link as a web page. An instance only carries the main activity as the context for
 * HomeAdObserver's dialogs.
 */
package app.util;

import android.content.Context;

import com.evledex.tos.HomeADTo;
import com.evledex.uis.activities.MainActivity;

public final class HomeAdClickHandler {

  public final Context context;

  public HomeAdClickHandler(MainActivity mainActivity) {
    context = mainActivity;
  }

  public static void openAd(Context context, HomeADTo to) {
    if (to.getJumpType().equals("GAME")) {
      // The cast narrows the app id to an int.
      Navigator.openGame(context, (int) to.getAppId());
    } else {
      Navigator.openWebUrl(context, to.getLink(), "");
    }
  }

}
