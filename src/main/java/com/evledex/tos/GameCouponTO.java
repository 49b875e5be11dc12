/*
 * Describes one game coupon: ids, title, face value and spending threshold, validity window, usage
 * rules, the games it applies to or excludes, display and claim state, and how its validity is
 * timed. isEnable is the only derived value; it treats stateShow 3 and 4 as unusable. The object
 * travels through a Parcel. writeToParcel and the Parcel constructor use one shared field order,
 * and the nested GameInfoTO carries the excluded-game entries inside that parcel.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏优惠券
 *
 */
public class GameCouponTO implements Parcelable {

    /**
     * Public, and not written by writeToParcel, so a copy rebuilt through CREATOR has afType null.
     */
    public String afType;

    /**
     * 单独领取的 id
     */
    private int id;
    /**
     * 所属的基础父 id
     */
    private int baseId;
    /**
     * 优惠券标题
     *
     */
    private String title;
    /**
     * 面额
     */
    private float amount;
    /**
     * 限制使用额度
     */
    private float limitAmount;
    /**
     * 优惠券有效期开始日期
     */
    private long validityStartTime;
    /**
     * 优惠券有效期结束日期
     */
    private long validityEndTime;
    /**
     * 优惠券类型 1 优惠券 2 现金券
     */
    private int type;
    /**
     * 使用规则
     */
    private String ruleContent;
    private String timeRuleContent;
    /**
     * 可使用的 app id,逗号分隔 格式 "1,2,3"
     */
    private String appIds;

    /**
     * 可使用的游戏列表
     */
    private List<GameTO> validResList;

    /**
     * 仅 type = 2 时有此字段，代表券不可用游戏
     */
    private List<GameInfoTO> forbinGameInfo;
    /**
     * 展示状态，3 和 4 时不可用
     */
    private int stateShow;

    /**
     * 是否已领取（领取不显示到可用优惠券中）
     */
    private boolean receiveStatus;

    /**
     * 是否自动领取（自动领取不显示到可用优惠券中）
     */
    private boolean autoGet;

    /**
     * 有效期（单位：天）
     */
    private int days;

    /**
     * 当 timeType = 3时由外部数据计算得来的，因为外部接口返回的是截至日期
     * 内部计算得来的为剩余日期
     */
    private int surplus;

    /**
     * 充值券有效类型， 1 绝对日期 2 截至日期 3 领取日期
     */
    private int timeType;
    /**
     * 限制使用平台
     */
    private String customTag;

    /**
     * The empty constructor leaves numbers at 0, booleans false and references null until setters
     * fill them.
     */
    public GameCouponTO() {
    }

    public float getAmount() {
        return amount;
    }

    public String getAppIds() {
        return appIds;
    }

    public int getBaseId() {
        return baseId;
    }

    public String getCustomTag() {
        return customTag;
    }

    public int getDays() {
        return days;
    }

    public List<GameInfoTO> getForbinGameInfo() {
        return forbinGameInfo;
    }

    public int getId() {
        return id;
    }

    public float getLimitAmount() {
        return limitAmount;
    }

    public String getRuleContent() {
        return ruleContent;
    }

    public int getStateShow() {
        return stateShow;
    }

    /**
     * No code in this class computes surplus; it is stored and parceled exactly as set.
     */
    public int getSurplus() {
        return surplus;
    }

    public String getTimeRuleContent() {
        return timeRuleContent;
    }

