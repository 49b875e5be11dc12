package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Price-cut (bargain) entry of a game on the index page: the game's icon and its bargain discount.
 */
public class BarginTo implements Parcelable {
    private String appIcon;
    private DiscountInfo discountTO;

    public BarginTo() {
    }

    protected BarginTo(Parcel in) {
        appIcon = in.readString();
        if (in.readInt() == 1) {
            discountTO = new DiscountInfo();
            discountTO.appId = in.readLong();
            discountTO.appName = in.readString();
            discountTO.minDiscount = in.readDouble();
            discountTO.endTime = in.readLong();
            discountTO.useBargainDiscount = in.readInt() == 1;
        }
    }

    public static final Creator<BarginTo> CREATOR = new Creator<BarginTo>() {
        @Override
        public BarginTo createFromParcel(Parcel in) {
            return new BarginTo(in);
        }

        @Override
        public BarginTo[] newArray(int size) {
            return new BarginTo[size];
        }
    };

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public DiscountInfo getDiscountTO() {
        return discountTO;
    }

    public void setDiscountTO(DiscountInfo discountTO) {
        this.discountTO = discountTO;
    }

    /** The lowest discount the bargain reaches; 0 without discount data. */
    public double getMinDiscount() {
        return discountTO == null ? 0 : discountTO.minDiscount;
    }

    /** True while the bargain discount is on and has not ended. */
    public boolean isValid() {
        return discountTO != null && discountTO.useBargainDiscount
                && discountTO.endTime > System.currentTimeMillis();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appIcon);
        dest.writeInt(discountTO == null ? 0 : 1);
        if (discountTO != null) {
            dest.writeLong(discountTO.appId);
            dest.writeString(discountTO.appName);
            dest.writeDouble(discountTO.minDiscount);
            dest.writeLong(discountTO.endTime);
            dest.writeInt(discountTO.useBargainDiscount ? 1 : 0);
        }
    }

    /** The bargain discount of the game. */
    public static class DiscountInfo {
        private long appId;
        private String appName;
        private double minDiscount;
        private long endTime;
        private boolean useBargainDiscount;

        public long getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public double getMinDiscount() {
            return minDiscount;
        }

        public long getEndTime() {
            return endTime;
        }

        public boolean isUseBargainDiscount() {
            return useBargainDiscount;
        }
    }
}
