/*
 * Holds one game's bargain-discount settings as plain fields with getters and setters, and copies
 * them across Android Parcels. A Parcel carries no field names, so writeToParcel and the Parcel
 * constructor must walk the twelve fields in the same order with matching types. CREATOR gives the
 * framework access to that constructor. isValid is the one method with logic: it checks the
 * bargain flag and endTime against a time offset kept in EventLogBuffer.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.EventLogBuffer;

public class GameDetailBargainTo implements Parcelable {


    private int appId;
    private int bargainCount;
    private double bargainDiscount;
    private long effectiveTime;
    private double finallyDiscount;
    private double initialDiscount;
    private double maxChargeLimit;
    private int mid;
    private double minDiscount;
    /**
     * Only this flag and endTime decide isValid. The discount amounts and limits are not consulted
     * there.
     */
    private boolean useBargainDiscount;
    /**
     * isValid compares this against System.currentTimeMillis() plus the offset, so it must be on
     * the same millisecond scale.
     */
    private long endTime;
    private boolean useLebi;

    public GameDetailBargainTo() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    public int getAppId() {
        return appId;
    }

    public int getBargainCount() {
        return bargainCount;
    }

    public double getBargainDiscount() {
        return bargainDiscount;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getFinallyDiscount() {
        return finallyDiscount;
    }

    public double getInitialDiscount() {
        return initialDiscount;
    }

    public double getMaxChargeLimit() {
        return maxChargeLimit;
    }

    public int getMid() {
        return mid;
    }

    public double getMinDiscount() {
        return minDiscount;
    }

    public boolean isUseBargainDiscount() {
        return useBargainDiscount;
    }

    public boolean isUseLebi() {
        return useLebi;
    }

    /**
     * 判断砍价折扣是否生效
     */
    public boolean isValid() {

        // Both conditions must hold: the bargain flag is set, and endTime is read as epoch
        // milliseconds and lies more than EventLogBuffer.serverTimeOffsetMs after the current time. A
        // discount that ends inside that margin already counts as invalid.
        return isUseBargainDiscount() && getEndTime() > (System.currentTimeMillis() + EventLogBuffer.serverTimeOffsetMs);
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setBargainCount(int bargainCount) {
        this.bargainCount = bargainCount;
    }

    public void setBargainDiscount(double bargainDiscount) {
        this.bargainDiscount = bargainDiscount;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFinallyDiscount(double finallyDiscount) {
        this.finallyDiscount = finallyDiscount;
    }

    public void setInitialDiscount(double initialDiscount) {
        this.initialDiscount = initialDiscount;
    }

    public void setMaxChargeLimit(double maxChargeLimit) {
        this.maxChargeLimit = maxChargeLimit;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setMinDiscount(double minDiscount) {
        this.minDiscount = minDiscount;
    }

    public void setUseBargainDiscount(boolean useBargainDiscount) {
        this.useBargainDiscount = useBargainDiscount;
    }

    public void setUseLebi(boolean useLebi) {
        this.useLebi = useLebi;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.appId);
        dest.writeInt(this.bargainCount);
        dest.writeDouble(this.bargainDiscount);
        dest.writeLong(this.effectiveTime);
        dest.writeDouble(this.finallyDiscount);
        dest.writeDouble(this.initialDiscount);
        dest.writeDouble(this.maxChargeLimit);
        dest.writeInt(this.mid);
        dest.writeDouble(this.minDiscount);
        // The flag goes out as a single byte, 1 or 0. It is read back with readByte, where any
        // non-zero byte counts as true.
        dest.writeByte(this.useBargainDiscount ? (byte) 1 : (byte) 0);
        dest.writeLong(this.endTime);
        // This flag is written as a full int rather than a byte, and the reader treats only 1 as
        // true. Each of the two encodings must stay paired with its own read.
        dest.writeInt(useLebi ? 1 : 0);
    }

    /**
     * CREATOR calls this constructor. It must read in exactly the order writeToParcel writes.
     */
    public GameDetailBargainTo(Parcel in) {
        this.appId = in.readInt();
        this.bargainCount = in.readInt();
        this.bargainDiscount = in.readDouble();
        this.effectiveTime = in.readLong();
        this.finallyDiscount = in.readDouble();
        this.initialDiscount = in.readDouble();
        this.maxChargeLimit = in.readDouble();
        this.mid = in.readInt();
        this.minDiscount = in.readDouble();
        this.useBargainDiscount = in.readByte() != 0;
        this.endTime = in.readLong();
        this.useLebi = in.readInt() == 1;
    }

    /**
     * Parcel.readParcelable finds this field to rebuild instances, as GameDetailTO does for its
     * bargain field.
     */
    public static final Creator<GameDetailBargainTo> CREATOR = new Creator<GameDetailBargainTo>() {
        @Override
        public GameDetailBargainTo createFromParcel(Parcel source) {
            return new GameDetailBargainTo(source);
        }

        @Override
        public GameDetailBargainTo[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new GameDetailBargainTo[size];
        }
    };
}
