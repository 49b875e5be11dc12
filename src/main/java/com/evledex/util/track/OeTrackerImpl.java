/*
 * Turns four lifecycle callbacks into numeric codes (activation 0, registration 1, payment 2,
 * next-day open 6) and reports each code through SygNetService, but only when the access mode is 1
 * or 2.
 */
package com.evledex.util.track;

import com.evledex.nets.SygNetService;

class OeTrackerImpl extends AbstractFilterTracker {

    @Override
    void doActiveApp() {
        oeTrack(0);
    }

    @Override
    void doOpenNextDay() {
        oeTrack(6);
    }

    @Override
    void doPayed(String money, String orderId) {
        oeTrack(2);
    }

    @Override
    void doRegist(String regType) {
        oeTrack(1);
    }

    private static void oeTrack(int type) {
        int accessMode = Tracker.getAccessMode();
        if (accessMode == 1 || accessMode == 2) {
            SygNetService.oeDataTrack(String.valueOf(type));
        }
    }
}
