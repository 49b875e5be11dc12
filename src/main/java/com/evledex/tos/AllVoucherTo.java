/*
 * Carries one voucher-list entry between Android components through a Parcel. An entry holds an
 * entry type, a game name, id and icon, an optional recharge discount, a title and a list of
 * coupons. writeToParcel and the Parcel constructor must keep the same field order: int, string,
 * int, string, parcelable, string, typed list. Reading is positional, so swapping one pair would
 * shift every later value. CREATOR rebuilds entries through that constructor.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 所有优惠对象
 *
 *
 */
public class AllVoucherTo implements Parcelable {

    /**
     * 条目类型
     */
    private int type;
    /**
     * type = 0，游戏名称
     */
    private String appName;
    /**
     * type = 0，游戏id
     */
    private int appId;
    /**
     * type = 0 游戏 icon
     */
    private String appIcon;

    /**
     * 充值
     */
    private DiscountTO discountTO;

    /**
     * 标题
     * type = 1
     */
    private String title;

    /**
     * 优惠券列表
     */
    private List<GameCouponTO> storeList;

    /**
     * The only constructor takes a Parcel and reads fields in exactly the order writeToParcel
     * writes them; the discount is read with DiscountTO's class loader so its CREATOR can be
     * found.
     */
    public AllVoucherTo(Parcel in) {
        type = in.readInt();
        appName = in.readString();
        appId = in.readInt();
        appIcon = in.readString();
        discountTO = in.readParcelable(DiscountTO.class.getClassLoader());
        title = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list, so
        // callers of getStoreList need a null check.
        storeList = in.createTypedArrayList(GameCouponTO.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(appName);
        dest.writeInt(appId);
        dest.writeString(appIcon);
        // writeParcelable stores the class name before the fields, so a null discount is written
        // as a marker and read back as null.
        dest.writeParcelable(discountTO, flags);
        dest.writeString(title);
        dest.writeTypedList(storeList);
    }

    /**
     * Parcel and Intent extras use CREATOR to rebuild single instances and arrays of this type.
     */
    public static final Creator<AllVoucherTo> CREATOR = new Creator<AllVoucherTo>() {
        @Override
        public AllVoucherTo createFromParcel(Parcel in) {
            return new AllVoucherTo(in);
        }

        @Override
        public AllVoucherTo[] newArray(int size) {
            return new AllVoucherTo[size];
        }
    };

    public String getAppIcon() {
        return appIcon;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public DiscountTO getDiscountTO() {
        return discountTO;
    }

    public List<GameCouponTO> getStoreList() {
        return storeList;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDiscountTO(DiscountTO discountTO) {
        this.discountTO = discountTO;
    }

    public void setStoreList(List<GameCouponTO> storeList) {
        this.storeList = storeList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

}
