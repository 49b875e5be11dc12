/*
 * Pairs a Bundle of extras with a target class, plus a launched flag that starts false.
 */
package app.event;

import android.os.Bundle;

public final class ActivityIntent {
  public final Bundle extras;
  public final Class<?> target;

  public boolean launched;

  public ActivityIntent(Bundle extras, Class<?> target) {
    this.extras = extras;
    this.target = target;
  }
}
