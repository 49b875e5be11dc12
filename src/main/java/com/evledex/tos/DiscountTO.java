/*
 * Recharge discount and revenue-share settings for a game, passed between components through a
 * Parcel, as AllVoucherTo does with it. The four float rates are written with writeFloat. The two
 * limit fields and the status field are boxed Integers written with writeValue, so null survives
 * the round trip; the field comments give null a meaning of its own. writeToParcel and the Parcel
 * constructor must keep one order, and that order differs from the declaration order: amount
 * limit, then time limit, then status.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 充值优惠
 *
 */
public class DiscountTO implements Parcelable {
    //首次充值折扣
    private float firstDiscount;
    //非首次充值折扣
    private float discount;
    //盾币首充分成
    private float firstGuildProfitRatio;
    // 后续充值分成
    private float guildProfitRatio;
    //无限制为null,限制正常为0,限制超过充值次数为1,限制超过日充值上限为2,限制超过月充值上限为3
    private Integer chargeStatus = 0;

    //无限制为null,限制正常为0,限制超过日首充上限为1,限制超过月首充上限为2
    private Integer firstChargeTimeLimit;

    //首充金额限制
    private Integer firstChargeAmountLimit;

    // 停充提示文字
    private String stopChargeTip;

    public float getFirstDiscount() {
        return firstDiscount;
    }

    public float getDiscount() {
        return discount;
    }


    public Integer getFirstChargeTimeLimit() {
        return firstChargeTimeLimit;
    }

    public Integer getFirstChargeAmountLimit() {
        return firstChargeAmountLimit;
    }


    public float getFirstGuildProfitRatio() {
        return firstGuildProfitRatio;
    }

    public float getGuildProfitRatio() {
        return guildProfitRatio;
    }

    public String getStopChargeTip() {
        return stopChargeTip;
    }

    public void setFirstDiscount(float firstDiscount) {
        this.firstDiscount = firstDiscount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setFirstGuildProfitRatio(float firstGuildProfitRatio) {
        this.firstGuildProfitRatio = firstGuildProfitRatio;
    }

    public void setGuildProfitRatio(float guildProfitRatio) {
        this.guildProfitRatio = guildProfitRatio;
    }

    /**
     * A new instance returns 0 because of the field initializer. The value can be null after
     * setChargeStatus(null) or after reading a parcel that carried null, and unboxing it into an
     * int would then throw NullPointerException.
     */
    public Integer getChargeStatus() {
        return chargeStatus;
    }

    public void setFirstChargeTimeLimit(Integer firstChargeTimeLimit) {
        this.firstChargeTimeLimit = firstChargeTimeLimit;
    }

    public void setFirstChargeAmountLimit(Integer firstChargeAmountLimit) {
        this.firstChargeAmountLimit = firstChargeAmountLimit;
    }

    public void setChargeStatus(Integer chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setStopChargeTip(String stopChargeTip) {
        this.stopChargeTip = stopChargeTip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.firstDiscount);
        dest.writeFloat(this.discount);
        dest.writeFloat(this.firstGuildProfitRatio);
        dest.writeFloat(this.guildProfitRatio);
        // writeValue tags each value with its type, so null is stored as a null marker and
        // readValue returns null for it.
        dest.writeValue(this.firstChargeAmountLimit);
        dest.writeValue(this.firstChargeTimeLimit);
        dest.writeValue(this.chargeStatus);
        dest.writeString(this.stopChargeTip);
    }

    /**
     * The empty constructor leaves all four rates at 0, chargeStatus at 0, and the other boxed
     * fields and the tip null.
     */
    public DiscountTO() {
    }

    public DiscountTO(Parcel in) {
        this.firstDiscount = in.readFloat();
        this.discount = in.readFloat();
        this.firstGuildProfitRatio = in.readFloat();
        this.guildProfitRatio = in.readFloat();
        // Read order must match writeToParcel: amount limit, time limit, status. The casts hold
        // because only Integer or null was written.
        this.firstChargeAmountLimit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.firstChargeTimeLimit = (Integer) in.readValue(Integer.class.getClassLoader());
        this.chargeStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.stopChargeTip = in.readString();
    }

    /**
     * The Parcel constructor is public and reached through CREATOR, which is what AllVoucherTo's
     * readParcelable finds by class loader.
     */
    public static final Parcelable.Creator<DiscountTO> CREATOR = new Parcelable.Creator<DiscountTO>() {
        @Override
        public DiscountTO createFromParcel(Parcel source) {
            return new DiscountTO(source);
        }

        @Override
        public DiscountTO[] newArray(int size) {
            return new DiscountTO[size];
        }
    };
}
