/*
 * Holds a weak reference to the current activity, which ActivityLifecycleLogger writes, and logs
 * lifecycle lines as "SimpleClassName : message" under the "ActivityLife" tag.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import app.log.Logger2;

/**
 * 页面跟踪
 */

public final class ActivityTracker {

  /**
   * Weak, so the tracker never keeps a finished activity alive; null until the first activity is
   * created and after the tracked one is destroyed.
   */
  @SuppressLint("StaticFieldLeak")
  public static WeakReference<Activity> currentActivity;

  public static void logLifecycle(Activity activity, String message) {
    String content = String.format("%s : %s",
            activity.getClass().getSimpleName(), message);
    Logger2.debug("ActivityLife", content);
  }

  @Nullable
  public static Activity getCurrentActivity() {
    // Returns null both when nothing is tracked and when the referenced activity has already been
    // collected.
    return currentActivity == null ? null : currentActivity.get();
  }
}
