/*
 * Tracks the app's current foreground activity through Application lifecycle callbacks and logs
 * each lifecycle event through LOG. regist must be called with the Application before
 * getCurrentActivity returns anything. The static reference is set on create and on resume, and
 * cleared on destroy only when the destroyed activity is still the one held.
 */
package com.evledex.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * @package: com.evledex.util
 */

public class ActivityLife {

    private static final String TAG = "ActivityLife";

    /**
     * Shared static state. It stays null until the first activity is created, and again after the
     * held activity is destroyed.
     */
    private static Activity currentActivity;

    /**
     * Each call registers another callback, so calling it twice would log every event twice.
     */
    public static void regist(Application application){
        application.
                registerActivityLifecycleCallbacks(new
                        Application.ActivityLifecycleCallbacks() {
                            @Override
                            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                                log(activity, "onActivityCreated");
                                if (null != savedInstanceState) {
                                    log(activity, String.format(" bundle : %s",
                                            savedInstanceState.toString()));
                                }
                                // It is set on create as well as on resume, so a newly created
                                // activity is available before it resumes.
                                currentActivity = activity;

                                if (activity instanceof AppCompatActivity) {
                                    // Only AppCompat activities get fragment lifecycle tracking.
                                    FragmentLife.regist((AppCompatActivity) activity);
                                }
                            }

                            @Override
                            public void onActivityStarted(Activity activity) {
                                log(activity, "onActivityStarted");
                            }

                            @Override
                            public void onActivityResumed(Activity activity) {
                                log(activity, "onActivityResumed");
                                currentActivity = activity;
                            }

                            @Override
                            public void onActivityPaused(Activity activity) {
                                log(activity, "onActivityPaused");
                            }

                            @Override
                            public void onActivityStopped(Activity activity) {
                                log(activity, "onActivityStopped");
                            }

                            @Override
                            public void onActivitySaveInstanceState(Activity activity,
                                                                    Bundle outState) {
                                log(activity, "onActivitySaveInstanceState");
                            }

                            @Override
                            public void onActivityDestroyed(Activity activity) {
                                log(activity, "onActivityDestroyed");
                                // The identity check keeps a newer activity. If A is destroyed
                                // after B has resumed, currentActivity stays B.
                                if (activity == currentActivity) {
                                    currentActivity = null;
                                }
                            }
                        });
    }

    private static void log(Activity activity, String msg) {
        String tagMsg =
                String.format("%s : %s", activity.getClass().getSimpleName(), msg);
        LOG.d(TAG, tagMsg);
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }
}
