/*
 * Describes one media category, with its id, name, count and image-or-video type, together with
 * its MediaTO items. Gson maps it from JSON through the SerializedName keys, and it passes between
 * components as a Parcelable. getTypeToken supplies the generic List type Gson needs to parse an
 * array of these categories. The parcel write and read paths must keep the same field order, and
 * the item list depends on MediaTO.CREATOR to rebuild its elements.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * description：视频列表对象
 */
public class VideoAndSnapTO implements Parcelable {

    @SerializedName("categoryId")
    private int categoryId;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("categoryCount")
    private int categoryCount;
    @SerializedName("mediaType")
    private int mediaType; //0:图片   1:视频
    @SerializedName("list")
    private List<MediaTO> list;

    public static final int TYPE_MEDIA_IMG =0;
    public static final int TYPE_MEDIA_VIDEO =1;

    public VideoAndSnapTO() {
    }

    public int getCategoryCount() {
        return categoryCount;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<MediaTO> getList() {
        // Returns a new empty list when the field is null but does not store it. Items added to
        // that returned list are therefore not kept by this object; setList is the way to attach a
        // list.
        return list!=null?list:new ArrayList<MediaTO>();
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setCategoryCount(int categoryCount) {
        this.categoryCount = categoryCount;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setList(List<MediaTO> list) {
        this.list = list;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public static Type getTypeToken() {
        // The anonymous TypeToken subclass keeps List<VideoAndSnapTO> available at runtime, which
        // type erasure would otherwise lose. Pass the result to Gson.fromJson to parse a JSON
        // array of categories.
        return new TypeToken<List<VideoAndSnapTO>>(){}.getType();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeInt(this.categoryCount);
        dest.writeInt(this.mediaType);
        // writeTypedList writes the element count, then each MediaTO through its own
        // writeToParcel; a null list is written as count -1.
        dest.writeTypedList(this.list);
    }

    public VideoAndSnapTO(Parcel in) {
        this.categoryId = in.readInt();
        this.categoryName = in.readString();
        this.categoryCount = in.readInt();
        this.mediaType = in.readInt();
        // The list is created first because readTypedList fills an existing list. For a count of
        // -1 it adds nothing, so a null list comes back as an empty one.
        this.list = new ArrayList<MediaTO>();
        in.readTypedList(this.list, MediaTO.CREATOR);
    }

    public static final Parcelable.Creator<VideoAndSnapTO> CREATOR = new Parcelable.Creator<VideoAndSnapTO>() {
        @Override
        public VideoAndSnapTO createFromParcel(Parcel source) {
            return new VideoAndSnapTO(source);
        }

        @Override
        public VideoAndSnapTO[] newArray(int size) {
            return new VideoAndSnapTO[size];
        }
    };
}
