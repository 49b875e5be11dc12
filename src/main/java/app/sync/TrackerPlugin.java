/*
 * Contract for an SDK plugin: init with the Application, start, stop, permission results, and an
 * activation tracker by type.
 */
package app.sync;

import android.app.Application;

import androidx.annotation.NonNull;

public interface TrackerPlugin {
    void init(Application app);

    ActivationTracker getTracker(int type);

    void start();

    void stop();

    void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults);
}
