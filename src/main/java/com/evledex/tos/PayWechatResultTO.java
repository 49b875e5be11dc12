/*
 * Holds seven string values returned for a payment request (appId, nonceStr, packageValue,
 * partnerId, prepayId, sign and timeStamp), filled by Gson from JSON keys identical to the field
 * names. It is also Parcelable, so it can be handed to another Android component unchanged, and
 * the parcel constructor and writeToParcel keep the same field order. No method builds, checks or
 * transforms any of these values.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PayWechatResultTO implements Parcelable {

    @SerializedName("appId")
    private String appId;
    @SerializedName("nonceStr")
    private String nonceStr;
    @SerializedName("packageValue")
    private String packageValue;
    @SerializedName("partnerId")
    private String partnerId;
    @SerializedName("prepayId")
    private String prepayId;
    @SerializedName("sign")
    private String sign;
    /**
     * timeStamp is kept as a String, exactly as the JSON gives it, not as a number.
     */
    @SerializedName("timeStamp")
    private String timeStamp;

    public PayWechatResultTO() {
    }

    /**
     * Reads the seven strings in the order writeToParcel writes them; since all are strings, a
     * mismatch in order would not fail but would silently swap values between fields.
     */
    public PayWechatResultTO(Parcel in) {
        appId = in.readString();
        nonceStr = in.readString();
        packageValue = in.readString();
        partnerId = in.readString();
        prepayId = in.readString();
        sign = in.readString();
        timeStamp = in.readString();
    }

    public static final Creator<PayWechatResultTO> CREATOR = new Creator<PayWechatResultTO>() {
        @Override
        public PayWechatResultTO createFromParcel(Parcel in) {
            return new PayWechatResultTO(in);
        }

        @Override
        public PayWechatResultTO[] newArray(int size) {
            return new PayWechatResultTO[size];
        }
    };

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are written as such by writeString and come back as null from readString.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appId);
        parcel.writeString(nonceStr);
        parcel.writeString(packageValue);
        parcel.writeString(partnerId);
        parcel.writeString(prepayId);
        parcel.writeString(sign);
        parcel.writeString(timeStamp);
    }
}
