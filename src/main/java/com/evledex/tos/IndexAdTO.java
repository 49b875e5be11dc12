/*
 * Describes one advert item parsed from JSON and passed between Android components as a
 * Parcelable. type selects a picture or a game entry, and jumpType selects between a link and a
 * game target, using the constants declared at the top. A game entry can carry a nested GameTO in
 * resourceTO, which is parcelled through GameTO's own code. writeToParcel and the Parcel
 * constructor share one fixed field order.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IndexAdTO implements Parcelable {
    /**
     * TYPE_GAME and JUMP_TYPE_GAME hold the same string, so a value alone does not show which
     * field it came from. Compare type only with the TYPE_ constants and jumpType only with the
     * JUMP_TYPE_ constants.
     */
    public static final String TYPE_PICTURE = "PICTURE";//图片
    public static final String TYPE_GAME = "GAME";//游戏
    public static final String JUMP_TYPE_LINK = "LINK";//外链跳转
    public static final String JUMP_TYPE_GAME = "GAME";//详情

    private String type;//图片广告,游戏广告
    private String jumpType;  //外链跳转  内部跳转
    private long appId;    //游戏id
    /**
     * Gson reads this value only from the key spelled channeld as written here; the field name
     * plays no part in parsing it.
     */
    @SerializedName("channeld")
    private long channelId;
    private String link;   //外链URL
    private String title;
    private String pictureUrl;//大图
    /**
     * May be null; writeParcelable stores a null marker or the class name before the object, and
     * readParcelable restores it with GameTO's class loader.
     */
    private GameTO resourceTO;//游戏信息
    @SerializedName("videoUrl")
    private String videoUrl;
    /**
     * The JSON key writes Screenshot with a lowercase s while the field uses ScreenShot; the
     * annotation bridges that difference.
     */
    @SerializedName("videoScreenshotUrl")
    private String videoScreenShotUrl;

    /**
     * Zero signals that no file descriptors are among the flattened fields.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public String getVideoScreenShotUrl() {
        return videoScreenShotUrl;
    }

    public void setVideoScreenShotUrl(String videoScreenShotUrl) {
        this.videoScreenShotUrl = videoScreenShotUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public GameTO getResourceTO() {
        return resourceTO;
    }

    public void setResourceTO(GameTO resourceTO) {
        this.resourceTO = resourceTO;
    }

    /**
     * appId and channelId are longs written at the third and fourth positions. The constructor
     * must read them with readLong in the same places, because reading an int instead would
     * misalign every later field, including the nested GameTO.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.jumpType);
        dest.writeLong(this.appId);
        dest.writeLong(this.channelId);
        dest.writeString(this.link);
        dest.writeString(this.title);
        dest.writeString(this.pictureUrl);
        dest.writeParcelable(this.resourceTO, flags);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoScreenShotUrl);
    }

    public IndexAdTO() {
    }

    public IndexAdTO(Parcel in) {
        this.type = in.readString();
        this.jumpType = in.readString();
        this.appId = in.readLong();
        this.channelId = in.readLong();
        this.link = in.readString();
        this.title = in.readString();
        this.pictureUrl = in.readString();
        this.resourceTO = in.readParcelable(GameTO.class.getClassLoader());
        this.videoUrl = in.readString();
        this.videoScreenShotUrl = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR, so renaming it breaks
     * unparcelling of IndexAdTO.
     */
    public static final Creator<IndexAdTO> CREATOR = new Creator<IndexAdTO>() {
        @Override
        public IndexAdTO createFromParcel(Parcel source) {
            return new IndexAdTO(source);
        }

        @Override
        public IndexAdTO[] newArray(int size) {
            return new IndexAdTO[size];
        }
    };
}
