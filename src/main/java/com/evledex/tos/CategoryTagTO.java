/*
 * Describes a game-category tag that can be passed through a Parcel and whose source kind comes
 * from the JSON key type. The static getGameSourceType turns the server's type names into the
 * numeric channel codes listed above it, and returns an empty string for any other name.
 * writeToParcel and the Parcel constructor share one order: id, tag id, tag name, source type.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏分类-标签对象
 */
public class CategoryTagTO implements Parcelable {
    private int id;
    private int categoryTagId;
    private String categoryTagName;

    @SerializedName("type")
    private String gameSourceType;

    /**
     * @param type 原type所对应的类型id
     * @return 返回游戏数据类型id， 游戏获取渠道 1 分类, 2 标签, 3 自定义标签 , 4 动态分类  5 合集
     */
    public static String getGameSourceType(String type) {
        // A String switch calls type.hashCode() first, so a null argument throws
        // NullPointerException instead of reaching default. Matching is case-sensitive: "TAG"
        // gives "2", while "tag" gives "".
        switch (type) {
            case "GAME_COLLECTIONS":
                return "5";
            case "DYNAMIC_CATEGORY":
                return "4";
            case "CUSTOM_TAG":
                return "3";
            case "TAG":
                return "2";
            case "CATEGORY":
                return "1";
            default:
                return "";

        }
    }

    /**
     * The no-argument constructor lets instances start empty and be filled through the setters.
     */
    public CategoryTagTO() {
    }

    /**
     * Reads the four fields in writeToParcel's order; changing only one side would shift the
     * values.
     */
    public CategoryTagTO(Parcel in) {
        id = in.readInt();
        categoryTagId = in.readInt();
        categoryTagName = in.readString();
        gameSourceType = in.readString();
    }

    public static final Creator<CategoryTagTO> CREATOR = new Creator<CategoryTagTO>() {
        @Override
        public CategoryTagTO createFromParcel(Parcel in) {
            return new CategoryTagTO(in);
        }

        @Override
        public CategoryTagTO[] newArray(int size) {
            return new CategoryTagTO[size];
        }
    };

    public int getCategoryTagId() {
        return categoryTagId;
    }

    public String getCategoryTagName() {
        return categoryTagName;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the raw value from JSON key type, not the numeric code; pass it to the static
     * getGameSourceType to get that code.
     */
    public String getGameSourceType() {
        return gameSourceType;
    }

    public void setCategoryTagId(int categoryTagId) {
        this.categoryTagId = categoryTagId;
    }

    public void setCategoryTagName(String categoryTagName) {
        this.categoryTagName = categoryTagName;
    }

    public void setGameSourceType(String gameSourceType) {
        this.gameSourceType = gameSourceType;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(categoryTagId);
        dest.writeString(categoryTagName);
        dest.writeString(gameSourceType);
    }
}
