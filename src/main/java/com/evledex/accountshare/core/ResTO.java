/*
 * Holds a server reply that Gson fills from the keys code, msg and gt_verify, plus a realCode that
 * is set locally, and carries it between Android components as a Parcelable. The nested GTVerify
 * holds the gt_verify object and is written inside ResTO's own parcel. hasError treats any code
 * other than 200 as a failure.
 */
package com.evledex.accountshare.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResTO implements Parcelable {
    @SerializedName("code")
    private int errorCode;
    @SerializedName("msg")
    private String errorMsg;
    @SerializedName("gt_verify")
    private GTVerify gtVerify;
    /**
     * Has no SerializedName key and is set here only through setRealCode, but it is parceled along
     * with the other fields.
     */
    private int realCode;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public GTVerify getGtVerify() {
        return gtVerify;
    }

    public int getRealCode() {
        return realCode;
    }

    public void setRealCode(int realCode) {
        this.realCode = realCode;
    }

    /**
     * Only exactly 200 counts as success, so 200 gives false. A reply with no code key leaves the
     * int at 0, which gives true, as does 500.
     */
    public boolean hasError() {
        return errorCode != 200;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the order the Parcel constructor reads. Changing one side
        // alone shifts every later read.
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMsg);
        dest.writeParcelable(this.gtVerify, flags);
        dest.writeInt(this.realCode);
    }

    public ResTO() {
    }

    public ResTO(Parcel in) {
        this.errorCode = in.readInt();
        this.errorMsg = in.readString();
        // The ResTO class loader is used to find the nested GTVerify class. A null gtVerify
        // written by writeParcelable reads back as null.
        this.gtVerify = in.readParcelable(ResTO.class.getClassLoader());
        this.realCode = in.readInt();
    }

    public static final Creator<ResTO> CREATOR = new Creator<ResTO>() {
        @Override
        public ResTO createFromParcel(Parcel source) {
            return new ResTO(source);
        }

        @Override
        public ResTO[] newArray(int size) {
            return new ResTO[size];
        }
    };

    /**
     * Mirrors the gt_verify JSON object. It has no setters, so its values come only from Gson or
     * from a parcel.
     */
    public static class GTVerify implements Parcelable {
        @SerializedName("gt")
        private String gt;
        @SerializedName("challenge")
        private String challenge;
        @SerializedName("success")
        private int success;

        public String getGt() {
            return gt;
        }

        public String getChallenge() {
            return challenge;
        }

        public int getSuccess() {
            return success;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the same order the GTVerify Parcel constructor reads them back.
            dest.writeString(this.gt);
            dest.writeString(this.challenge);
            dest.writeInt(this.success);
        }

        public GTVerify() {
        }

        public GTVerify(Parcel in) {
            this.gt = in.readString();
            this.challenge = in.readString();
            this.success = in.readInt();
        }

        public static final Creator<GTVerify> CREATOR = new Creator<GTVerify>() {
            @Override
            public GTVerify createFromParcel(Parcel source) {
                return new GTVerify(source);
            }

            @Override
            public GTVerify[] newArray(int size) {
                return new GTVerify[size];
            }
        };
    }
}
