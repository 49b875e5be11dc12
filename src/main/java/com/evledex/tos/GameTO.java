/*
 * Holds one game's catalogue data and passes it between Android components as a Parcelable; some
 * fields carry Gson @SerializedName annotations for JSON mapping. Most members are plain getters
 * and setters over private fields. Three accessors derive their result instead: getIconUrl prefers
 * a non-empty GIF link over the static icon, getTagName turns null into an empty string, and
 * getRatingShowAgeString maps the numeric rating to an age label. writeToParcel and the Parcel
 * constructor form one contract: they must write and read the same fields in the same order with
 * the same primitive calls, or every value after the first mismatch is read from the wrong
 * position.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * A new field has to be added to both writeToParcel and the Parcel constructor at the same
 * position. If it is missing from either, it comes back at its default value after crossing a
 * Parcel; if the positions differ, every later field shifts.
 */
public class GameTO implements Parcelable {

    private int appId;
    private int channelId;
    private long createdDate;
    private String description;
    private boolean hasGift;
    private boolean hasVoucher;
    private boolean hasWechatLuckyMoney;
    private int hotCnt;
    /**
     * Static icon link. getIconUrl returns it only when gifIconUrl is null or empty, while
     * writeToParcel stores this raw field, so the GIF preference is applied again after
     * unparcelling.
     */
    private String iconUrl;
    private int id;
    private int maskType;
    private int maskTypes;
    private String name;
    private String operationStatus;
    private String outline;
    private String openService;
    private long openServiceDate;
    private int openServiceDateType;
    /**
     * The annotation names the same key as the field, so renaming the Java field keeps the JSON
     * key unchanged; giftCount and voucherCount below work the same way.
     */
    @SerializedName("welfareApplication")
    private int welfareApplication;
    @SerializedName("giftCount")
    private int giftCount;
    @SerializedName("voucherCount")
    private int voucherCount;
    private long publishDate;
    private int resourceType;
    private int status;
    private String tagIds;
    private String tagName;
    /**
     * Parcelled with writeTypedList and rebuilt through PackageTO.CREATOR, so PackageTO must
     * itself implement Parcelable.
     */
    private List<PackageTO> packageTOs;
    private List<String> snapshotUrls;
    private DiscountTO appDiscountTO;
    private boolean hasRechargeGift;

    /**
     * The JSON key bargainDiscountGameDetail differs from the field name, so this annotation is
     * what binds the two; removing it changes the key Gson looks for.
     */
    @SerializedName("bargainDiscountGameDetail")
    private GameDetailBargainTo bargainTo;
    private String btTagName;

    @SerializedName("bargainIndexPageAppTO")
    private BarginTo bargainIndexPageAppTO;
    private DiscountTO normalAppDiscountTO;

    //游戏视频链接
    @SerializedName("videoUrl")
    private String videoUrl;

    //游戏视频标题截图
    @SerializedName("videoScreenshotUrl")
    private String videoScreenShotUrl;
    //游戏的VIP折扣类型
    @SerializedName("isVipDiscount")
    private int isVipDiscount;

    //gif动图图标链接，优先于iconUrl使用
    @SerializedName("gifIconUrl")
    private String gifIconUrl;

    //游戏评级 1 8+ 2 12+ 3 16+ 4 18+
    @SerializedName("rating")
    private int rating;

    //游戏评级跳转地址
    @SerializedName("ageGradeLink")
    private String ageGradeLink;

    //ICP备案号
    @SerializedName("icpNo")
    private String icpNo;

    //CP名称
    @SerializedName("cpName")
    private String cpName;

    //隐私协议url
    @SerializedName("privacyPolicyUrl")
    private String privacyPolicyUrl;

    //权限协议url
    @SerializedName("appPermissionUrl")
    private String appPermissionUrl;


    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public boolean isHasGift() {
        return hasGift;
    }

    public void setHasGift(boolean hasGift) {
        this.hasGift = hasGift;
    }

    public boolean isHasVoucher() {
        return hasVoucher;
    }

    public void setHasVoucher(boolean hasVoucher) {
        this.hasVoucher = hasVoucher;
    }

    public boolean isHasWechatLuckyMoney() {
        return hasWechatLuckyMoney;
    }

    public void setHasWechatLuckyMoney(boolean hasWechatLuckyMoney) {
        this.hasWechatLuckyMoney = hasWechatLuckyMoney;
    }

    public int getHotCnt() {
        return hotCnt;
    }

    public void setHotCnt(int hotCnt) {
        this.hotCnt = hotCnt;
    }

