/*
 * A user profile that crosses process or component boundaries as a Parcelable. It carries the
 * avatar, address and area id, birthday, city, gender, gold and point counts, level and level
 * name, phone number, hobby and signature. Plain getters and setters fill it. writeToParcel and
 * the Parcel constructor must visit the fields in exactly the same order and with the same types,
 * because a Parcel stores values by position, not by name. CREATOR is how Android rebuilds the
 * object on the other side.
 */
package com.evledex.accountshare;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户资料：头像、地区、生日、性别、金币、等级、手机号、积分、签名等
 */
public class Member implements Parcelable {
    private String icon;
    private String addr;
    private int areaId;
    private String birthday;
    private String city;
    private int gender;
    private int goldCount;
    private String hobby;
    private int level;
    private String levelName;
    private String phoneNum;
    private int pointCount;
    private String signature;

    /**
     * All fields start as null or 0 until they are set.
     */
    public Member() {
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGoldCount() {
        return goldCount;
    }

    public void setGoldCount(int goldCount) {
        this.goldCount = goldCount;
    }

    /**
     * In this class, hobby is assigned only by the Parcel constructor.
     */
    public String getHobby() {
        return hobby;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getPointCount() {
        return pointCount;
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing order defines the wire layout, so it must match the reads in Member(Parcel).
        // Swapping icon and addr on one side alone would put each value in the other field.
        dest.writeString(this.icon);
        dest.writeString(this.addr);
        // Ints use writeInt and must be read back with readInt; mixing them with string slots
        // shifts every later field.
        dest.writeInt(this.areaId);
        dest.writeString(this.birthday);
        dest.writeString(this.city);
        dest.writeInt(this.gender);
        dest.writeInt(this.goldCount);
        dest.writeString(this.hobby);
        dest.writeInt(this.level);
        dest.writeString(this.levelName);
        dest.writeString(this.phoneNum);
        dest.writeInt(this.pointCount);
        dest.writeString(this.signature);
    }

    /**
     * Reached through CREATOR; it reads the fields in the same order writeToParcel writes them.
     */
    protected Member(Parcel in) {
        this.icon = in.readString();
        this.addr = in.readString();
        this.areaId = in.readInt();
        this.birthday = in.readString();
        this.city = in.readString();
        this.gender = in.readInt();
        this.goldCount = in.readInt();
        this.hobby = in.readString();
        this.level = in.readInt();
        this.levelName = in.readString();
        this.phoneNum = in.readString();
        this.pointCount = in.readInt();
        this.signature = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to unparcel Member objects.
     */
    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel source) {
            return new Member(source);
        }

        @Override
        public Member[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new Member[size];
        }
    };
}
