/*
 * Represents a media item with image and video URLs that Gson fills from JSON and that can travel
 * through a Parcel. writeToParcel and the Parcel constructor handle seven values in the same
 * order. isVideo is not among them, so an item rebuilt from a parcel has getItemType 0.
 * getItemType turns isVideo into the multi-item view type: 1 when it is true, 0 otherwise.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MediaTO implements Parcelable, MultiItemEntity {
  @SerializedName(value = "urlVideo")
  private String urlVideo;
  @SerializedName(value = "urlVideoStream")
  private String urlVideoStream;
  @SerializedName(value = "urlImg")
  private String urlImg;
  @SerializedName(value = "title")
  private String title;
  @SerializedName(value = "id")
  private long id;
  @SerializedName(value = "viewCount")
  private int viewCount;

  /**
   * Not parceled, so an instance rebuilt from a Parcel starts with false here, and getItemType
   * returns 0 until setVideo(true) is called.
   */
  private boolean isVideo = false;
  @SerializedName(value = "isUserUpload")
  private int isUserUpload;


  public static final Creator<MediaTO> CREATOR = new Creator<MediaTO>() {
    @Override
    public MediaTO createFromParcel(Parcel in) {
      return new MediaTO(in);
    }

    @Override
    public MediaTO[] newArray(int size) {
      return new MediaTO[size];
    }
  };

  public MediaTO() {

  }

  public MediaTO(Parcel in) {
    urlVideo = in.readString();
    urlVideoStream = in.readString();
    urlImg = in.readString();
    title = in.readString();
    id = in.readLong();
    viewCount = in.readInt();
    isUserUpload = in.readInt();
  }

  /**
   * The anonymous TypeToken subclass keeps the generic argument, so Gson can turn a JSON array
   * into a List of MediaTO instead of raw maps. A new Type object is built on each call.
   */
  public static Type getTypeToken() {
    return new TypeToken<List<MediaTO>>() {
    }.getType();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public long getId() {
    return id;
  }

  public int getIsUserUpload() {
    return isUserUpload;
  }

  @Override
  public int getItemType() {
    // Returns 1 when isVideo is true and 0 otherwise; no other value is possible.
    return isVideo ? 1 : 0;
  }

  public String getTitle() {
    return title;
  }

  public String getUrlImg() {
    return urlImg;
  }

  public String getUrlVideo() {
    return urlVideo;
  }

  public String getUrlVideoStream() {
    return urlVideoStream;
  }

  public int getViewCount() {
    return viewCount;
  }

  public boolean isVideo() {
    return isVideo;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setIsUserUpload(int isUserUpload) {
    this.isUserUpload = isUserUpload;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUrlImg(String urlImg) {
    this.urlImg = urlImg;
  }

  public void setUrlVideo(String urlVideo) {
    this.urlVideo = urlVideo;
  }

  public void setUrlVideoStream(String urlVideoStream) {
    this.urlVideoStream = urlVideoStream;
  }

  public void setVideo(boolean video) {
    isVideo = video;
  }

  public void setViewCount(int viewCount) {
    this.viewCount = viewCount;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(urlVideo);
    dest.writeString(urlVideoStream);
    dest.writeString(urlImg);
    dest.writeString(title);
    dest.writeLong(id);
    dest.writeInt(viewCount);
    dest.writeInt(isUserUpload);
  }
}
