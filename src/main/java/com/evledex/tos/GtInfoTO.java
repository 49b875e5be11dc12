/*
 * Carries captcha verification data between JSON, Android components and later use as a Parcelable
 * bean. The annotations map the JSON keys success, challenge and gt onto the first three fields.
 * The three geetest_ fields have no annotation, so under Gson's default naming their keys are the
 * field names themselves. All six are parcelled as one int followed by five strings in declaration
 * order.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GtInfoTO implements Parcelable {

    public static final int GT_CODE = 4000002;
    //极验数据
    @SerializedName("success")
    private int gtSuccess;
    @SerializedName("challenge")
    private String gtChallenge;
    @SerializedName("gt")
    private String gt;
    private String geetest_challenge;
    private String geetest_validate;
    private String geetest_seccode;


    public String getGeetest_challenge() {
        return geetest_challenge;
    }

    public void setGeetest_challenge(String geetest_challenge) {
        this.geetest_challenge = geetest_challenge;
    }

    public String getGeetest_validate() {
        return geetest_validate;
    }

    public void setGeetest_validate(String geetest_validate) {
        this.geetest_validate = geetest_validate;
    }

    public String getGeetest_seccode() {
        return geetest_seccode;
    }

    public void setGeetest_seccode(String geetest_seccode) {
        this.geetest_seccode = geetest_seccode;
    }

    public int getGtSuccess() {
        return gtSuccess;
    }

    public void setGtSuccess(int gtSuccess) {
        this.gtSuccess = gtSuccess;
    }

    public String getGtChallenge() {
        return gtChallenge;
    }

    public void setGtChallenge(String gtChallenge) {
        this.gtChallenge = gtChallenge;
    }

    public String getGt() {
        return gt;
    }

    public void setGt(String gt) {
        this.gt = gt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor must read the int first and then the five strings in this exact
     * order. Because the five are all strings, swapping two of them on one side would not fail but
     * would silently swap their values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gtSuccess);
        dest.writeString(this.gtChallenge);
        dest.writeString(this.gt);
        dest.writeString(this.geetest_challenge);
        dest.writeString(this.geetest_validate);
        dest.writeString(this.geetest_seccode);
    }

    public GtInfoTO() {
    }

    public GtInfoTO(Parcel in) {
        this.gtSuccess = in.readInt();
        this.gtChallenge = in.readString();
        this.gt = in.readString();
        this.geetest_challenge = in.readString();
        this.geetest_validate = in.readString();
        this.geetest_seccode = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * parcel.
     */
    public static final Creator<GtInfoTO> CREATOR = new Creator<GtInfoTO>() {
        @Override
        public GtInfoTO createFromParcel(Parcel source) {
            return new GtInfoTO(source);
        }

        @Override
        public GtInfoTO[] newArray(int size) {
            return new GtInfoTO[size];
        }
    };
}
