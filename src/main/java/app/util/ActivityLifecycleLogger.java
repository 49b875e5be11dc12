/*
 * Logs every activity lifecycle callback through ActivityTracker. It keeps
 * ActivityTracker.currentActivity pointing at the most recently created or resumed activity, and
 * clears it when that same activity is destroyed. When an AppCompatActivity is created, it also
 * attaches a new FragmentLifecycleLogger to its support fragment manager so fragment events get
 * logged too. None of this runs until the callbacks are registered with the Application.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

/**
 * activity生命周期监听
 */

public final class ActivityLifecycleLogger
        implements Application.ActivityLifecycleCallbacks {

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    ActivityTracker.logLifecycle(activity, "onActivityCreated");
    // A non-null bundle means the activity is being recreated from saved state, so its contents
    // are logged as a second line.
    if (savedInstanceState != null)
      ActivityTracker.logLifecycle(activity, String.format(
              " bundle : %s", savedInstanceState.toString()));
    // Set on create as well as on resume, so an activity is tracked even before its first resume
    // arrives.
    ActivityTracker.currentActivity = new WeakReference<>(activity);
    if (activity instanceof AppCompatActivity) {
      FragmentManager manager = ((AppCompatActivity) activity)
              .getSupportFragmentManager();
      FragmentLifecycleLogger logger = new FragmentLifecycleLogger();
      // Passing false registers for this manager's own fragments only, not for fragments held by
      // child fragment managers.
      manager.registerFragmentLifecycleCallbacks(logger, false);
    }
  }

  @Override
  public final void onActivityStarted(Activity activity) {
    ActivityTracker.logLifecycle(activity, "onActivityStarted");
  }

  @Override
  public final void onActivityResumed(Activity activity) {
    ActivityTracker.logLifecycle(activity, "onActivityResumed");
    ActivityTracker.currentActivity = new WeakReference<>(activity);
  }

  @Override
  public final void onActivityPaused(Activity activity) {
    ActivityTracker.logLifecycle(activity, "onActivityPaused");
  }

  @Override
  public final void onActivityStopped(Activity activity) {
    ActivityTracker.logLifecycle(activity, "onActivityStopped");
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    ActivityTracker.logLifecycle(activity, "onActivitySaveInstanceState");
  }

  @Override
  public final void onActivityDestroyed(Activity activity) {
    ActivityTracker.logLifecycle(activity, "onActivityDestroyed");
    // The reference is cleared only if the destroyed activity is the tracked one; destroying an
    // older activity in the back stack leaves the current one in place.
    if (ActivityTracker.currentActivity != null
            && activity == ActivityTracker.currentActivity.get()) {
      ActivityTracker.currentActivity = null;
    }
  }
}
