/*
 * Receives AppsFlyer attribution callbacks and only logs them under the afTracker tag. Each key of
 * a success or app-open map becomes one line "attribute: key = value", and a failure logs its
 * message. Nothing is stored or returned.
 */
package app.sync;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

import app.log.Logger2;

public final class AppsFlyerListener implements AppsFlyerConversionListener {
    @Override
    public final void onConversionDataSuccess(Map<String, Object> conversionData) {
        // Each value is looked up again by its key; a key mapped to null prints as the text null.
        for (String attrName : conversionData.keySet()) {
            Logger2.log(
                    "afTracker",
                    "attribute: " + attrName + " = " + conversionData.get(attrName)
            );
        }
    }

    @Override
    public final void onConversionDataFail(String errorMessage) {
        Logger2.log("afTracker", "error getting conversion data: " + errorMessage);
    }

    @Override
    public final void onAppOpenAttribution(Map<String, String> data) {
        for (String attrName : data.keySet()) {
            Logger2.log(
                    "afTracker",
                    "attribute: " + attrName + " = " + data.get(attrName)
            );
        }
    }

    @Override
    public final void onAttributionFailure(String errorMessage) {
        Logger2.log("afTracker", "error onAttributionFailure : " + errorMessage);
    }
}
