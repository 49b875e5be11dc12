/*
 * Supplies a view outline: an oval filling the view when radius is -1, otherwise a rounded
 * rectangle. corner picks one side to push outward by radius, so only the two opposite corners
 * stay rounded inside the view. Other values, including the default 1, round all four corners.
 */
package app.dialog;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角轮廓，radius 为 -1 时裁剪为圆形
 */
public final class RoundOutlineProvider extends ViewOutlineProvider {

    public int radius;

    public int corner = 1;

    @Override
    public void getOutline(View view, Outline outline) {
        if (radius != -1) {
            int width = view.getWidth();
            int height = view.getHeight();
            int outlineRadius = radius;
            Rect rect;
            // 将轮廓向某一侧扩出 radius，使该侧的圆角落在 view 之外
            switch (corner) {
                // Example: a 100x50 view with radius 10 and corner 5 gets rect (0,0,100,60), so
                // only the top corners show rounding; 6 keeps the bottom corners, 7 the left and 8
                // the right.
                case 5:
                    rect = new Rect(0, 0, width, height + outlineRadius);
                    break;
                case 6:
                    rect = new Rect(0, 0 - outlineRadius, width, height);
                    break;
                case 7:
                    rect = new Rect(0, 0, width + outlineRadius, height);
                    break;
                case 8:
                    rect = new Rect(0 - outlineRadius, 0, width, height);
                    break;
                default:
                    rect = new Rect(0, 0, width, height);
                    break;
            }
            outline.setRoundRect(rect, radius);
        } else {
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
        }
    }

}
