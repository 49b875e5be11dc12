/*
 * Describes an installable package: its download location and size, version, minimum SDK, device
 * requirement sets, and flags such as needGoogle and accelerate. Values arrive through setters or
 * a parcel, and the object travels between Android components as a Parcelable. The parcel
 * constructor and writeToParcel handle only eight of the fourteen fields, in one fixed order that
 * both must keep.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageTO implements Parcelable {

    private long createdDate;

    private String downloadUrl;

    private String downloadUrlSuffix;

    private long fileSize;

    private int id;

    private int minSdk;

    private String name;

    private boolean accelerate;

    private boolean needGoogle;

    private String packageName;

    /**
     * screenSizeSet and cpuTypeSet are plain ints here; the class does not split or interpret
     * them.
     */
    private int screenSizeSet;

    private int cpuTypeSet;

    private int versionCode;

    private String versionName;

    public PackageTO() {
    }

    /**
     * Reads in the exact order writeToParcel writes: minSdk, name, needGoogle, packageName,
     * screenSizeSet, versionCode, versionName, accelerate. createdDate, downloadUrl,
     * downloadUrlSuffix, fileSize, id and cpuTypeSet are not read, so an instance rebuilt from a
     * parcel has them at 0 or null.
     */
    public PackageTO(Parcel in) {
        minSdk = in.readInt();
        name = in.readString();
        // needGoogle is written with writeByte and read back with readByte, with 0 meaning false
        // and any other value true.
        needGoogle = in.readByte() != 0;
        packageName = in.readString();
        screenSizeSet = in.readInt();
        versionCode = in.readInt();
        versionName = in.readString();
        // accelerate is carried as an int instead, written as 1 or 0; only exactly 1 reads back as
        // true.
        accelerate = in.readInt() == 1 ? true : false;
    }

    public static final Creator<PackageTO> CREATOR = new Creator<PackageTO>() {
        @Override
        public PackageTO createFromParcel(Parcel in) {
            return new PackageTO(in);
        }

        @Override
        public PackageTO[] newArray(int size) {
            return new PackageTO[size];
        }
    };

    public int getCpuTypeSet() {
        return cpuTypeSet;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadUrlSuffix() {
        return downloadUrlSuffix;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getId() {
        return id;
    }

    public int getMinSdk() {
        return minSdk;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getScreenSizeSet() {
        return screenSizeSet;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isAccelerate() {
        return accelerate;
    }

    public boolean isNeedGoogle() {
        return needGoogle;
    }

    public void setAccelerate(boolean accelerate) {
        this.accelerate = accelerate;
    }

    public void setCpuTypeSet(int cpuTypeSet) {
        this.cpuTypeSet = cpuTypeSet;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownloadUrlSuffix(String downloadUrlSuffix) {
        this.downloadUrlSuffix = downloadUrlSuffix;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMinSdk(int minSdk) {
        this.minSdk = minSdk;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedGoogle(boolean needGoogle) {
        this.needGoogle = needGoogle;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setScreenSizeSet(int screenSizeSet) {
        this.screenSizeSet = screenSizeSet;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used, and any field not written here is lost when the object is
     * parcelled.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(minSdk);
        parcel.writeString(name);
        parcel.writeByte((byte) (needGoogle ? 1 : 0));
        parcel.writeString(packageName);
        parcel.writeInt(screenSizeSet);
        parcel.writeInt(versionCode);
        parcel.writeString(versionName);
        parcel.writeInt(accelerate ? 1 : 0);
    }
}
