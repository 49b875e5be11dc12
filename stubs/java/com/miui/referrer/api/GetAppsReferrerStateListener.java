// Stand-in for the MIUI install-referrer library (a Xiaomi device service; not the real library).
// Only the listener type is here, so AppsFlyer finds no referrer client, as on a device without MIUI.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
