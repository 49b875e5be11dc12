/*
 * Composite TrackerPlugin that forwards init, start and permission results to each plugin in its
 * list. It is exposed as a single lazily created instance through Holder, and TrackerHub asks it
 * for an activation tracker.
 */
package app.sync;

import android.app.Application;

import androidx.annotation.NonNull;

import com.evledex.util.FileUtil;
import app.util.GsonHolder;

import java.util.ArrayList;

public final class TrackerRegistry implements TrackerPlugin {
    public final ArrayList<TrackerPlugin> trackers = new ArrayList<>();

    @Deprecated
    @Override
    public final ActivationTracker getTracker(int platform) {
        // The first plugin is stopped and, for platform 0, supplies the result. For any other
        // platform, every plugin is stopped and null is returned, as it is for an empty list.
        for (TrackerPlugin trackerPlugin : trackers) {
            trackerPlugin.stop();
            if (platform == 0) return trackerPlugin.getTracker(platform);
        }
        return null;
    }

    @Override
    public final void start() {
        for (TrackerPlugin trackerPlugin : trackers) {
            trackerPlugin.start();
        }
    }

    @Override
    public final void stop() {

    }

    @Override
    public final void init(Application app) {
        try {
            final String sdkConfig = FileUtil.readTextStream(app.getAssets().open("track_sdk_config.json"), "UTF-8");
            GsonHolder.getGson().fromJson(sdkConfig, TrackSdkConfig.class);
            // The throw sends control to the catch every time, so the parsed config goes unused
            // and the plugins are initialized after the stack trace is printed.
            throw new NullPointerException();
        } catch (Exception e) {
            e.printStackTrace();
            for (TrackerPlugin trackerPlugin : trackers) {
                trackerPlugin.init(app);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        for (TrackerPlugin trackerPlugin : trackers) {
            trackerPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The instance is created when Holder is first used.
     */
    public static final class Holder {
        public static final TrackerRegistry INSTANCE = new TrackerRegistry();
    }

    public static final class TrackSdkConfig {
    }
}
