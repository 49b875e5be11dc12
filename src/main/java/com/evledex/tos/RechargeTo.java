/*
 * Holds one entry of a user's recharge record list and moves it between Android components through
 * a Parcel. writeToParcel writes the nested discount first and then every other field in
 * declaration order, and the Parcel constructor reads them back in exactly that order, so the two
 * lists must change together. CREATOR hands each parcel to that constructor, which is the only one
 * declared, so outside code can create an instance only from a Parcel. The rest of the class is
 * plain getters and setters with no checks.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的充值记录列表->实体类
 */
public class RechargeTo implements Parcelable {

    /**
     * Nested discount info, parcelled with writeParcelable, which records the concrete class so
     * readParcelable can rebuild it and which carries a null reference through as null.
     */
    private DiscountTO appDiscountTO;
    /**
     * Money values here (amount, chargeAmount, redPocketAmount, payChannelRate, saleDiscount) are
     * kept as text exactly as received, and nothing in this class parses or adds them.
     */
    private String amount;
    /**
     * 游戏id
     */
    private long appId;
    private String chargeAmount;
    private int chargeType;
    /**
     * createTime is a long written with writeLong, while payTime is a String, so the two times
     * need different handling when shown or compared.
     */
    private long createTime;
    private String gameName;
    /**
     * 工会id
     */
    private String guildId;
    private String icon;
    /**
     * 订单号码
     */
    private String id;
    /**
     * Stored as an int rather than a boolean and passed through unchanged; the class gives it no
     * meaning of its own.
     */
    private int isFirstCharge;
    private String mid;
    /**
     * 游戏渠道id
     */
    private String ngChannelId;
    private String payChannelRate;
    private int payStatus;
    private String payTime;
    private String pcTypeId;
    private String pcTypeName;
    /**
     *  红包支付金额
     */
    private String redPocketAmount;
    private String refundStatus;
    private String remark;
    private String saleDiscount;

    /**
     * Reads fields in the same order writeToParcel writes them. Parcel data has no field names, so
     * moving one read breaks every later one: for example, swapping the reads of amount and appId
     * would make readLong consume the bytes of a string. DiscountTO's class loader lets
     * readParcelable find the nested class's CREATOR.
     */
    public RechargeTo(Parcel in) {
        appDiscountTO = in.readParcelable(DiscountTO.class.getClassLoader());
        amount = in.readString();
        appId = in.readLong();
        chargeAmount = in.readString();
        chargeType = in.readInt();
        createTime = in.readLong();
        gameName = in.readString();
        guildId = in.readString();
        icon = in.readString();
        id = in.readString();
        isFirstCharge = in.readInt();
        mid = in.readString();
        ngChannelId = in.readString();
        payChannelRate = in.readString();
        payStatus = in.readInt();
        payTime = in.readString();
        pcTypeId = in.readString();
        pcTypeName = in.readString();
        redPocketAmount = in.readString();
        refundStatus = in.readString();
        remark = in.readString();
        saleDiscount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested object goes first because the constructor reads it first, and the flags are
        // passed on unchanged to the nested write.
        dest.writeParcelable(appDiscountTO, flags);
        dest.writeString(amount);
        dest.writeLong(appId);
        dest.writeString(chargeAmount);
        dest.writeInt(chargeType);
        dest.writeLong(createTime);
        dest.writeString(gameName);
        dest.writeString(guildId);
        dest.writeString(icon);
        dest.writeString(id);
        dest.writeInt(isFirstCharge);
        dest.writeString(mid);
        dest.writeString(ngChannelId);
        dest.writeString(payChannelRate);
        dest.writeInt(payStatus);
        dest.writeString(payTime);
        dest.writeString(pcTypeId);
        dest.writeString(pcTypeName);
        dest.writeString(redPocketAmount);
        dest.writeString(refundStatus);
        dest.writeString(remark);
        dest.writeString(saleDiscount);
    }

    @Override
    public int describeContents() {
        // Zero flags no special contents such as file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field by the exact name CREATOR to rebuild instances, so
     * renaming it breaks unparcelling.
     */
    public static final Creator<RechargeTo> CREATOR = new Creator<RechargeTo>() {
        @Override
        public RechargeTo createFromParcel(Parcel in) {
            return new RechargeTo(in);
        }

        @Override
        public RechargeTo[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new RechargeTo[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    public DiscountTO getAppDiscountTO() {
        return appDiscountTO;
    }

    public long getAppId() {
        return appId;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public int getChargeType() {
        return chargeType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGuildId() {
        return guildId;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getIsFirstCharge() {
        return isFirstCharge;
    }

    public String getMid() {
        return mid;
    }

    public String getNgChannelId() {
        return ngChannelId;
    }

    public String getPayChannelRate() {
        return payChannelRate;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPcTypeId() {
        return pcTypeId;
    }

    public String getPcTypeName() {
        return pcTypeName;
    }

    public String getRedPocketAmount() {
        return redPocketAmount;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public String getRemark() {
        return remark;
    }

    public String getSaleDiscount() {
        return saleDiscount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppDiscountTO(DiscountTO appDiscountTO) {
        this.appDiscountTO = appDiscountTO;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsFirstCharge(int isFirstCharge) {
        this.isFirstCharge = isFirstCharge;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setNgChannelId(String ngChannelId) {
        this.ngChannelId = ngChannelId;
    }

    public void setPayChannelRate(String payChannelRate) {
        this.payChannelRate = payChannelRate;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPcTypeId(String pcTypeId) {
        this.pcTypeId = pcTypeId;
    }

    public void setPcTypeName(String pcTypeName) {
        this.pcTypeName = pcTypeName;
    }

    public void setRedPocketAmount(String redPocketAmount) {
        this.redPocketAmount = redPocketAmount;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSaleDiscount(String saleDiscount) {
        this.saleDiscount = saleDiscount;
    }
}
