/*
 * Adds a view centered in its parent, sized to wrap its content when GSYVideoType's show type is
 * non-zero and to fill the parent otherwise.
 */
package video.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public final class VideoViewAttacher {
    // 按显示类型决定尺寸，把视图居中添加到 RelativeLayout 或 FrameLayout
    public static void addCentered(View view, ViewGroup group) {
        boolean isVideoType = GSYVideoType.getShowType() != 0;
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT; below, gravity 17 is Gravity.CENTER and rule
        // 13 is CENTER_IN_PARENT.
        int mp = isVideoType ? -2 : -1;
        // A parent that is neither a RelativeLayout nor a FrameLayout gets nothing added.
        if (!(group instanceof RelativeLayout)) {
            if (group instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mp, mp);
                params.gravity = 17;
                group.addView(view, params);
            }
            return;
        }
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(mp, mp);
        params2.addRule(13);
        group.addView(view, params2);
    }

    public View attachedView;
}
