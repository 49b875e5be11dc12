/*
 * Models one gift package as a mutable bean that can be parcelled between Android components and
 * sorted. The Parcelable side writes and reads the same field sequence as GiftListTO, including
 * the nested TimeSliceTO list and the GiftChannelTO object. compareTo orders gifts by remaining
 * stock, larger first, then by start time string, and isAdvancedGift derives a flag from the
 * needed list. TimeSliceTO is a small nested Parcelable for one time window with its own stock
 * count, and GiftListTO also uses it.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

//礼包模型
public class GiftTO implements Parcelable, Comparable<GiftTO> {
    /**
     * Candidate values for the string behind getState; this class stores that string without
     * checking it against these constants.
     */
    public static final String STATUS_OBTAIN = "OBTAIN";//去领取
    public static final String STATUS_ALREADY_OBTAIN = "ALREADY_OBTAIN";//已经被领取了
    private int id;
    private String itemName;
    private int categoryId;//礼包类型
    /**
     * compareTo compares this as a plain string, so ties on stock sort chronologically only when
     * every value uses the same fixed-width format.
     */
    private String saleSettingStartDate;//有效时间
    private String saleSettingEndDate;//有效时间
    private String activityUrl;//详情
    private List<TimeSliceTO> timeSlice;//多个时间段
    /**
     * First key in compareTo, where larger values sort earlier.
     */
    private int stocks;//剩余数量
    private int bookCnt;

    private GiftChannelTO channelTO;
    private int saleCnt;
    private String description;
    private String accountUsage;
    private float acquireRatio;
    private String itemExchangeDate;
    private String itemExpireDate;
    private List<String> needed;//领取要求,INSTALL_GAME:需要安装游戏
    private String mainSiteUrl;
    private String webChannelSiteUrl;

    private int publicCnt;
    private String accountName;
    private float sdkRemainRate;
    private float webRemainRate;
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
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

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public List<TimeSliceTO> getTimeSlice() {
        return timeSlice;
    }

    public void setTimeSlice(List<TimeSliceTO> timeSlice) {
        this.timeSlice = timeSlice;
    }

    public int getBookCnt() {
        return bookCnt;
    }

    public void setBookCnt(int bookCnt) {
        this.bookCnt = bookCnt;
    }

    public int getStocks() {
        return stocks;
    }

    public void setStocks(int stocks) {
        this.stocks = stocks;
    }

    public GiftChannelTO getChannelTO() {
        return channelTO;
    }

    public void setChannelTO(GiftChannelTO channelTO) {
        this.channelTO = channelTO;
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

    /**
     * Reads and writes the status field even though the accessor pair is named state; status is
     * the last value in the parcel layout.
     */
    public String getState() {
        return status;
    }

    public void setState(String status) {
        this.status = status;
    }

    //进阶礼包依赖于游戏,特需做一些处理
    public boolean isAdvancedGift() {
        // Needs needed to be non-null and to hold the exact, case-sensitive string INSTALL_GAME.
        // For example, a list holding only INSTALL_GAME gives true, while null, an empty list or a
        // list holding only install_game gives false.
        return needed != null && needed.contains("INSTALL_GAME");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here differs from declaration order but matches the Parcel constructor read for
     * read. It is the same sequence GiftListTO writes, so any change has to be made on both the
     * write side and the read side together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null channelTO is written as a null marker and comes back as null, since
        // writeParcelable and readParcelable both handle null.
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
        // A null list is written as a -1 count and is restored as null, not as an empty list.
        dest.writeStringList(this.needed);
        dest.writeString(this.activityUrl);
        dest.writeString(this.mainSiteUrl);
        dest.writeString(this.webChannelSiteUrl);
        // Elements go through TimeSliceTO.writeToParcel with no class name, which is why the
        // reader passes TimeSliceTO.CREATOR.
        dest.writeTypedList(this.timeSlice);
        dest.writeInt(this.bookCnt);
        dest.writeInt(this.publicCnt);
        dest.writeString(this.accountName);
        dest.writeFloat(this.sdkRemainRate);
        dest.writeFloat(this.webRemainRate);
        dest.writeString(this.status);
    }

    /**
     * Leaves every reference field null and every number at zero until the setters run.
     */
    public GiftTO() {
    }

    public GiftTO(Parcel in) {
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
        // Rebuilds each slice through the nested CREATOR; null when a null list was written.
        this.timeSlice = in.createTypedArrayList(TimeSliceTO.CREATOR);
        this.bookCnt = in.readInt();
        this.publicCnt = in.readInt();
        this.accountName = in.readString();
        this.sdkRemainRate = in.readFloat();
        this.webRemainRate = in.readFloat();
        this.status = in.readString();
    }

    /**
     * Android finds this through the public static field name CREATOR when it rebuilds GiftTO from
     * a parcel or builds a typed list of them.
     */
    public static final Creator<GiftTO> CREATOR = new Creator<GiftTO>() {
        @Override
        public GiftTO createFromParcel(Parcel source) {
            return new GiftTO(source);
        }

        @Override
        public GiftTO[] newArray(int size) {
            return new GiftTO[size];
        }
    };

    /**
     * Sorts by stocks descending, then by saleSettingStartDate ascending in String order. Example:
     * stocks 10 against 4 returns -1, so the 10-stock gift comes first, and 4 against 10 returns
     * 1. Comparing with greater-than and less-than instead of subtracting avoids int overflow on
     * extreme stock values. Equal stocks fall through to the string comparison, which throws
     * NullPointerException if the start string is null on either object.
     */
    @Override
    public int compareTo(@NonNull GiftTO another) {
        //库存多的礼包在前，当库存相同时，开始时间越早，在更前面
        if (this.stocks > another.stocks) {
            return -1;
        } else if (this.stocks < another.stocks) {
            return 1;
        } else {
            // Two gifts with equal stocks and equal start strings compare as 0 even when their
            // other fields differ, so a sorted set or map keyed by GiftTO keeps only one of them.
            return this.saleSettingStartDate.compareTo(another.saleSettingStartDate);
        }
    }

    /**
     * One time window with its own stock count. It is parcelled as startTime, endTime and then
     * stocks, and its Parcel constructor reads them back in that order. GiftTO and GiftListTO pass
     * its CREATOR to createTypedArrayList.
     */
    public static class TimeSliceTO implements Parcelable {
        private String startTime;
        private String endTime;
        private int stocks;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getStocks() {
            return stocks;
        }

        public void setStocks(int stocks) {
            this.stocks = stocks;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.startTime);
            dest.writeString(this.endTime);
            dest.writeInt(this.stocks);
        }

        public TimeSliceTO() {

        }

        /**
         * Reads the same three values in the same order as writeToParcel; swapping the two string
         * reads would silently swap start and end.
         */
        public TimeSliceTO(Parcel in) {
            this.startTime = in.readString();
            this.endTime = in.readString();
            this.stocks = in.readInt();
        }

        public static final Creator<TimeSliceTO> CREATOR = new Creator<TimeSliceTO>() {
            @Override
            public TimeSliceTO createFromParcel(Parcel source) {
                return new TimeSliceTO(source);
            }

            @Override
            public TimeSliceTO[] newArray(int size) {
                return new TimeSliceTO[size];
            }
        };
    }

}
