/*
 * Lets a floating image button be dragged around the screen by rewriting its frame layout margins.
 * A touch that never moved far enough counts as a tap and fires the listener. The constructor
 * reads the screen size once and adds the status bar height when the notch check passes. Each
 * measure pass caches the view's size for clamping. A gesture runs down, move, up: down records
 * the start point, each move shifts the view by the step since the last event, and up reports a
 * tap unless a move marked the gesture as a drag.
 */
package qm_m.qm_a.qm_b.qm_a.vconsole;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qqmini.sdk.launcher.AppLoaderFactory;
import com.tencent.qqmini.sdk.launcher.utils.LiuHaiUtils;
import com.tencent.qqmini.sdk.utils.ViewUtils;

public class DraggableConsoleButton
  extends ImageView
{
  public int lastTouchY;
  public int left, right, bottom, top;
  public int screenHeight;
  public int screenWidth;
  public int measuredHeight;
  public int measuredWidth;
  public int lastTouchX;
  public int touchX;
  public int touchY;
  public OnDragEndListener listener;
  /**
   * Set once a move strays past the threshold from the down point, and it stays set until the up
   * event clears it.
   */
  public boolean mDrag = false;
  private int downX, downY;
  public DisplayMetrics displayMetrics;
  
  public DraggableConsoleButton(Context context)
  {
    super(context);
    this.screenWidth = ViewUtils.getScreenWidth();
    this.screenHeight = ViewUtils.getScreenHeight();
    if (LiuHaiUtils.isLiuHaiUseValid()) {
      this.screenHeight += LiuHaiUtils.getStatusBarHeight(getContext());
    }
    this.displayMetrics = AppLoaderFactory.g().getContext().getResources().getDisplayMetrics();
  }
  
  /**
   * Looks up the platform dimension named status_bar_height and returns it as whole pixels.
   */
  public int getStatusBarHeight()
  {
    int i = getResources().getIdentifier("status_bar_height", "dimen", "android");
    return getResources().getDimensionPixelSize(i);
  }
  
  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    this.measuredWidth = getMeasuredWidth();
    this.measuredHeight = getMeasuredHeight();
  }
  
  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    super.onTouchEvent(event);
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)getLayoutParams();
    this.touchX = (int)event.getRawX();
    this.touchY = (int)event.getRawY();
    switch (event.getAction())
    {
    default: 
      break;
    case 2: 
      // Action 2 is a move. The new bounds are the current ones shifted by the step since the last
      // event; for example, a view at left 100 moved 15 px right gets left 115, and its right edge
      // also moves by 15.
      int deltaX = this.touchX - this.lastTouchX;
      int deltaY = this.touchY - this.lastTouchY;
      this.left = (getLeft() + deltaX);
      this.top = (getTop() + deltaY);
      this.right = (getRight() + deltaX);
      this.bottom = (getBottom() + deltaY);
      // Keep the button inside the screen bounds
      if (this.left < 0)
      {
        this.left = 0;
        this.right = (0 + this.measuredWidth);
      }
      else if (this.right > this.screenWidth)
      {
        this.right = this.screenWidth;
        this.left = (this.screenWidth - this.measuredWidth);
      }
      if (this.top < 0)
      {
        this.top = 0;
        this.bottom = (0 + this.measuredHeight);
      }
      else if (this.bottom > this.screenHeight)
      {
        this.bottom = this.screenHeight;
        this.top = (this.screenHeight - this.measuredHeight);
      }
      // Right and bottom margins are the gaps to the screen edges; for example, a screen width of
      // 1080 with right at 300 gives a right margin of 780.
      layoutParams.setMargins(this.left, this.top, this.screenWidth - this.right, this.screenHeight - this.bottom);
      setLayoutParams(layoutParams);
      // Movement beyond two density units counts as a drag rather than a tap
      if ((!this.mDrag) && ((Math.abs(this.touchX - this.downX) > 2.0F * this.displayMetrics.density) || (Math.abs(this.touchY - this.downY) > 2.0F * this.displayMetrics.density))) {
        this.mDrag = true;
      }
      // The threshold is checked against the distance from the down point. At density 3 the limit
      // is 6 px, so slow steps add up to a drag.
      this.lastTouchX = this.touchX;
      this.lastTouchY = this.touchY;
      break;
    // Action 1 is up. onDragEnd is called only when no move crossed the threshold, so it fires for
    // taps, and mDrag is reset for the next gesture.
    case 1: 
      if (!this.mDrag)
      {
        if (this.listener != null) {
          this.listener.onDragEnd();
        }
      }
      this.mDrag = false;
      break;
    // Action 0 is down. The start point feeds the drag threshold, and the last point feeds the
    // first move step.
    case 0: 
      this.downX = this.touchX;
      this.downY = this.touchY;
      this.lastTouchX = this.touchX;
      this.lastTouchY = this.touchY;
    }
    // Returning true for every event keeps this view receiving the rest of the gesture after the
    // down event.
    return true;
  }
  
  public void setListener(OnDragEndListener listener)
  {
    this.listener = listener;
  }
  
  public static abstract interface OnDragEndListener
  {
    public abstract void onDragEnd();
  }
}
