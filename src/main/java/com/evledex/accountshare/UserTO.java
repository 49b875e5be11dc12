/*
 * Holds a user-account response that Gson fills from JSON and that moves between Android
 * components as a Parcel. Its fields follow the state that ResTO writes. Profile details such as
 * address, city, level and phone live in a nested Member, created by the no-arg constructor, and
 * many accessors just forward to it. Status checks read the inherited error code: hasError treats
 * only 200 as success, and hasVcodeUrl is true only for 2001. Identity for equals and hashCode
 * rests on mid alone.
 */
package com.evledex.accountshare;

import android.os.Parcel;
import android.os.Parcelable;

import com.evledex.accountshare.core.ResTO;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

/**
 * Any field added here must also be written in writeToParcel and read in UserTO(Parcel) at the
 * same position, after the superclass's own state.
 */
public class UserTO extends ResTO {

    // 用户名称信息
    @SerializedName("username")
    private String userName;
    // 用户昵称信息
    @SerializedName("nickname")
    private String nickName;
    // 验证码图标地址信息
    @SerializedName("vcode_url")
    private String vcodeUrl;
    // 用户账号中心的用户Token信息
    @SerializedName("access_token")
    private String token;
    @SerializedName("se_access_token")
    private String secondToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("password")
    private String password;
    // 用户账号中心的用户Id信息
    @SerializedName("mid")
    private long mid;
    // 用户头像图标地址信息
    @SerializedName("avatar")
    private String avatar;
    // 积分信息
    @SerializedName("integral")
    private int score;
    //游戏币信息
    @SerializedName("wealth")
    private int coin;

    /**
     * Stays "0" when the JSON has no emi key, because Gson builds the object through the no-arg
     * constructor and so keeps field initializers.
     */
    @SerializedName("emi")
    private String encryptedStr = "0";

    // 会员相关信息
    @SerializedName("member")
    private Member member;
    @SerializedName("loginStr")
    private String loginStr;

    /**
     * Filled from the JSON key dorrevikMoney but exposed as getBeans and setBeans.
     */
    @SerializedName("dorrevikMoney")
    private int beans;
    // 代金券余额
    @SerializedName("voucher")
    private int coupon;

    @SerializedName("vipLevel")
    private int vipLevel;
    @SerializedName("vipPoint")
    private int vipPoint;
    // 下一个VIP等级所需经验值点数
    @SerializedName("nextLevelPoint")
    private int nextLevelPoint;
    private String vipStatus;
    @SerializedName("vipType")
    private String vipType;
    private int identType;
    @SerializedName("score_code")
    private int scoreCode;
    @SerializedName("created_date")
    private long createdDate; // 该用户的创建时间信息
    @SerializedName("last_login_time")
    private String lastLoginTimeStr; // 最后一次登陆时间信息
    /**
     * Separate from lastLoginTimeStr: the numeric lastLoginTime key and the text last_login_time
     * key fill two different fields, and both are parcelled.
     */
    @SerializedName("lastLoginTime")
    private long lastLoginTime; // 登陆时间信息
    @SerializedName("followCount")
    private int followNum; //关注数信息
    @SerializedName("fansCount")
    private int fansNum; //粉丝数信息
    @SerializedName("collectNumber")
    private int likeNum; //喜欢数信息
    // 奖励积分
    @SerializedName("rewardScore")
    private int rewardScore;
    // 奖励游戏币
    @SerializedName("rewardCoin")
    private int rewardCoin;
    private int register;
    // 为 1 时表示受保护
    @SerializedName("isProtected")
    private int publicStatus = 0;
    // 是否已关注
    @SerializedName("isFollowed")
    private boolean isFollowed;

    /**
     * An instance constant that isGetScore compares with scoreCode; it is the only field that is
     * not parcelled.
     */
    private final int CODE_GET_SCORE = 200;

    private String primaryEmail;
    @SerializedName("allow_date")
    private long allow_date;
    @SerializedName("forbid_code")
    private long forbid_code;
    @SerializedName("forbid_type")
    private String forbid_type;
    private String securityNum;
    private String loginPassword;
    private String payPassword;
    private String cid;
    private boolean isBuyUser;
    @SerializedName("button1_name")
    private String button1_name;
    @SerializedName("button1_url")
    private String button1_url;
    @SerializedName("button2_name")
    private String button2_name;
    @SerializedName("button2_url")
    private String button2_url;
    /**
     * 极验验证返回的数据
     **/
    private GtUserTO data;
    @SerializedName("umid")
    private String umid;

