/*
 * Click listener for a guide page that, only on the last page, opens the main screen and finishes
 * the guide activity.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evledex.uis.activities.GuildActivity;

import app.util.Navigator;

// 点击引导页最后一页时离开引导页
public final class GuildExitClickListener implements View.OnClickListener {
    public final GuildActivity.GuildPagerAdapter holder;
    public final int position;
    public final Context context;

    public GuildExitClickListener(GuildActivity.GuildPagerAdapter holder, int position, Context context) {
        this.holder = holder;
        this.position = position;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        int exitItemIdx = holder.imageResIds.length - 1;
        // The last index is the image count minus one, so with three images only position 2 exits;
        // the context must be an Activity for the finish cast.
        if (position == exitItemIdx) {
            Navigator.toMainActivity(context);
            ((Activity) context).finish();
        }
    }
}
