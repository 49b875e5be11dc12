/*
 * Gathers device and app context shared by every tracking record. Every value is read once in the
 * constructor from SygApp and the OsUtil, CommonUtil and SygParamsConfig helpers.
 */
package com.evledex.tos.track;

import com.evledex.SygApp;
import com.evledex.nets.SygParamsConfig;
import com.evledex.util.CommonUtil;
import com.evledex.util.OsUtil;

class TrackBase {
    private int guildId;
    private String deviceInfo;
    private String ip;
    private String udid;
    private String version;
    private String appVersion;
    private String deviceType;

    /**
     * Runs for every subclass instance such as TrackTo, so each record snapshots channel, device,
     * IP, udid, OS and app version at the moment it is built.
     */
    TrackBase() {
        SygApp app = SygApp.get();
        guildId = CommonUtil.toInt(CommonUtil.getChannelId());
        deviceInfo = OsUtil.getDevice();
        ip = OsUtil.getLocalIpAddress(app);
        udid = SygParamsConfig.getUdId(app);
        version = OsUtil.getOsVersion();
        deviceType = OsUtil.getPlatformType(app);
        appVersion = OsUtil.getAppVersionName(app);
    }
}
