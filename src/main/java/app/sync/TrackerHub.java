/*
 * Static hub for analytics. init reads AppHelper.buyConfig to choose at most one activation
 * reporter and the activation codes that ActivateTracker checks. The notify methods forward each
 * call to every tracker in a list. init must run before activation callbacks fire; otherwise
 * activateTypes is empty and nothing is reported.
 */
package app.sync;

import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.evledex.tos.SygBuyConfig;

import app.config.AppHelper;
import app.log.Logger2;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TrackerHub {
    /**
     * Copy-on-write, so the loop in notifyRegistered is not disturbed by an add during init.
     */
    public static final CopyOnWriteArrayList<ActivationTracker> trackers =
            new CopyOnWriteArrayList<>();
    public static final ArrayList<EventTracker> eventTrackers = new ArrayList<>();

    /**
     * Holds the codes that ActivateTracker checks, filled by init from the comma-separated
     * activateType.
     */
    public static final ArraySet<Integer> activateTypes = new ArraySet<>();
    public static String appKey;
    public static int accessMode;
    public static String appsFlyerUid;

    public static void notifyServiceButtonViewed(String contentType) {
        // The try wraps the whole loop, so an exception from one tracker skips every tracker after
        // it.
        try {
            for (EventTracker l : eventTrackers) {
                l.serviceButtonViewed(contentType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyGiftReceived(String contentName, String giftName) {
        // A null content name returns before any tracker is called.
        if (contentName == null) return;
        try {
            for (EventTracker l : eventTrackers) {
                l.giftReceived(contentName, giftName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyLogin(String loginMethod) {
        try {
            for (EventTracker l : eventTrackers) {
                l.login(loginMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyQuickEnterViewed(String contentType) {
        try {
            for (EventTracker l : eventTrackers) {
                l.quickEnterViewed(contentType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyRegistered(String registrationMethod) {
        try {
            // Unlike the other notify methods, this one walks the activation trackers, not
            // eventTrackers.
            for (ActivationTracker l : trackers) {
                l.registrationCompleted(registrationMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyMissionCompleted(int type, String mission, String rewardType, String rewardAmount, String reward) {
        try {
            for (EventTracker l : eventTrackers) {
                l.missionCompleted(type, mission, rewardType, rewardAmount, reward);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   public static void init() {
        try {
            final SygBuyConfig buyConfig = AppHelper.buyConfig;
            // Without a buy config, no tracker is registered and activateTypes stays empty.
            if (buyConfig == null) {
                return;
            }

            //根据埋点方式,判断注册监听
            TrackerHub.accessMode = buyConfig.getAccessMode();
            final int launchPlatform = buyConfig.getLaunchPlatform();
            final TrackerRegistry registry = TrackerRegistry.Holder.INSTANCE;
            ActivationTracker activationTracker;

            // Access mode 2 picks a built-in reporter: launch platform 1 gives
            // DeviceIdActivateTracker, 3 gives OaidActivateTracker, and anything else gives none.
            // Other modes ask the registry, which returns a tracker only for platform 0.
            if (accessMode == 2) {
                switch (launchPlatform) {
                    case 1:
                        activationTracker = new DeviceIdActivateTracker();
                        break;
                    case 3:
                        activationTracker = new OaidActivateTracker();
                        break;
                    default:
                        activationTracker = null;
                }
            } else {
                activationTracker = registry.getTracker(launchPlatform);
            }
            Logger2.log("trackSdk", "getTracker " + activationTracker);
            if (activationTracker != null) {
                // Each call appends a tracker, and earlier ones are never removed here.
                trackers.add(activationTracker);
            }

            final String activateType = buyConfig.getActivateType();
            if (!TextUtils.isEmpty(activateType)) {
                // For example, "1,4" adds 1 and 4, which enables activate and launch reports. A
                // piece such as " 2" or "x" fails to parse, is logged and skipped, and the
                // remaining codes are kept.
                String[] typeArr = activateType.split(",");
                for (String type : typeArr) {
                    try {
                        TrackerHub.activateTypes.add(Integer.parseInt(type));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } //激活方式
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyPersonalQuickEnterViewed(String contentType) {
        try {
            for (EventTracker l : eventTrackers) {
                l.personalQuickEnterViewed(contentType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
