/*
 * Holds nine string values of a user's account profile, including the hasWxBind and hasQQBind
 * values and their nicknames, and carries them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor form a pair that must handle the fields in the same
 * order. CREATOR is the route by which the framework reaches that constructor. The bind values are
 * plain strings, so callers compare text rather than a boolean.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoTo implements Parcelable {

    private String securityNum;
    private String primaryEmail;
    private String avatar;
    private String nickname;
    private String username;
    /**
     * Kept as a String, not a boolean; whatever text is set, including null, is stored and
     * parcelled unchanged.
     */
    private String hasWxBind;
    private String hasQQBind;
    private String wxNickName;
    private String qqNickName;

    public String getAvatar() {
        return avatar;
    }

    public String getHasQQBind() {
        return hasQQBind;
    }

    public String getHasWxBind() {
        return hasWxBind;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPrimaryEmail() {
        return primaryEmail;
    }

    public String getQqNickName() {
        return qqNickName;
    }

    public String getSecurityNum() {
        return securityNum;
    }

    public String getUsername() {
        return username;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHasQQBind(String hasQQBind) {
        this.hasQQBind = hasQQBind;
    }

    public void setHasWxBind(String hasWxBind) {
        this.hasWxBind = hasWxBind;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    public void setQqNickName(String qqNickName) {
        this.qqNickName = qqNickName;
    }

    public void setSecurityNum(String securityNum) {
        this.securityNum = securityNum;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, so no special marshalling flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. The Parcel constructor reads the same nine
        // strings in the same sequence, so any field added, removed or moved must change in both
        // places, or every later field lands in the wrong member.
        dest.writeString(this.securityNum);
        dest.writeString(this.primaryEmail);
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        dest.writeString(this.username);
        dest.writeString(this.hasWxBind);
        dest.writeString(this.hasQQBind);
        dest.writeString(this.wxNickName);
        dest.writeString(this.qqNickName);
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public UserInfoTo() {
    }

    public UserInfoTo(Parcel in) {
        // Reads back in exactly the order writeToParcel wrote; a null written by writeString comes
        // back as null.
        this.securityNum = in.readString();
        this.primaryEmail = in.readString();
        this.avatar = in.readString();
        this.nickname = in.readString();
        this.username = in.readString();
        this.hasWxBind = in.readString();
        this.hasQQBind = in.readString();
        this.wxNickName = in.readString();
        this.qqNickName = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR field. The framework calls createFromParcel to
     * rebuild an instance and newArray to allocate typed arrays when unmarshalling.
     */
    public static final Parcelable.Creator<UserInfoTo> CREATOR = new Parcelable.Creator<UserInfoTo>() {
        @Override
        public UserInfoTo createFromParcel(Parcel source) {
            return new UserInfoTo(source);
        }

        @Override
        public UserInfoTo[] newArray(int size) {
            return new UserInfoTo[size];
        }
    };
}