    @SerializedName("missionCount")
    private int missionCount;

    /**
     * Keeps 3000 when the JSON omits the key, for the same no-arg-constructor reason as
     * encryptedStr.
     */
    @SerializedName("qqMiniGameSceneValue")
    private int qqMiniGameSceneValue = 3000;

    /**
     * Creates an empty Member first, so every forwarding accessor such as setCity or getLevel has
     * a target before Gson or any setter runs; a member object in the JSON replaces it.
     */
    public UserTO() {
        member = new Member();
    }

    /**
     * Returns 0, so the flattened form is marked as holding no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This accessor and the other profile accessors that call member read and write the nested
     * object, so they share state with anyone who holds getMember().
     */
    public String getAddr() {
        return member.getAddr();
    }

    public void setAddr(String addr) {
        member.setAddr(addr);
    }

    public long getAllow_date() {
        return allow_date;
    }

    public void setAllow_date(long allow_date) {
        this.allow_date = allow_date;
    }

    public int getAreaId() {
        return member.getAreaId();
    }

    public void setAreaId(int areaId) {
        member.setAreaId(areaId);
    }

    public String getAvatar() {

        return avatar;

    }

    public void setAvatar(String avatar) {

        this.avatar = avatar;

    }

    public int getBeans() {
        return beans;
    }

    public void setBeans(int beans) {
        this.beans = beans;
    }

    public String getBirthday() {

        return member.getBirthday();

    }

    public void setBirthday(String birthday) {

        member.setBirthday(birthday);

    }

    public String getButton1_name() {
        return button1_name;
    }

    public void setButton1_name(String button1_name) {
        this.button1_name = button1_name;
    }

    public String getButton1_url() {
        return button1_url;
    }

    public void setButton1_url(String button1_url) {
        this.button1_url = button1_url;
    }

    public String getButton2_name() {
        return button2_name;
    }

    public void setButton2_name(String button2_name) {
        this.button2_name = button2_name;
    }

    public String getButton2_url() {
        return button2_url;
    }