    /**
     * Returns the GIF icon when one is set, otherwise the static iconUrl; TextUtils.isEmpty treats
     * null and an empty string alike, so an empty GIF link also falls back. Because setIconUrl
     * writes only iconUrl, a value just set may not be what this returns: with gifIconUrl "a.gif"
     * set, setIconUrl("b.png") still leaves this returning "a.gif".
     */
    public String getIconUrl() {
        if (!TextUtils.isEmpty(gifIconUrl)) {
            return gifIconUrl;
        }
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMaskType() {
        return maskType;
    }

    public void setMaskType(int maskType) {
        this.maskType = maskType;
    }

    public int getMaskTypes() {
        return maskTypes;
    }

    public void setMaskTypes(int maskTypes) {
        this.maskTypes = maskTypes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public String getOpenService() {
        return openService;
    }

    public void setOpenService(String openService) {
        this.openService = openService;
    }

    public long getOpenServiceDate() {
        return openServiceDate;
    }

    public void setOpenServiceDate(long openServiceDate) {
        this.openServiceDate = openServiceDate;
    }

    public int getOpenServiceDateType() {
        return openServiceDateType;
    }

    public void setOpenServiceDateType(int openServiceDateType) {
        this.openServiceDateType = openServiceDateType;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public List<PackageTO> getPackageTOs() {
        return packageTOs;
    }

    public void setPackageTOs(List<PackageTO> packageTOs) {
        this.packageTOs = packageTOs;
    }

    public List<String> getSnapshotUrls() {
        return snapshotUrls;
    }

    public void setSnapshotUrls(List<String> snapshotUrls) {
        this.snapshotUrls = snapshotUrls;
    }


    public int getWelfareApplication() {
        return welfareApplication;
    }

    public void setWelfareApplication(int welfareApplication) {
        this.welfareApplication = welfareApplication;
    }

    public int getVoucherCount() {
        return voucherCount;
    }

    public void setVoucherCount(int voucherCount) {
        this.voucherCount = voucherCount;
    }

    /**
     * Never returns null, because a missing tag name becomes an empty string for callers.
     * writeToParcel writes the raw field, though, so a null tag name still travels through a
     * Parcel as null.
     */
    public String getTagName() {
        return tagName == null ? "" : tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public DiscountTO getAppDiscountTO() {
        return appDiscountTO;
    }

    public void setAppDiscountTO(DiscountTO appDiscountTO) {
        this.appDiscountTO = appDiscountTO;
    }

    public boolean isHasRechargeGift() {
        return hasRechargeGift;
    }

    public void setHasRechargeGift(boolean hasRechargeGift) {
        this.hasRechargeGift = hasRechargeGift;
    }

    public GameDetailBargainTo getBargainTo() {
        return bargainTo;
    }

    public void setBargainTo(GameDetailBargainTo bargainTo) {
        this.bargainTo = bargainTo;
    }

    public String getBtTagName() {
        return btTagName;
    }

    public void setBtTagName(String btTagName) {
        this.btTagName = btTagName;
    }

    public BarginTo getBargainIndexPageAppTO() {
        return bargainIndexPageAppTO;
    }

    public void setBargainIndexPageAppTO(BarginTo bargainIndexPageAppTO) {
        this.bargainIndexPageAppTO = bargainIndexPageAppTO;
    }

    public DiscountTO getNormalAppDiscountTO() {
        return normalAppDiscountTO;
    }

    public void setNormalAppDiscountTO(DiscountTO normalAppDiscountTO) {
        this.normalAppDiscountTO = normalAppDiscountTO;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoScreenShotUrl() {
        return videoScreenShotUrl;
    }

    public void setVideoScreenShotUrl(String videoScreenShotUrl) {
        this.videoScreenShotUrl = videoScreenShotUrl;
    }

    public int getIsVipDiscount() {
        return isVipDiscount;
    }

    public void setIsVipDiscount(int isVipDiscount) {
        this.isVipDiscount = isVipDiscount;
    }

    public String getGifIconUrl() {
        return gifIconUrl;
    }

    public void setGifIconUrl(String gifIconUrl) {
        this.gifIconUrl = gifIconUrl;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getAgeGradeLink() {
        return ageGradeLink;
    }

    public void setAgeGradeLink(String ageGradeLink) {
        this.ageGradeLink = ageGradeLink;
    }

    public String getIcpNo() {
        return icpNo;
    }

    public void setIcpNo(String icpNo) {
        this.icpNo = icpNo;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getAppPermissionUrl() {
        return appPermissionUrl;
    }

    public void setAppPermissionUrl(String appPermissionUrl) {
        this.appPermissionUrl = appPermissionUrl;
    }


    /**
     * Returns 0 because no field holds a file descriptor, the only content this bitmask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order they are declared, and the Parcel constructor reads them back
     * in that exact order, so the two must be edited together. flags is passed on unchanged to
     * each nested Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.appId);
        dest.writeInt(this.channelId);
        dest.writeLong(this.createdDate);
        dest.writeString(this.description);
        // Booleans go out as a byte of 1 or 0; the constructor reads them with readByte and treats
        // any non-zero byte as true.
        dest.writeByte(this.hasGift ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasVoucher ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasWechatLuckyMoney ? (byte) 1 : (byte) 0);
        dest.writeInt(this.hotCnt);
        // Writes the raw iconUrl field rather than getIconUrl, so gifIconUrl is kept separately
        // and the receiving side applies the GIF preference itself.
        dest.writeString(this.iconUrl);
        dest.writeInt(this.id);
        dest.writeInt(this.maskType);
        dest.writeInt(this.maskTypes);
        dest.writeString(this.name);
        dest.writeString(this.operationStatus);
        dest.writeString(this.outline);
        dest.writeString(this.openService);
        dest.writeLong(this.openServiceDate);
        dest.writeInt(this.openServiceDateType);
        dest.writeInt(this.welfareApplication);
        dest.writeInt(this.giftCount);
        dest.writeInt(this.voucherCount);
        dest.writeLong(this.publishDate);
        dest.writeInt(this.resourceType);
        dest.writeInt(this.status);
        dest.writeString(this.tagIds);
        dest.writeString(this.tagName);
        // The typed list needs PackageTO's CREATOR on the read side and the string list needs
        // createStringArrayList; each reader must sit at this same position in the constructor.
        dest.writeTypedList(this.packageTOs);
        dest.writeStringList(this.snapshotUrls);
        dest.writeParcelable(this.appDiscountTO, flags);
        // Unlike the three booleans above, this one is written with writeInt rather than
        // writeByte, so the constructor must read it with readInt to stay paired with it.
        dest.writeInt(this.hasRechargeGift ? 1 : 0);
        dest.writeParcelable(this.bargainTo, flags);
        dest.writeString(this.btTagName);
        dest.writeParcelable(this.bargainIndexPageAppTO, flags);
        dest.writeParcelable(this.normalAppDiscountTO, flags);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoScreenShotUrl);
        dest.writeInt(this.isVipDiscount);
        dest.writeString(this.gifIconUrl);
        dest.writeInt(this.rating);
        dest.writeString(this.ageGradeLink);
        dest.writeString(this.icpNo);
        dest.writeString(this.cpName);
        dest.writeString(this.privacyPolicyUrl);
        dest.writeString(this.appPermissionUrl);
    }

    /**
     * Leaves every field at its Java default of 0, false or null. On such an instance getTagName
     * yields an empty string and getRatingShowAgeString yields an empty label.
     */
    public GameTO() {
    }

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them. Each
     * read consumes the next value, so one skipped or reordered line corrupts every field after
     * it.
     */
    public GameTO(Parcel in) {
        this.appId = in.readInt();
        this.channelId = in.readInt();
        this.createdDate = in.readLong();
        this.description = in.readString();
        this.hasGift = in.readByte() != 0;
        this.hasVoucher = in.readByte() != 0;
        this.hasWechatLuckyMoney = in.readByte() != 0;
        this.hotCnt = in.readInt();
        this.iconUrl = in.readString();
        this.id = in.readInt();
        this.maskType = in.readInt();
        this.maskTypes = in.readInt();
        this.name = in.readString();
        this.operationStatus = in.readString();
        this.outline = in.readString();
        this.openService = in.readString();
        this.openServiceDate = in.readLong();
        this.openServiceDateType = in.readInt();
        this.welfareApplication = in.readInt();
        this.giftCount = in.readInt();
        this.voucherCount = in.readInt();
        this.publishDate = in.readLong();
        this.resourceType = in.readInt();
        this.status = in.readInt();
        this.tagIds = in.readString();
        this.tagName = in.readString();
        // Uses PackageTO.CREATOR to rebuild each element of the list written by writeTypedList.
        this.packageTOs = in.createTypedArrayList(PackageTO.CREATOR);
        this.snapshotUrls = in.createStringArrayList();
        // Each nested Parcelable is read with its own class's loader, so the framework can resolve
        // the class named in the Parcel.
        this.appDiscountTO = in.readParcelable(DiscountTO.class.getClassLoader());
        // Only a stored 1 counts as true here, whereas the byte flags above accept any non-zero
        // value. writeToParcel only ever writes 1 or 0, so both rules agree for data it produced.
        this.hasRechargeGift = in.readInt() == 1 ? true : false;
        this.bargainTo = in.readParcelable(GameDetailBargainTo.class.getClassLoader());
        this.btTagName = in.readString();
        this.bargainIndexPageAppTO = in.readParcelable(BarginTo.class.getClassLoader());
        this.normalAppDiscountTO = in.readParcelable(DiscountTO.class.getClassLoader());
        this.videoUrl = in.readString();
        this.videoScreenShotUrl = in.readString();
        this.isVipDiscount = in.readInt();
        this.gifIconUrl = in.readString();
        this.rating = in.readInt();
        this.ageGradeLink = in.readString();
        this.icpNo = in.readString();
        this.cpName = in.readString();
        this.privacyPolicyUrl = in.readString();
        this.appPermissionUrl = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling a GameTO;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<GameTO> CREATOR = new Creator<GameTO>() {
        @Override
        public GameTO createFromParcel(Parcel source) {
            return new GameTO(source);
        }

        @Override
        public GameTO[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return new GameTO[size];
        }
    };

    /**
     * 对应的评级字符串 8+ 12+ 16+ 18+
     */
    public String getRatingShowAgeString() {
        // Maps the rating codes 1 through 4 to the labels below; for example, a rating of 3 yields
        // "16+".
        if (rating == 1) {
            return "8+";
        } else if (rating == 2) {
            return "12+";
        } else if (rating == 3) {
            return "16+";
        } else if (rating == 4) {
            return "18+";
        }
        // Any other rating, including the default 0 or a value above 4, yields an empty label.
        return "";
    }
}
