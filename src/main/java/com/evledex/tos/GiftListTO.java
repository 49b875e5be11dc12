/*
 * Holds one gift package entry as a mutable bean and moves it between Android components as a
 * Parcelable. Callers fill it through the setters after the no-argument constructor, or rebuild it
 * from a parcel through CREATOR. writeToParcel flattens the fields in one fixed sequence, and the
 * Parcel constructor reads them back in that same sequence with matching types. The time slices
 * reuse GiftTO.TimeSliceTO and its CREATOR, and the channel is nested through GiftChannelTO's own
 * Parcelable code, so both of those classes shape this layout as well.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GiftListTO implements Parcelable{
    /**
     * Candidate values for status; nothing in this class checks status against them, so whatever
     * string is set or unparcelled is kept as is.
     */
    public static final String STATUS_OBTAIN="OBTAIN";//去领取
    public static final String STATUS_ALREADY_OBTAIN="ALREADY_OBTAIN";//已经被领取了
    /**
     * Nested Parcelable that may be null; it is the first thing written, so its bytes come before
     * every other field in the parcel.
     */
    private GiftChannelTO channelTO;
    private int id;
    private int categoryId;
    private String itemName;
    private String saleSettingStartDate;
    private String saleSettingEndDate;
    private int stocks;
    private int saleCnt;
    private String description;
    private String accountUsage;
    private float acquireRatio;
    private String itemExchangeDate;
    private String itemExpireDate;
    private List<String> needed;//领取要求,INSTALL_GAME:需要安装游戏
    private String activityUrl;
    private String mainSiteUrl;
    private String webChannelSiteUrl;
    /**
     * Elements are parcelled through GiftTO.TimeSliceTO's own writeToParcel and CREATOR, so
     * changing that nested class changes this class's parcel layout too.
     */
    private List<GiftTO.TimeSliceTO> timeSlice;
    private int bookCnt;
    private int publicCnt;
    private String accountName;
    private float sdkRemainRate;
    private float webRemainRate;
    private String status;

    public GiftChannelTO getChannelTO() {
        return channelTO;
    }

    public void setChannelTO(GiftChannelTO channelTO) {
        this.channelTO = channelTO;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getSaleSettingStartDate() {
        return saleSettingStartDate;
    }

    public void setSaleSettingStartDate(String saleSettingStartDate) {
        this.saleSettingStartDate = saleSettingStartDate;
    }

    public String getSaleSettingEndDate() {
        return saleSettingEndDate;
    }

    public void setSaleSettingEndDate(String saleSettingEndDate) {
        this.saleSettingEndDate = saleSettingEndDate;
    }

    public int getStocks() {
        return stocks;
    }

    public void setStocks(int stocks) {
        this.stocks = stocks;
    }

    public int getSaleCnt() {
        return saleCnt;
    }

    public void setSaleCnt(int saleCnt) {
        this.saleCnt = saleCnt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAccountUsage() {
        return accountUsage;
    }

    public void setAccountUsage(String accountUsage) {
        this.accountUsage = accountUsage;
    }

    public float getAcquireRatio() {
        return acquireRatio;
    }

    public void setAcquireRatio(float acquireRatio) {
        this.acquireRatio = acquireRatio;
    }

    public String getItemExchangeDate() {
        return itemExchangeDate;
    }

    public void setItemExchangeDate(String itemExchangeDate) {
        this.itemExchangeDate = itemExchangeDate;
    }

    public String getItemExpireDate() {
        return itemExpireDate;
    }

    public void setItemExpireDate(String itemExpireDate) {
        this.itemExpireDate = itemExpireDate;
    }

    public List<String> getNeeded() {
        return needed;
    }

    public void setNeeded(List<String> needed) {
        this.needed = needed;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getMainSiteUrl() {
        return mainSiteUrl;
    }

    public void setMainSiteUrl(String mainSiteUrl) {
        this.mainSiteUrl = mainSiteUrl;
    }

    public String getWebChannelSiteUrl() {
        return webChannelSiteUrl;
    }

    public void setWebChannelSiteUrl(String webChannelSiteUrl) {
        this.webChannelSiteUrl = webChannelSiteUrl;
    }

    public List<GiftTO.TimeSliceTO> getTimeSlice() {
        return timeSlice;
    }

    public void setTimeSlice(List<GiftTO.TimeSliceTO> timeSlice) {
        this.timeSlice = timeSlice;
    }

    public int getBookCnt() {
        return bookCnt;
    }

    public void setBookCnt(int bookCnt) {
        this.bookCnt = bookCnt;
    }

    public int getPublicCnt() {
        return publicCnt;
    }

    public void setPublicCnt(int publicCnt) {
        this.publicCnt = publicCnt;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public float getSdkRemainRate() {
        return sdkRemainRate;
    }

    public void setSdkRemainRate(float sdkRemainRate) {
        this.sdkRemainRate = sdkRemainRate;
    }

    public float getWebRemainRate() {
        return webRemainRate;
    }

    public void setWebRemainRate(float webRemainRate) {
        this.webRemainRate = webRemainRate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Zero means the flattened contents hold no file descriptors, which is true since every field
     * is a number, string, list or nested Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is the wire format. The Parcel constructor reads the same fields in the
     * same order with matching types, so adding, removing or reordering a field here without the
     * mirror change there shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the concrete class name before the object and writes a null
        // marker when channelTO is null, so a missing channel survives the round trip as null.
        dest.writeParcelable(this.channelTO, flags);
        dest.writeInt(this.id);
        dest.writeInt(this.categoryId);
        dest.writeString(this.itemName);
        dest.writeString(this.saleSettingStartDate);
        dest.writeString(this.saleSettingEndDate);
        dest.writeInt(this.stocks);
        dest.writeInt(this.saleCnt);
        dest.writeString(this.description);
        dest.writeString(this.accountUsage);
        dest.writeFloat(this.acquireRatio);
        dest.writeString(this.itemExchangeDate);
        dest.writeString(this.itemExpireDate);
        // writeStringList writes a count and then each string, or a -1 count for a null list,
        // which createStringArrayList turns back into null rather than an empty list.
        dest.writeStringList(this.needed);
        dest.writeString(this.activityUrl);
        dest.writeString(this.mainSiteUrl);
        dest.writeString(this.webChannelSiteUrl);
        // writeTypedList stores each element's fields without class names, so the reading side has
        // to name the element type itself through TimeSliceTO.CREATOR.
        dest.writeTypedList(this.timeSlice);
        dest.writeInt(this.bookCnt);
        dest.writeInt(this.publicCnt);
        dest.writeString(this.accountName);
        dest.writeFloat(this.sdkRemainRate);
        dest.writeFloat(this.webRemainRate);
        dest.writeString(this.status);
    }

    /**
     * Starts with every reference field null and every number at zero; fields are then filled
     * through the setters.
     */
    public GiftListTO() {
    }

    /**
     * Only valid on a parcel produced by writeToParcel above, read from the position where that
     * write began.
     */
    public GiftListTO(Parcel in) {
        // The class loader lets the parcel load GiftChannelTO from the class name that
        // writeParcelable stored alongside it.
        this.channelTO = in.readParcelable(GiftChannelTO.class.getClassLoader());
        this.id = in.readInt();
        this.categoryId = in.readInt();
        this.itemName = in.readString();
        this.saleSettingStartDate = in.readString();
        this.saleSettingEndDate = in.readString();
        this.stocks = in.readInt();
        this.saleCnt = in.readInt();
        this.description = in.readString();
        this.accountUsage = in.readString();
        this.acquireRatio = in.readFloat();
        this.itemExchangeDate = in.readString();
        this.itemExpireDate = in.readString();
        this.needed = in.createStringArrayList();
        this.activityUrl = in.readString();
        this.mainSiteUrl = in.readString();
        this.webChannelSiteUrl = in.readString();
        // Needs the nested type's CREATOR because writeTypedList stored no class names; yields
        // null when a null list was written.
        this.timeSlice = in.createTypedArrayList(GiftTO.TimeSliceTO.CREATOR);
        this.bookCnt = in.readInt();
        this.publicCnt = in.readInt();
        this.accountName = in.readString();
        this.sdkRemainRate = in.readFloat();
        this.webRemainRate = in.readFloat();
        this.status = in.readString();
    }

    /**
     * Android rebuilds instances by looking up a public static field named CREATOR, so this field
     * must keep its name and modifiers.
     */
    public static final Creator<GiftListTO> CREATOR = new Creator<GiftListTO>() {
        @Override
        public GiftListTO createFromParcel(Parcel source) {
            return new GiftListTO(source);
        }

        @Override
        public GiftListTO[] newArray(int size) {
            return new GiftListTO[size];
        }
    };
}
