/*
 * Holds one game task: an id, a type string, a type description, a total amount string and a
 * nested ResInfo that describes the game the task belongs to. Only the nested ResInfo is
 * Parcelable; the outer task is not, so only the resource part can travel through a Parcel on its
 * own.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏任务
 */
public class GameTaskTo {
    private int id;
    private String type;
    private String missionTypeDesc;
    private String totalAmount;
    private ResInfo resInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMissionTypeDesc() {
        return missionTypeDesc;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public ResInfo getResInfo() {
        return resInfo;
    }

    /**
     * Describes the resource behind a task: an app id, a name and an icon URL. Its fields are
     * written and read in the same order, with appId first.
     */
    public static class ResInfo implements Parcelable {
        private long appId;
        private String name;
        private String iconUrl;

        public ResInfo() {
        }

        public long getAppId() {
            return appId;
        }

        public void setAppId(long appId) {
            this.appId = appId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // appId is a long, so the reader must use readLong; an int here would shift the two
            // strings that follow.
            dest.writeLong(this.appId);
            dest.writeString(this.name);
            dest.writeString(this.iconUrl);
        }

        protected ResInfo(Parcel in) {
            this.appId = in.readLong();
            this.name = in.readString();
            this.iconUrl = in.readString();
        }

        public static final Creator<ResInfo> CREATOR = new Creator<ResInfo>() {
            @Override
            public ResInfo createFromParcel(Parcel source) {
                return new ResInfo(source);
            }

            @Override
            public ResInfo[] newArray(int size) {
                return new ResInfo[size];
            }
        };
    }
}
