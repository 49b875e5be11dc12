// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mobileqq.pb.MessageMicro;

import org.json.JSONObject;

import proto.MiniAppInfoProto;

import java.util.ArrayList;

public class MiniAppInfo extends MiniAppBaseInfo implements Parcelable {
    /** engineType of a mini game; 0 is a mini app. */
    public static final int ENGINE_TYPE_MINI_GAME = 1;

    public int engineType;
    public String link;
    public int linkType;
    public int verType = 3;
    public String via;
    public String downloadUrl;
    public String extendData;
    public String extraData;
    public String reportData;
    public String customInfo;
    public String firstPath;
    public int clearAuths;
    public LaunchParam launchParam = new LaunchParam();
    public FirstPageInfo firstPage;
    /** The loaded package; kept as given. */
    public Object apkgInfo;
    public AppMode appMode = new AppMode();
    public String recordVideoPath;
    public ArrayList<ResourcePreCacheInfo> resourcePreCacheInfo;
    /** Set on infos made up from a link or a shortcut before the real info is fetched. */
    public boolean fakeAppInfo;
    public boolean shortcutFakeApp;
    public boolean internalApp;

    public MiniAppInfo() {
    }

    protected MiniAppInfo(Parcel in) {
        appId = in.readString();
        name = in.readString();
        iconUrl = in.readString();
        engineType = in.readInt();
        link = in.readString();
        linkType = in.readInt();
        verType = in.readInt();
        via = in.readString();
        downloadUrl = in.readString();
        extendData = in.readString();
        extraData = in.readString();
        reportData = in.readString();
        customInfo = in.readString();
        firstPath = in.readString();
        clearAuths = in.readInt();
        launchParam = in.readParcelable(LaunchParam.class.getClassLoader());
        if (launchParam == null) {
            launchParam = new LaunchParam();
        }
        recordVideoPath = in.readString();
        fakeAppInfo = in.readInt() != 0;
        shortcutFakeApp = in.readInt() != 0;
        internalApp = in.readInt() != 0;
    }

    public boolean isEngineTypeMiniGame() {
        return engineType == ENGINE_TYPE_MINI_GAME;
    }

    public boolean isFakeAppInfo() {
        return fakeAppInfo;
    }

    public boolean isShortcutFakeApp() {
        return shortcutFakeApp;
    }

    public boolean isInternalApp() {
        return internalApp;
    }

    /** "1" for a mini game, "0" for a mini app. */
    public String getReportType() {
        return isEngineTypeMiniGame() ? "1" : "0";
    }

    /**
     * Reads an app info from its protobuf message. The stand-in has no protobuf schema of the
     * SDK (pbFromJSON makes no message either), so it reads none and answers null.
     */
    public static MiniAppInfo from(MiniAppInfoProto proto) {
        return null;
    }

    /**
     * Turns the server's JSON form of an app info into its protobuf message. The stand-in has no
     * protobuf schema of the SDK, so it answers null (the callers then keep no cache).
     */
    public static MessageMicro pbFromJSON(JSONObject json) {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeInt(engineType);
        dest.writeString(link);
        dest.writeInt(linkType);
        dest.writeInt(verType);
        dest.writeString(via);
        dest.writeString(downloadUrl);
        dest.writeString(extendData);
        dest.writeString(extraData);
        dest.writeString(reportData);
        dest.writeString(customInfo);
        dest.writeString(firstPath);
        dest.writeInt(clearAuths);
        dest.writeParcelable(launchParam, flags);
        dest.writeString(recordVideoPath);
        dest.writeInt(fakeAppInfo ? 1 : 0);
        dest.writeInt(shortcutFakeApp ? 1 : 0);
        dest.writeInt(internalApp ? 1 : 0);
    }

    public static final Creator<MiniAppInfo> CREATOR = new Creator<MiniAppInfo>() {
        @Override
        public MiniAppInfo createFromParcel(Parcel in) {
            return new MiniAppInfo(in);
        }

        @Override
        public MiniAppInfo[] newArray(int size) {
            return new MiniAppInfo[size];
        }
    };

    @Override
    public String toString() {
        return "MiniAppInfo{appId=" + appId + ", name=" + name + ", verType=" + verType + "}";
    }
}
