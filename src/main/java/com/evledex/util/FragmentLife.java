/*
 * Writes each fragment lifecycle event of one activity to the debug log. regist attaches a
 * FragmentLifecycleCallbacks to the activity's support FragmentManager. The manager then calls
 * each override as a fragment moves through its states. Every override calls super and then log,
 * which writes "<fragment class> : <event>" under this class's tag. The view-created callback also
 * logs the fragment's arguments bundle.
 */
package com.evledex.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentLife {
    /**
     * Simple class name, used as the log tag for every event.
     */
    private static final String TAG = FragmentLife.class.getSimpleName();

    /**
     * Each call adds another callback, so calling it twice for the same activity logs every event
     * twice. Nothing unregisters the callback; it lives as long as the activity's FragmentManager.
     */
    public static void regist(AppCompatActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // The trailing false limits callbacks to fragments this manager holds directly. Child
        // fragments added through a fragment's own child manager are not traced.
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                super.onFragmentPreAttached(fm, f, context);
                // Pre-attached fires before the fragment's onAttach and attached fires after it.
                // The same pre and post pairing applies to the created events below.
                log(f, "onFragmentPreAttached");
            }

            @Override
            public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                super.onFragmentAttached(fm, f, context);
                log(f, "onFragmentAttached");
            }

            @Override
            public void onFragmentPreCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
                super.onFragmentPreCreated(fm, f, savedInstanceState);
                log(f, "onFragmentPreCreated");
            }

            @Override
            public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
                super.onFragmentCreated(fm, f, savedInstanceState);
                log(f, "onFragmentCreated");
            }

            @Override
            public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
                super.onFragmentActivityCreated(fm, f, savedInstanceState);
                log(f, "onFragmentActivityCreated");
            }

            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                log(f, "onFragmentViewCreated");
                // Arguments are logged only when the fragment has a non-null arguments bundle.
                Bundle bundle = f.getArguments();
                if (bundle != null) {
                    log(f, " bundle :" + bundle.toString());
                }
            }

            @Override
            public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentStarted(fm, f);
                log(f, "onFragmentStarted");
            }

            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentResumed(fm, f);
                log(f, "onFragmentResumed");
            }

            @Override
            public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentPaused(fm, f);
                log(f, "onFragmentPaused");
            }

            @Override
            public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentStopped(fm, f);
                log(f, "onFragmentStopped");
            }

            @Override
            public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {
                super.onFragmentSaveInstanceState(fm, f, outState);
                log(f, "onFragmentSaveInstanceState");
            }

            // The view is torn down before the fragment itself, so this entry comes before the
            // destroyed and detached entries.
            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentViewDestroyed(fm, f);
                log(f, "onFragmentViewDestroyed");
            }

            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentDestroyed(fm, f);
                log(f, "onFragmentDestroyed");
            }

            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentDetached(fm, f);
                log(f, "onFragmentDetached");
            }
        }, false);
    }

    /**
     * For a fragment class HomeFragment and the event onFragmentResumed, this logs "HomeFragment :
     * onFragmentResumed". Anonymous fragment classes have an empty simple name, which leaves " :
     * event".
     */
    private static void log(Fragment f, String event) {
        String str = String.format("%s : %s", f.getClass().getSimpleName(), event);
        LOG.d(TAG, str);
    }
}
