/*
 * Holds a bargain game for display: its icon plus an optional discount record, passed between
 * Android components as a Parcelable. isValid and getMinDiscount read through to the nested
 * BargainDiscountTO and treat a missing record as invalid or as 0. The parcel methods write and
 * read the fields in the same order, and any new field must keep that order.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 砍价游戏：图标与折扣信息
 */
public class BarginTo implements Parcelable {
    private String appIcon;
    private BargainDiscountTO discountTO;

    public BarginTo() {
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public BargainDiscountTO getDiscountTO() {
        return discountTO;
    }

    public void setDiscountTO(BargainDiscountTO discountTO) {
        this.discountTO = discountTO;
    }

    /** The bargain counts while its discount has not ended (endTime in epoch milliseconds). */
    public boolean isValid() {
        // The comparison is strict and uses the device clock: with endTime 5000 the bargain is
        // valid when now is 4999, but not when now is 5000.
        return discountTO != null && discountTO.getEndTime() > System.currentTimeMillis();
    }

    public double getMinDiscount() {
        // 0 when no record is attached; callers can't tell that from a real discount of 0.
        return discountTO == null ? 0 : discountTO.getMinDiscount();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appIcon);
        // writeParcelable also records the class name, and writes a null marker when discountTO is
        // null, so the read side gets null back.
        dest.writeParcelable(this.discountTO, flags);
    }

    protected BarginTo(Parcel in) {
        this.appIcon = in.readString();
        // The class loader is needed to find BargainDiscountTO when unparceling; reads must follow
        // the write order exactly.
        this.discountTO = in.readParcelable(BargainDiscountTO.class.getClassLoader());
    }

    /**
     * Android needs this public static CREATOR to rebuild the object from a parcel.
     */
    public static final Creator<BarginTo> CREATOR = new Creator<BarginTo>() {
        @Override
        public BarginTo createFromParcel(Parcel source) {
            return new BarginTo(source);
        }

        @Override
        public BarginTo[] newArray(int size) {
            return new BarginTo[size];
        }
    };

    /**
     * 砍价折扣信息：游戏 id、名称、最低折扣与截止时间（毫秒）
     */
    public static class BargainDiscountTO implements Parcelable {
        private long appId;
        private String appName;
        private double minDiscount;
        private long endTime;

        public BargainDiscountTO() {
        }

        public long getAppId() {
            return appId;
        }

        public void setAppId(long appId) {
            this.appId = appId;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public double getMinDiscount() {
            return minDiscount;
        }

        public void setMinDiscount(double minDiscount) {
            this.minDiscount = minDiscount;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Four values in a fixed order; the Parcel constructor below must read long, String,
            // double, long in exactly this order, or the values shift.
            dest.writeLong(this.appId);
            dest.writeString(this.appName);
            dest.writeDouble(this.minDiscount);
            dest.writeLong(this.endTime);
        }

        protected BargainDiscountTO(Parcel in) {
            this.appId = in.readLong();
            this.appName = in.readString();
            this.minDiscount = in.readDouble();
            this.endTime = in.readLong();
        }

        public static final Creator<BargainDiscountTO> CREATOR = new Creator<BargainDiscountTO>() {
            @Override
            public BargainDiscountTO createFromParcel(Parcel source) {
                return new BargainDiscountTO(source);
            }

            @Override
            public BargainDiscountTO[] newArray(int size) {
                return new BargainDiscountTO[size];
            }
        };
    }
}