    public void setButton2_url(String button2_url) {
        this.button2_url = button2_url;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {

        this.cid = cid;

    }

    public String getCity() {

        return member.getCity();

    }

    public void setCity(String city) {

        member.setCity(city);

    }

    public int getCoin() {

        return coin;

    }

    public void setCoin(int coin) {

        this.coin = coin;

    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public long getCreatedDate() {

        return createdDate;

    }

    public void setCreatedDate(long createdDate) {

        this.createdDate = createdDate;

    }

    public GtUserTO getData() {
        return data;
    }

    public void setData(GtUserTO data) {
        this.data = data;
    }

    /**
     * Returns "0" unless the JSON emi key, the parcel or setEncryptedStr supplied another value.
     */
    public String getEncryptedStr() {
        return encryptedStr;
    }

    public void setEncryptedStr(String encryptedStr) {
        this.encryptedStr = encryptedStr;
    }

    public int getFansNum() {

        return fansNum;

    }

    public void setFansNum(int fansNum) {

        this.fansNum = fansNum;

    }

    public int getFollowNum() {

        return followNum;

    }

    public void setFollowNum(int followNum) {

        this.followNum = followNum;

    }

    public long getForbid_code() {
        return forbid_code;
    }

    public void setForbid_code(long forbid_code) {
        this.forbid_code = forbid_code;
    }

    public String getForbid_type() {
        return forbid_type;
    }

    public void setForbid_type(String forbid_type) {
        this.forbid_type = forbid_type;
    }

    public int getGender() {

        return member.getGender();

    }

    public void setGender(int gender) {

        member.setGender(gender);

    }

    public int getGoldCount() {
        return member.getGoldCount();
    }

    public void setGoldCount(int goldCount) {
        member.setGoldCount(goldCount);
    }

    public String getHobby() {
        return member.getHobby();
    }

    /**
     * Built from mid rather than read from member, so a value passed to setIcon is not what this
     * returns; with mid 12345 the string carries mid=12345 and size=large.
     */
    public String getIcon() {

        return getAvatarUri(String.valueOf(getMid()));

    }

    /**
     * Writes into member only, and a later setMember overwrites it with the mid-based address.
     */
    public void setIcon(String icon) {

        member.setIcon(icon);

    }

    /**
     * Static, so an avatar address can be built for any id without a UserTO; getIcon and setMember
     * pass in the decimal form of mid.
     */
    public static String getAvatarUri(String mid) {
        return "http://tools.service.example/userhead/get?mid=" + mid + "&size=large";
    }

    public int getIdentType() {
        return identType;
    }

    public void setIdentType(int identType) {
        this.identType = identType;
    }

    public long getLastLoginTime() {

        return lastLoginTime;

    }

    public void setLastLoginTime(long lastLoginTime) {

        this.lastLoginTime = lastLoginTime;

    }

    public String getLastLoginTimeStr() {

        return lastLoginTimeStr;

    }

    public void setLastLoginTimeStr(String lastLoginTimeStr) {

        this.lastLoginTimeStr = lastLoginTimeStr;

    }

    public int getLevel() {

        return member.getLevel();

    }

    public void setLevel(int level) {

        member.setLevel(level);

    }

    public String getLevelName() {

        return member.getLevelName();

    }

    public void setLevelName(String levelName) {

        member.setLevelName(levelName);

    }

    public int getLikeNum() {

        return likeNum;

    }

    public void setLikeNum(int likeNum) {

        this.likeNum = likeNum;

    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getLoginStr() {
        return loginStr;
    }

    public void setLoginStr(String loginStr) {
        this.loginStr = loginStr;
    }

    /**
     * Returns the live Member held in the field, so changes made through it show up in the
     * forwarding accessors.
     */
    public Member getMember() {

        return member;

    }

    /**
     * member must be non-null, because its icon is set right away.
     */
    public void setMember(Member member) {

        this.member = member;
        // The icon comes from the current mid, so call setMid first: with mid still 0, the icon
        // carries mid=0.
        this.member.setIcon(getAvatarUri(getMid() + ""));

    }

    public long getMid() {

        return mid;

    }

    public void setMid(long mid) {

        this.mid = mid;

    }

    public int getMissionCount() {
        return missionCount;
    }

    public void setMissionCount(int missionCount) {
        this.missionCount = missionCount;
    }

    public int getNextLevelPoint() {
        return nextLevelPoint;
    }

    public void setNextLevelPoint(int nextLevelPoint) {
        this.nextLevelPoint = nextLevelPoint;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public String getPhoneNum() {

        return member.getPhoneNum();

    }

    public void setPhoneNum(String phoneNum) {

        member.setPhoneNum(phoneNum);

    }

    public int getPointCount() {
        return member.getPointCount();
    }

    public void setPointCount(int pointCount) {
        member.setPointCount(pointCount);
    }

    public String getPrimaryEmail() {
        return primaryEmail;
    }

    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }


    /**
     * Maps true to 1 and false to 0 in publicStatus, the same int that the JSON key isProtected
     * fills and that isProtected() reads.
     */
    public void setProtected(boolean isProtected) {

        publicStatus = isProtected ? 1 : 0;

    }

    public int getPublicStatus() {
        return publicStatus;
    }

    /**
     * Accepts any int, but only 1 counts as protected, so a stored 2 reads as unprotected.
     */
    public void setPublicStatus(int publicStatus) {
        this.publicStatus = publicStatus;
    }

    public int getQqMiniGameSceneValue() {
        return qqMiniGameSceneValue;
    }

    public void setQqMiniGameSceneValue(int qqMiniGameSceneValue) {
        this.qqMiniGameSceneValue = qqMiniGameSceneValue;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * True only when register is exactly 1; 0 or any other number gives false.
     */
    public boolean getRegister() {
        return register == 1;
    }

    public void setRegister(int register) {
        this.register = register;
    }

    public int getRewardCoin() {
        return rewardCoin;
    }

    public void setRewardCoin(int rewardCoin) {
        this.rewardCoin = rewardCoin;
    }

    public int getRewardScore() {
        return rewardScore;
    }

    public void setRewardScore(int rewardScore) {
        this.rewardScore = rewardScore;
    }

    public int getScore() {

        return score;

    }

    public void setScore(int score) {

        this.score = score;

    }

    public int getScoreCode() {
        return scoreCode;
    }

    public void setScoreCode(int scoreCode) {
        this.scoreCode = scoreCode;
    }

    public String getSecondToken() {
        return secondToken;
    }

    public void setSecondToken(String secondToken) {
        this.secondToken = secondToken;
    }

    public String getSecurityNum() {
        return securityNum;
    }

    public void setSecurityNum(String securityNum) {
        this.securityNum = securityNum;
    }

    public String getSignature() {

        return member.getSignature();

    }

    public void setSignature(String signature) {

        member.setSignature(signature);

    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUmid() {
        return umid;
    }

    public void setUmid(String umid) {
        this.umid = umid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVcodeUrl() {
        return vcodeUrl;
    }

    public void setVcodeUrl(String vcodeUrl) {
        this.vcodeUrl = vcodeUrl;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getVipPoint() {
        return vipPoint;
    }

    public void setVipPoint(int vipPoint) {
        this.vipPoint = vipPoint;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    /**
     * Success means exactly code 200 from ResTO; any other value, including 0, counts as an error.
     */
    @Override
    public boolean hasError() {

        return getErrorCode() != 200;

    }

    /**
     * True when the code is positive or a message exists, so a successful 200 also gives true;
     * only a code of 0 or less with a null message gives false.
     */
    public boolean hasErrorMsg() {

        return getErrorCode() > 0 || getErrorMsg() != null;

    }

    /**
     * Checks only for code 2001 and never looks at vcodeUrl, so that field may still be null.
     */
    public boolean hasVcodeUrl() {
        return getErrorCode() == 2001;
    }

    public boolean isBuyUser() {
        return isBuyUser;
    }

    public void setBuyUser(boolean b) {
        isBuyUser = b;
    }

    public boolean isFollowed() {

        return isFollowed;

    }

    public void setFollowed(boolean isFollowed) {

        this.isFollowed = isFollowed;

    }

    /**
     * For example, scoreCode 200 gives true, while 0 or 201 gives false.
     */
    public boolean isGetScore() {
        return getScoreCode() == CODE_GET_SCORE;
    }

    public boolean isProtected() {

        return publicStatus == 1;

    }

    /**
     * Returns userName alone, which is null when the response had no username.
     */
    @Override
    public String toString() {

        return userName;

    }

    /********************* Implements Parcelable *********************/

    public UserTO(Parcel in) {

        // Must run first, because ResTO's state sits at the front of the parcel, matching the
        // super.writeToParcel call that opens writeToParcel.
        super(in);

        scoreCode = in.readInt();
        score = in.readInt();
        coin = in.readInt();
        // The Member class loader is passed so that readParcelable can create the Member type;
        // member is the fourth value in the stream.
        member = in.readParcelable(Member.class.getClassLoader());
        token = in.readString();
        secondToken = in.readString();
        refreshToken = in.readString();
        mid = in.readLong();
        password = in.readString();
        lastLoginTimeStr = in.readString();
        lastLoginTime = in.readLong();
        createdDate = in.readLong();
        loginStr = in.readString();
        encryptedStr = in.readString();
        followNum = in.readInt();
        fansNum = in.readInt();
        likeNum = in.readInt();
        rewardScore = in.readInt();
        rewardCoin = in.readInt();
        publicStatus = in.readInt();
        // isFollowed travels as one byte, where nonzero means true; isBuyUser further down travels
        // as an int compared with 1.
        isFollowed = in.readByte() != 0;
        vcodeUrl = in.readString();
        missionCount = in.readInt();
        umid = in.readString();
        identType = in.readInt();
        beans = in.readInt();
        coupon = in.readInt();
        vipLevel = in.readInt();
        vipPoint = in.readInt();
        nextLevelPoint = in.readInt();
        vipStatus = in.readString();
        vipType = in.readString();
        userName = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        loginPassword = in.readString();
        payPassword = in.readString();
        securityNum = in.readString();
        primaryEmail = in.readString();
        // data may be null, because writeParcelable records a null marker and readParcelable then
        // returns null.
        data = in.readParcelable(GtUserTO.class.getClassLoader());
        cid = in.readString();
        button1_name = in.readString();
        button1_url = in.readString();
        button2_name = in.readString();
        button2_url = in.readString();
        allow_date = in.readLong();
        forbid_code = in.readLong();
        forbid_type = in.readString();
        register = in.readInt();
        isBuyUser = in.readInt() == 1;
        // Last read, matching the last write; a new field goes after this one in both methods.
        qqMiniGameSceneValue = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Superclass state is written first, and the sequence that follows is a fixed contract
        // with UserTO(Parcel), so reordering either side corrupts every later value.
        super.writeToParcel(dest, flags);

        dest.writeInt(this.scoreCode);
        dest.writeInt(this.score);
        dest.writeInt(this.coin);
        dest.writeParcelable(this.member, flags);
        dest.writeString(this.token);
        dest.writeString(this.secondToken);
        dest.writeString(this.refreshToken);
        dest.writeLong(this.mid);
        dest.writeString(this.password);
        dest.writeString(this.lastLoginTimeStr);
        dest.writeLong(this.lastLoginTime);
        dest.writeLong(this.createdDate);
        dest.writeString(this.loginStr);
        dest.writeString(this.encryptedStr);
        dest.writeInt(this.followNum);
        dest.writeInt(this.fansNum);
        dest.writeInt(this.likeNum);
        dest.writeInt(this.rewardScore);
        dest.writeInt(this.rewardCoin);
        dest.writeInt(this.publicStatus);
        // The boolean is flattened to a byte, 1 or 0, and read back by comparing it with 0.
        dest.writeByte((byte) (isFollowed ? 1 : 0));
        dest.writeString(this.vcodeUrl);
        dest.writeInt(this.missionCount);
        dest.writeString(this.umid);
        dest.writeInt(this.identType);
        dest.writeInt(this.beans);
        dest.writeInt(this.coupon);
        dest.writeInt(this.vipLevel);
        dest.writeInt(this.vipPoint);
        dest.writeInt(this.nextLevelPoint);
        dest.writeString(this.vipStatus);
        dest.writeString(this.vipType);
        dest.writeString(this.userName);
        dest.writeString(this.nickName);
        dest.writeString(this.avatar);
        dest.writeString(this.loginPassword);
        dest.writeString(this.payPassword);
        dest.writeString(this.securityNum);
        dest.writeString(this.primaryEmail);
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.cid);
        dest.writeString(this.button1_name);
        dest.writeString(this.button1_url);
        dest.writeString(this.button2_name);
        dest.writeString(this.button2_url);
        dest.writeLong(this.allow_date);
        dest.writeLong(this.forbid_code);
        dest.writeString(this.forbid_type);
        dest.writeInt(this.register);
        // Written as an int, 1 or 0, which the constructor turns back into a boolean by testing
        // for 1.
        dest.writeInt(this.isBuyUser ? 1 : 0);
        dest.writeInt(qqMiniGameSceneValue);
    }

    /**
     * Two users are equal when their mid values match, whatever their other fields hold; a
     * subclass instance also passes the instanceof test.
     */
    @Override
    public boolean equals(Object obj) {

        return obj instanceof UserTO && mid == ((UserTO) obj).mid;

    }

    /**
     * Hashes mid only, consistent with equals, so changing mid while the object is a key in a
     * HashMap or HashSet loses it there.
     */
    @Override
    public int hashCode() {

        // Objects.hash boxes mid into a one-element array, giving 31 plus the Long hash; for mid 5
        // that is 36.
        return Objects.hash(mid);

    }

    /**
     * The framework entry point for rebuilding a UserTO from a Parcel through the Parcel
     * constructor; newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<UserTO> CREATOR = new Parcelable.Creator<UserTO>() {

        @Override
        public UserTO createFromParcel(Parcel source) {
            return new UserTO(source);
        }

        @Override
        public UserTO[] newArray(int size) {

            return new UserTO[size];
        }

    };

}