    public int getTimeType() {
        return timeType;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public List<GameTO> getValidResList() {
        return validResList;
    }

    public long getValidityEndTime() {
        return validityEndTime;
    }

    public long getValidityStartTime() {
        return validityStartTime;
    }

    public boolean isAutoGet() {
        return autoGet;
    }

    /**
     * With stateShow 2 this returns true, and with 3 or 4 it returns false. Any other value counts
     * as enabled, including 0 on a fresh instance.
     */
    public boolean isEnable() {
        return stateShow != 3 && stateShow != 4;
    }

    public boolean isReceiveStatus() {
        return receiveStatus;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAppIds(String appIds) {
        this.appIds = appIds;
    }

    public void setAutoGet(boolean autoGet) {
        this.autoGet = autoGet;
    }

    public void setBaseId(int baseId) {
        this.baseId = baseId;
    }

    public void setCustomTag(String customTag) {
        this.customTag = customTag;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setForbinGameInfo(List<GameInfoTO> forbinGameInfo) {
        this.forbinGameInfo = forbinGameInfo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLimitAmount(float limitAmount) {
        this.limitAmount = limitAmount;
    }

    public void setReceiveStatus(boolean receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public void setRuleContent(String ruleContent) {
        this.ruleContent = ruleContent;
    }

    public void setStateShow(int stateShow) {
        this.stateShow = stateShow;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public void setTimeRuleContent(String timeRuleContent) {
        this.timeRuleContent = timeRuleContent;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValidResList(List<GameTO> validResList) {
        this.validResList = validResList;
    }

    public void setValidityEndTime(long validityEndTime) {
        this.validityEndTime = validityEndTime;
    }

    public void setValidityStartTime(long validityStartTime) {
        this.validityStartTime = validityStartTime;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.baseId);
        dest.writeString(this.title);
        dest.writeFloat(this.amount);
        dest.writeFloat(this.limitAmount);
        dest.writeLong(this.validityStartTime);
        dest.writeLong(this.validityEndTime);
        dest.writeInt(this.type);
        dest.writeString(this.ruleContent);
        dest.writeString(this.timeRuleContent);
        dest.writeString(this.appIds);
        // validResList uses writeTypedList, which writes no class names. forbinGameInfo uses
        // writeList, which tags each element with its class. The constructor reads them back with
        // createTypedArrayList and readList to match.
        dest.writeTypedList(this.validResList);
        dest.writeList(this.forbinGameInfo);
        dest.writeInt(this.stateShow);
        // Booleans are stored as the ints 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(this.receiveStatus ? 1 : 0);
        dest.writeInt(this.autoGet ? 1 : 0);
        dest.writeInt(this.timeType);
        dest.writeInt(this.days);
        dest.writeInt(this.surplus);
        dest.writeString(this.customTag);

    }

    /**
     * Mirrors writeToParcel field by field. Every read must keep that order, because the Parcel
     * holds no field names.
     */
    public GameCouponTO(Parcel in) {
        this.id = in.readInt();
        this.baseId = in.readInt();
        this.title = in.readString();
        this.amount = in.readFloat();
        this.limitAmount = in.readFloat();
        this.validityStartTime = in.readLong();
        this.validityEndTime = in.readLong();
        this.type = in.readInt();
        this.ruleContent = in.readString();
        this.timeRuleContent = in.readString();
        this.appIds = in.readString();
        // A null list written with writeTypedList comes back here as null.
        this.validResList = in.createTypedArrayList(GameTO.CREATOR);
        // After reading, forbinGameInfo is never null. readList fills this fresh list, so a null
        // list on the sending side arrives as an empty one, unlike validResList.
        this.forbinGameInfo = new ArrayList<>();
        // The class loader is passed so each GameInfoTO element can be found and rebuilt through
        // its CREATOR.
        in.readList(this.forbinGameInfo, GameInfoTO.class.getClassLoader());
        this.stateShow = in.readInt();
        this.receiveStatus = in.readInt() == 1;
        this.autoGet = in.readInt() == 1;
        this.timeType = in.readInt();
        this.days = in.readInt();
        this.surplus = in.readInt();
        this.customTag = in.readString();
    }

    public static final Creator<GameCouponTO> CREATOR = new Creator<GameCouponTO>() {
        @Override
        public GameCouponTO createFromParcel(Parcel source) {
            return new GameCouponTO(source);
        }

        @Override
        public GameCouponTO[] newArray(int size) {
            return new GameCouponTO[size];
        }
    };


    /**
     * Minimal game reference, an id and a name, used for the games a coupon cannot be used with.
     * It parcels as an int followed by a string.
     */
    public static class GameInfoTO implements Parcelable {
        private int appId;
        private String appName;

        public GameInfoTO() {

        }

        /**
         * Reads appId and then appName, matching the order used in writeToParcel below.
         */
        public GameInfoTO(Parcel in) {
            appId = in.readInt();
            appName = in.readString();
        }

        public static final Creator<GameInfoTO> CREATOR = new Creator<GameInfoTO>() {
            @Override
            public GameInfoTO createFromParcel(Parcel in) {
                return new GameInfoTO(in);
            }

            @Override
            public GameInfoTO[] newArray(int size) {
                return new GameInfoTO[size];
            }
        };

        public int getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(appId);
            dest.writeString(appName);
        }
    }


}
