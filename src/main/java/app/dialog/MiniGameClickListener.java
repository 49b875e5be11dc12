/*
 * Handles a tap on a cell of MiniGameAdDialog's grid. The last cell posts a RefreshEvent, any
 * other cell posts the same web-page or launch event as the dialog's featured button, and the
 * dialog is dismissed afterwards. The branch is decided from the adapter's item count and the
 * dialog's ad at click time.
 */
package app.dialog;

import android.view.View;

import com.evledex.tos.HomeADTo;
import com.evledex.tos.MiniGameTO;

import app.event.MiniGameLaunchEvent;
import app.event.RefreshEvent;
import app.event.WebPageEvent;
import app.util.MiniGameUtil;
import org.greenrobot.eventbus.EventBus;

public final class MiniGameClickListener implements View.OnClickListener {
    public final MiniGameAdDialog.MiniGameAdapter adapter;
    public final int position;
    public final MiniGameTO miniGame;

    public MiniGameClickListener(MiniGameAdDialog.MiniGameAdapter miniGameAdapter, int position, MiniGameTO miniGame) {
        this.adapter = miniGameAdapter;
        this.position = position;
        this.miniGame = miniGame;
    }

    @Override
    public final void onClick(View view) {
        MiniGameAdDialog.MiniGameAdapter miniGameAdapter = this.adapter;
        // Example: four games plus the placeholder give a count of 5, so only position 4 takes the
        // RefreshEvent branch.
        final int lastItemIndex = miniGameAdapter.getItemCount() - 1;
        final int pos = this.position;
        final MiniGameAdDialog dialog = miniGameAdapter.dialog;
            if (pos == lastItemIndex) {
                //跳转更多小游戏页面
                EventBus.getDefault().post(new RefreshEvent());
            } else {
                        //跳转到小游戏
                        HomeADTo ad = dialog.ad;
                        MiniGameTO miniGame = this.miniGame;
                        // "WECHAT_MINI_GAME" sends the game's open link with MiniGameUtil's
                        // default path to the internal web view, and other jump types launch the
                        // game by its app id.
                        if (ad != null && "WECHAT_MINI_GAME".equals(ad.getJumpType())) {
                            String openLink = miniGame.getOpenLink();
                            String defaultPath = MiniGameUtil.getInstance().defaultPath;
                            WebPageEvent webPageEvent = new WebPageEvent(openLink,defaultPath,"internalWebview");
                            EventBus.getDefault().post(webPageEvent);
                        } else {
                            String appId = miniGame.getAppId();
                            MiniGameLaunchEvent event = new MiniGameLaunchEvent(appId);
                            EventBus.getDefault().post(event);
                        }
                    }
        // Any exception from dismiss is printed and swallowed, so this click handler does not
        // throw from it.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
