/*
 * Receives fragment lifecycle callbacks from any FragmentManager it is registered with and writes
 * one log entry per event through FragmentLogUtils.log, passing the fragment and the callback
 * name. Every override first hands the event to the superclass and only then logs, so entries
 * appear in the order the FragmentManager dispatches them. The class keeps no state of its own.
 * Only the view-created callback does more than log its name: it also writes out the fragment's
 * arguments bundle.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentLifecycleLogger extends FragmentManager.FragmentLifecycleCallbacks {


    @Override
    public final void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        super.onFragmentActivityCreated(fm, f, savedInstanceState);
        FragmentLogUtils.log(f, "onFragmentActivityCreated");
    }

    @Override
    public final void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        super.onFragmentAttached(fm, f, context);
        FragmentLogUtils.log(f, "onFragmentAttached");
    }

    @Override
    public final void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        super.onFragmentCreated(fm, f, savedInstanceState);
        FragmentLogUtils.log(f, "onFragmentCreated");
    }

    @Override
    public final void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentDestroyed(fm, f);
        FragmentLogUtils.log(f, "onFragmentDestroyed");
    }

    @Override
    public final void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentDetached(fm, f);
        FragmentLogUtils.log(f, "onFragmentDetached");
    }

    @Override
    public final void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentPaused(fm, f);
        FragmentLogUtils.log(f, "onFragmentPaused");
    }

    /**
     * Fires before the fragment's onAttach, so together with onFragmentAttached it brackets the
     * attach step in the log.
     */
    @Override
    public final void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        super.onFragmentPreAttached(fm, f, context);
        FragmentLogUtils.log(f, "onFragmentPreAttached");
    }

    /**
     * Fires before the fragment's onCreate and pairs with onFragmentCreated in the same way; the
     * saved state is not logged.
     */
    @Override
    public final void onFragmentPreCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        super.onFragmentPreCreated(fm, f, savedInstanceState);
        FragmentLogUtils.log(f, "onFragmentPreCreated");
    }

    @Override
    public final void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentResumed(fm, f);
        FragmentLogUtils.log(f, "onFragmentResumed");
    }

    /**
     * Only the event name is logged; the contents of outState are not written out.
     */
    @Override
    public final void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {
        super.onFragmentSaveInstanceState(fm, f, outState);
        FragmentLogUtils.log(f, "onFragmentSaveInstanceState");
    }

    @Override
    public final void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentStarted(fm, f);
        FragmentLogUtils.log(f, "onFragmentStarted");
    }

    @Override
    public final void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentStopped(fm, f);
        FragmentLogUtils.log(f, "onFragmentStopped");
    }

    @Override
    public final void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        FragmentLogUtils.log(f, "onFragmentViewCreated");
        // getArguments gives null when no arguments were set, and the check keeps toString from
        // being called on null.
        Bundle bundle = f.getArguments();
        if (null != bundle) {
            // Written as a second entry for the same fragment, right after the
            // onFragmentViewCreated entry.
            FragmentLogUtils.log(f, " bundle :" + bundle.toString());
        }
    }

    @Override
    public final void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
        FragmentLogUtils.log(f, "onFragmentViewDestroyed");
    }
}
