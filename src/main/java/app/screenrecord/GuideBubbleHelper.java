package app.screenrecord;

import android.content.Context;
import android.view.animation.AnimationUtils;

import com.tencent.qqmini.minigame.R;
import com.tencent.qqmini.minigame.ui.GuideBubbleView;
import com.tencent.qqmini.sdk.core.manager.ThreadManager;
import com.tencent.qqmini.sdk.launcher.utils.MiniGameStorageUtil;

/**
 * 录屏新手引导气泡的创建器，每种类型只展示一次。
 */
public final class GuideBubbleHelper {

    /**
     * @param type 引导类型（0/1/2）
     * @return a new bubble view already started with its shake anim and scheduled
     * to hide after 5s, or {@code null} when the bubble for this type was already
     * shown before or the type is unknown.
     */
    public static GuideBubbleView createGuideBubble(Context context, int type) {
        // One storage flag per type, e.g. type 1 uses "screen_record_guild_type_1"; once it is
        // true this method returns null for that type.
        String key = "screen_record_guild_type_" + type;
        if (MiniGameStorageUtil.getBoolean(key, false)) {
            return null;
        }
        GuideBubbleView bubble = null;
        switch (type) {
            case 0:
                bubble = new GuideBubbleView(context);
                bubble.qm_a(2, 50);
                bubble.setContent(context.getString(R.string.mini_sdk_record_guide_show_entry));
                break;
            case 1:
                bubble = new GuideBubbleView(context);
                bubble.qm_a(1, 30);
                bubble.setContent(context.getString(R.string.mini_sdk_record_guide_click_2_stop_record));
                break;
            case 2:
                bubble = new GuideBubbleView(context);
                bubble.qm_a(3, 15);
                bubble.setContent(context.getString(R.string.mini_sdk_record_guide_show_record_result));
                break;
            default:
                break;
        }
        // An unknown type leaves bubble null, so nothing is posted and no flag is saved.
        if (bubble != null) {
            // ActionRunnable type 0 makes the bubble INVISIBLE after 5000 ms; it is hidden, not
            // removed from its parent.
            ThreadManager.getUIHandler().postDelayed(new ActionRunnable(0, bubble, 0), 5000L);
            bubble.startAnimation(AnimationUtils.loadAnimation(bubble.getContext(), R.anim.mini_game_sdk_shake));
            // Saved at creation, so the bubble counts as shown even if the caller never attaches
            // it.
            MiniGameStorageUtil.saveBoolean(key, true);
        }
        return bubble;
    }
}
