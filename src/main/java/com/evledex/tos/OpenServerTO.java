/*
 * Describes one server-opening entry with a timestamp, its preformatted text form, an info string
 * and a type, and can be passed between Android components as a Parcelable. The parcel constructor
 * and writeToParcel must handle the four fields in the same order and with matching read and write
 * types, or values land in the wrong fields.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenServerTO implements Parcelable {

    /**
     * Three string constants sit beside the type field; the class itself never compares type
     * against them.
     */
    public static final String ALREADY_OPENED_SERVICES = "ALREADY_OPENED_SERVICES";
    public static final String OPEN_SERVICES_TODAY = "OPEN_SERVICES_TODAY";
    public static final String UNOPENED_SERVICES = "UNOPENED_SERVICES";

    /**
     * activityTime and activityTimeFormat are stored independently, so setting one does not update
     * the other.
     */
    private long activityTime;
    private String activityTimeFormat;
    private String info;
    private String type;

    public OpenServerTO() {
    }

    /**
     * Reads a long and then three strings, mirroring writeToParcel; a new field must be added at
     * the same position in both methods.
     */
    public OpenServerTO(Parcel in) {
        activityTime = in.readLong();
        activityTimeFormat = in.readString();
        info = in.readString();
        type = in.readString();
    }

    public static final Creator<OpenServerTO> CREATOR = new Creator<OpenServerTO>() {
        @Override
        public OpenServerTO createFromParcel(Parcel in) {
            return new OpenServerTO(in);
        }

        @Override
        public OpenServerTO[] newArray(int size) {
            return new OpenServerTO[size];
        }
    };

    public long getActivityTime() {
        return activityTime;
    }

    public String getActivityTimeFormat() {
        return activityTimeFormat;
    }

    public String getInfo() {
        return info;
    }

    public String getType() {
        return type;
    }

    public void setActivityTime(long activityTime) {
        this.activityTime = activityTime;
    }

    public void setActivityTimeFormat(String activityTimeFormat) {
        this.activityTimeFormat = activityTimeFormat;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(activityTime);
        parcel.writeString(activityTimeFormat);
        parcel.writeString(info);
        parcel.writeString(type);
    }
}
