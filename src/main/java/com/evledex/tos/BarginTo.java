package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 砍价游戏：图标与折扣信息
 */
public class BarginTo implements Parcelable {
    private String appIcon;
    private DiscountTO discountTO;

    public BarginTo() {
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public DiscountTO getDiscountTO() {
        return discountTO;
    }

    public void setDiscountTO(DiscountTO discountTO) {
        this.discountTO = discountTO;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appIcon);
        dest.writeParcelable(this.discountTO, flags);
    }

    protected BarginTo(Parcel in) {
        this.appIcon = in.readString();
        this.discountTO = in.readParcelable(DiscountTO.class.getClassLoader());
    }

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
}
