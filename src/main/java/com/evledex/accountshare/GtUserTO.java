/*
 * Holds verification values from a server response and moves them between Android components as a
 * Parcel. Gson fills three fields from the keys gt, success and challenge, and the three geetest_
 * fields by their own names. writeToParcel and the Parcel constructor must handle the same six
 * values in the same order, and CREATOR is how the framework rebuilds an instance from that
 * stream.
 */
package com.evledex.accountshare;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 极验验证返回的用户信息对象
 **/
public class GtUserTO implements Parcelable {

    /**
     * Static, so neither Gson nor the parcel methods carry it.
     */
    public static final int GT_CODE = 4000002;
    // 极验id
    @SerializedName("gt")
    private String gt;
    // 成功标识
    @SerializedName("success")
    private int gtSuccess;
    // 极验挑战码
    @SerializedName("challenge")
    private String gtChallenge;

    private String geetest_challenge;

    private String geetest_validate;

    private String geetest_seccode;

    public GtUserTO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGeetest_challenge() {
        return geetest_challenge;
    }

    public String getGeetest_seccode() {
        return geetest_seccode;
    }

    public String getGeetest_validate() {
        return geetest_validate;
    }

    public String getGt() {
        return gt;
    }

    public String getGtChallenge() {
        return gtChallenge;
    }

    public int getGtSuccess() {
        return gtSuccess;
    }


    public void setGeetest_challenge(String geetest_challenge) {
        this.geetest_challenge = geetest_challenge;
    }

    public void setGeetest_seccode(String geetest_seccode) {
        this.geetest_seccode = geetest_seccode;
    }

    public void setGeetest_validate(String geetest_validate) {
        this.geetest_validate = geetest_validate;
    }

    public void setGt(String gt) {
        this.gt = gt;
    }

    public void setGtChallenge(String gtChallenge) {
        this.gtChallenge = gtChallenge;
    }

    public void setGtSuccess(int gtSuccess) {
        this.gtSuccess = gtSuccess;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one int, then five strings; GtUserTO(Parcel) must read them in this order, or
        // every later value lands in the wrong field.
        dest.writeInt(this.gtSuccess);
        dest.writeString(this.gtChallenge);
        dest.writeString(this.gt);
        dest.writeString(this.geetest_challenge);
        dest.writeString(this.geetest_validate);
        dest.writeString(this.geetest_seccode);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them.
     */
    public GtUserTO(Parcel in) {
        this.gtSuccess = in.readInt();
        this.gtChallenge = in.readString();
        this.gt = in.readString();
        this.geetest_challenge = in.readString();
        this.geetest_validate = in.readString();
        this.geetest_seccode = in.readString();
    }

    /**
     * Gives the framework a way to rebuild a GtUserTO from a parcel and to allocate typed arrays.
     */
    public static final Creator<GtUserTO> CREATOR = new Creator<GtUserTO>() {

        @Override
        public GtUserTO createFromParcel(Parcel source) {
            return new GtUserTO(source);
        }

        @Override
        public GtUserTO[] newArray(int size) {
            return new GtUserTO[size];
        }

    };

}
