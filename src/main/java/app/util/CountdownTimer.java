/*
 * Drives a 120-second verification-code countdown on a TextView. The view is disabled while
 * counting, and its "get code" text comes back when the count reaches zero. The caller starts it
 * with one call to tick, and each tick then reposts itself one second later through CountdownTask.
 */
package app.util;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import com.dorrevik.syg.R;
import com.evledex.uis.activities.BaseActivity;

/**
 * 倒计时计时器
 */
public final class CountdownTimer {

  /**
   * Bound to the Looper of the thread that builds the timer, so the timer must be created on a
   * Looper thread, normally the main thread.
   */
  public final Handler handler = new Handler();
  public final TextView textView;
  public boolean counting;
  public int secondsLeft;
  public final Activity activity;

  public CountdownTimer(BaseActivity activity, TextView textView) {
    this.textView = textView;
    this.activity = activity;
    this.secondsLeft = 120;
    counting = true;
  }

  public final void tick() {
    if (!counting) {
      return;
    }
    textView.setText(activity.getString(R.string.retry_after_seconds, secondsLeft));
    textView.setEnabled(false);
    // Starting at 120, the text shows 120 down to 1; the tick that shows 1 decrements to 0 and
    // switches the view back.
    secondsLeft--;
    if (secondsLeft == 0) {
      counting = false;
      textView.setText(activity.getString(R.string.get_v_code));
      textView.setEnabled(true);
    }
    // Ticks posted after counting turns false return at once without touching the view.
    handler.postDelayed(new CountdownTask(this), 1000);
  }
}
