/*
 * Describes how to launch a game for the one-yuan purchase feature: channel and game ids, launch
 * platform, activation mode and type, whether to activate on registration, game name, purchase
 * platform, how the page opens, and a mini-game app id. Gson fills the fields by the names in
 * @SerializedName, which here equal the field names, so renaming a field keeps its JSON key. The
 * same ten fields go through a Parcel in one fixed order shared by writeToParcel, the Parcel
 * constructor and readFromParcel. The int constants name the codes used for gamePlatform, openPage
 * and accessMode.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SygBuyConfig implements Parcelable {
    /**
     * 一元购物平台(游戏)
     */
    public static final int GAME_PLATFORM_DORREVIK_GAME = 1;
    /**
     * 一元购物平台(QQ小游戏)
     */
    public static final int GAME_PLATFORM_QQ_MINI_GAME = 2;
    /**
     * 一元购物平台(微信小游戏)
     */
    public static final int GAME_PLATFORM_WECHAT_MINI_GAME = 3;

    /**
     * 界面打开方式 (小游戏商品)
     */
    public static final int OPEN_PAGE_MINI_GAME_SHOP = 1;
    /**
     * 界面打开方式 (首页推荐游戏)
     */
    public static final int OPEN_PAGE_HOME_RECOMMEND_GAME = 2;

    /**
     * 激活方式: SDK激活
     */
    public static final int ACCESS_MODE_SDK = 1;
    /**
     * 激活方式: 接口激活
     */
    public static final int ACCESS_MODE_API = 2;

    /**
     * 渠道id
     */
    @SerializedName("channelId")
    private int channelId;
    /**
     * 游戏id
     */
    @SerializedName("gameId")
    private int gameId;
    /**
     * 小游戏启动平台
     */
    @SerializedName("launchPlatform")
    private int launchPlatform;
    /**
     * 激活方式
     */
    @SerializedName("accessMode")
    private int accessMode;
    /**
     * 激活类型
     */
    @SerializedName("activateType")
    private String activateType;
    /**
     * 是否注册的时候激活帐号
     */
    @SerializedName("autoRegist")
    private boolean autoRegist;
    /**
     * 游戏名称
     */
    @SerializedName("gameName")
    private String gameName;
    /**
     * 一元购物平台
     */
    @SerializedName("gamePlatform")
    private int gamePlatform;
    /**
     * 界面打开方式
     */
    @SerializedName("openPage")
    private int openPage;
    /**
     * 小游戏appid
     */
    @SerializedName("miniGameAppId")
    private String miniGameAppId;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getLaunchPlatform() {
        return launchPlatform;
    }

    public void setLaunchPlatform(int launchPlatform) {
        this.launchPlatform = launchPlatform;
    }

    /**
     * Compared against ACCESS_MODE_SDK (1) or ACCESS_MODE_API (2); the default 0 left by the empty
     * constructor matches neither.
     */
    public int getAccessMode() {
        return accessMode;
    }

    public void setAccessMode(int accessMode) {
        this.accessMode = accessMode;
    }

    public String getActivateType() {
        return activateType;
    }

    public void setActivateType(String activateType) {
        this.activateType = activateType;
    }

    public boolean isAutoRegist() {
        return autoRegist;
    }

    public void setAutoRegist(boolean autoRegist) {
        this.autoRegist = autoRegist;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * One of GAME_PLATFORM_DORREVIK_GAME (1), GAME_PLATFORM_QQ_MINI_GAME (2) or
     * GAME_PLATFORM_WECHAT_MINI_GAME (3); the setter stores any int without checking.
     */
    public int getGamePlatform() {
        return gamePlatform;
    }

    public void setGamePlatform(int gamePlatform) {
        this.gamePlatform = gamePlatform;
    }

    /**
     * Compared against OPEN_PAGE_MINI_GAME_SHOP (1) or OPEN_PAGE_HOME_RECOMMEND_GAME (2); no range
     * check is made here.
     */
    public int getOpenPage() {
        return openPage;
    }

    public void setOpenPage(int openPage) {
        this.openPage = openPage;
    }

    public String getMiniGameAppId() {
        return miniGameAppId;
    }

    public void setMiniGameAppId(String miniGameAppId) {
        this.miniGameAppId = miniGameAppId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.channelId);
        dest.writeInt(this.gameId);
        dest.writeInt(this.launchPlatform);
        dest.writeInt(this.accessMode);
        dest.writeString(this.activateType);
        // The boolean goes out as a single byte, 1 or 0, and the readers treat any nonzero byte as
        // true.
        dest.writeByte(this.autoRegist ? (byte) 1 : (byte) 0);
        dest.writeString(this.gameName);
        dest.writeInt(this.gamePlatform);
        dest.writeInt(this.openPage);
        dest.writeString(this.miniGameAppId);
    }

    /**
     * Refills an existing instance from a Parcel, overwriting all ten fields; its read order must
     * stay identical to writeToParcel and to the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.channelId = source.readInt();
        this.gameId = source.readInt();
        this.launchPlatform = source.readInt();
        this.accessMode = source.readInt();
        this.activateType = source.readString();
        this.autoRegist = source.readByte() != 0;
        this.gameName = source.readString();
        this.gamePlatform = source.readInt();
        this.openPage = source.readInt();
        this.miniGameAppId = source.readString();
    }

    public SygBuyConfig() {
    }

    /**
     * Uses the same read sequence as readFromParcel, so any change to the field order must be made
     * in all three places or later reads take the wrong bytes.
     */
    public SygBuyConfig(Parcel in) {
        this.channelId = in.readInt();
        this.gameId = in.readInt();
        this.launchPlatform = in.readInt();
        this.accessMode = in.readInt();
        this.activateType = in.readString();
        this.autoRegist = in.readByte() != 0;
        this.gameName = in.readString();
        this.gamePlatform = in.readInt();
        this.openPage = in.readInt();
        this.miniGameAppId = in.readString();
    }

    /**
     * When rebuilding an instance, Parcel goes through this CREATOR and so uses the constructor,
     * not readFromParcel.
     */
    public static final Parcelable.Creator<SygBuyConfig> CREATOR = new Parcelable.Creator<SygBuyConfig>() {
        @Override
        public SygBuyConfig createFromParcel(Parcel source) {
            return new SygBuyConfig(source);
        }

        @Override
        public SygBuyConfig[] newArray(int size) {
            return new SygBuyConfig[size];
        }
    };
}
