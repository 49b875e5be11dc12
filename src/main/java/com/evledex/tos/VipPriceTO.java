/*
 * Carries one membership price entry and parcels it for passing between Android components. It
 * holds a type code, an item name, an int price, two long timestamps and a float discount price.
 * Apart from getters and setters, it has only the Parcelable pair, which must keep the same order
 * of int, String, int, long, long, float.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：会员价目对象
 */
public class VipPriceTO implements Parcelable {

    private int priceType;
    private String itemsName;
    /**
     * price is an int and discountPrice a float, so arithmetic mixing them promotes price to
     * float.
     */
    private int price;
    private long createTime;
    private long updateTime;
    private float discountPrice;

    public VipPriceTO() {
    }

    public long getCreateTime() {
        return createTime;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    public String getItemsName() {
        return itemsName;
    }

    public int getPrice() {
        return price;
    }

    public int getPriceType() {
        return priceType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDiscountPrice(float discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setItemsName(String itemsName) {
        this.itemsName = itemsName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence int, String, int, long, long, float is the parcel format, and the Parcel
        // constructor must read the same types in the same order. Reading a long where an int was
        // written misaligns every later value.
        dest.writeInt(this.priceType);
        dest.writeString(this.itemsName);
        dest.writeInt(this.price);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeFloat(this.discountPrice);
    }

    public VipPriceTO(Parcel in) {
        this.priceType = in.readInt();
        this.itemsName = in.readString();
        this.price = in.readInt();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.discountPrice = in.readFloat();
    }

    /**
     * The framework calls createFromParcel when unmarshalling and newArray when it needs a typed
     * array.
     */
    public static final Creator<VipPriceTO> CREATOR = new Creator<VipPriceTO>() {
        @Override
        public VipPriceTO createFromParcel(Parcel source) {
            return new VipPriceTO(source);
        }

        @Override
        public VipPriceTO[] newArray(int size) {
            return new VipPriceTO[size];
        }
    };
}
