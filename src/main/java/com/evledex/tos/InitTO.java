/*
 * Carries start-up configuration fields, filled by Gson from JSON and passed between Android
 * components as a Parcelable. writeToParcel writes a fixed sequence of values, and both the Parcel
 * constructor and readFromParcel read them back in exactly that order. All three must be edited
 * together, because a field added or moved in only one of them shifts every later read. initTO,
 * isOpenOneClickLogin and categoryTagPage are not in that sequence, so after a parcel round trip
 * they hold null, 0 and null.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class InitTO implements Parcelable {

  private String message;
  private UpdateInfoTO initTO;
  private String forgetPwdFaq;
  private String userAgreement;//用户协议
  private String userPrivacy;//隐私政策
  private String faqUrl;
  private String about_us_with_qq;
  private long currentTime;
  private String buyAppid;
  private int isBuyChannel;
  private boolean guildShouyouguPromote;
  private SygBuyConfig sygBuyConfig;
  /**
   * The explicit names here equal the field names, so these JSON keys stay fixed even if a field
   * is renamed. Unannotated fields use their own field names under Gson's default naming.
   */
  @SerializedName(value = "grayPages")
  private String grayPages;
  @SerializedName(value = "grayMode")
  private int grayMode;
  @SerializedName(value = "miniGameSwitchStatus")
  private int miniGameSwitchStatus;
  @SerializedName(value = "miniGameLink")
  private String miniGameLink; // 链接
  @SerializedName(value = "appCpsSwitchStatus")
  private int appCpsSwitchStatus;
  @SerializedName(value = "appCpsLink")
  private String appCpsLink; // 链接
  @SerializedName(value = "wxCpsCid")
  private String wxCpsCid;
  @SerializedName("isOpenOneClickLogin")
  private int isOpenOneClickLogin;

  private List<CategoryTagTO> categoryTagPage;

  /**
   * Android looks up this static CREATOR to rebuild instances from a Parcel. createFromParcel
   * delegates to the Parcel constructor, and newArray returns an array of nulls of the requested
   * size.
   */
  public static final Creator<InitTO> CREATOR = new Creator<InitTO>() {
    @Override
    public InitTO createFromParcel(Parcel in) {
      return new InitTO(in);
    }

    @Override
    public InitTO[] newArray(int size) {
      return new InitTO[size];
    }
  };

  /**
   * Reads the 18 parceled values in the order writeToParcel writes them; fields outside that
   * sequence keep their defaults.
   */
  public InitTO(Parcel in) {
    message = in.readString();
    forgetPwdFaq = in.readString();
    userAgreement = in.readString();
    userPrivacy = in.readString();
    faqUrl = in.readString();
    about_us_with_qq = in.readString();
    currentTime = in.readLong();
    buyAppid = in.readString();
    isBuyChannel = in.readInt();
    // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
    // back as true.
    guildShouyouguPromote = in.readByte() != 0;
    // The class loader lets the parcel find SygBuyConfig when it unpacks the nested object; a null
    // written by writeParcelable reads back as null.
    sygBuyConfig = in.readParcelable(SygBuyConfig.class.getClassLoader());
    grayPages = in.readString();
    grayMode = in.readInt();
    miniGameSwitchStatus = in.readInt();
    miniGameLink = in.readString();
    appCpsSwitchStatus = in.readInt();
    appCpsLink = in.readString();
    wxCpsCid = in.readString();
  }

  /**
   * No-argument constructor for building the object without a parcel, as Gson does. All fields
   * start at null, 0 or false.
   */
  public InitTO() {

  }

  @Override
  public int describeContents() {
    // Returns 0 because no field holds a file descriptor.
    return 0;
  }

  public String getAbout_us_with_qq() {
    return about_us_with_qq;
  }

  public String getAppCpsLink() {
    return appCpsLink;
  }

  public int getAppCpsSwitchStatus() {
    return appCpsSwitchStatus;
  }

  public String getBuyAppid() {
    return buyAppid;
  }

  public List<CategoryTagTO> getCategoryTagPage() {
    return categoryTagPage;
  }

  public long getCurrentTime() {
    return currentTime;
  }

  public String getFaqUrl() {
    return faqUrl;
  }

  public String getForgetPwdFaq() {
    return forgetPwdFaq;
  }

  public int getGrayMode() {
    return grayMode;
  }

  public String getGrayPages() {
    return grayPages;
  }

  public UpdateInfoTO getInitTO() {
    return initTO;
  }

  public int getIsBuyChannel() {
    return isBuyChannel;
  }

  public int getIsOpenOneClickLogin() {
    return isOpenOneClickLogin;
  }

  public String getMessage() {
    return message;
  }

  public String getMiniGameLink() {
    return miniGameLink;
  }

  public int getMiniGameSwitchStatus() {
    return miniGameSwitchStatus;
  }

  public SygBuyConfig getSygBuyConfig() {
    return sygBuyConfig;
  }

  public String getUserAgreement() {
    return userAgreement;
  }

  public String getUserPrivacy() {
    return userPrivacy;
  }

  public String getWxCpsCid() {
    return wxCpsCid;
  }

  public boolean isGuildShouyouguPromote() {
    return guildShouyouguPromote;
  }

  /**
   * Refills an existing instance from a parcel in the same order as the Parcel constructor. It
   * also clears initTO to null, since that field is never written. isOpenOneClickLogin and
   * categoryTagPage keep whatever values they already had.
   */
  public void readFromParcel(Parcel in) {
    message = in.readString();
    initTO = null;
    forgetPwdFaq = in.readString();
    userAgreement = in.readString();
    userPrivacy = in.readString();
    faqUrl = in.readString();
    about_us_with_qq = in.readString();
    currentTime = in.readLong();
    buyAppid = in.readString();
    isBuyChannel = in.readInt();
    guildShouyouguPromote = in.readByte() != 0;
    sygBuyConfig = in.readParcelable(SygBuyConfig.class.getClassLoader());
    grayPages = in.readString();
    grayMode = in.readInt();
    miniGameSwitchStatus = in.readInt();
    miniGameLink = in.readString();
    appCpsSwitchStatus = in.readInt();
    appCpsLink = in.readString();
    wxCpsCid = in.readString();
  }

  public void setAbout_us_with_qq(String about_us_with_qq) {
    this.about_us_with_qq = about_us_with_qq;
  }

  public void setAppCpsLink(String appCpsLink) {
    this.appCpsLink = appCpsLink;
  }

  public void setAppCpsSwitchStatus(int appCpsSwitchStatus) {
    this.appCpsSwitchStatus = appCpsSwitchStatus;
  }

  public void setBuyAppid(String buyAppid) {
    this.buyAppid = buyAppid;
  }

  public void setCategoryTagPage(List<CategoryTagTO> categoryTagPage) {
    this.categoryTagPage = categoryTagPage;
  }

  public void setCurrentTime(long currentTime) {
    this.currentTime = currentTime;
  }

  public void setFaqUrl(String faqUrl) {
    this.faqUrl = faqUrl;
  }

  public void setForgetPwdFaq(String forgetPwdFaq) {
    this.forgetPwdFaq = forgetPwdFaq;
  }

  public void setGrayMode(int grayMode) {
    this.grayMode = grayMode;
  }

  public void setGrayPages(String grayPages) {
    this.grayPages = grayPages;
  }

  public void setGuildShouyouguPromote(boolean guildShouyouguPromote) {
    this.guildShouyouguPromote = guildShouyouguPromote;
  }

  public void setInitTO(UpdateInfoTO initTO) {
    this.initTO = initTO;
  }

  public void setIsBuyChannel(int isBuyChannel) {
    this.isBuyChannel = isBuyChannel;
  }

  public void setIsOpenOneClickLogin(int isOpenOneClickLogin) {
    this.isOpenOneClickLogin = isOpenOneClickLogin;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setMiniGameLink(String miniGameLink) {
    this.miniGameLink = miniGameLink;
  }

  public void setMiniGameSwitchStatus(int miniGameSwitchStatus) {
    this.miniGameSwitchStatus = miniGameSwitchStatus;
  }

  public void setSygBuyConfig(SygBuyConfig sygBuyConfig) {
    this.sygBuyConfig = sygBuyConfig;
  }

  public void setUserAgreement(String userAgreement) {
    this.userAgreement = userAgreement;
  }

  public void setUserPrivacy(String userPrivacy) {
    this.userPrivacy = userPrivacy;
  }

  public void setWxCpsCid(String wxCpsCid) {
    this.wxCpsCid = wxCpsCid;
  }

  @Override
  public String toString() {
    // Prints only message, so the other fields, including the links, do not appear in any output
    // built from toString.
    return "InitTO{" + "message='" + message + '\'' + '}';
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(message);
    dest.writeString(forgetPwdFaq);
    dest.writeString(userAgreement);
    dest.writeString(userPrivacy);
    dest.writeString(faqUrl);
    dest.writeString(about_us_with_qq);
    dest.writeLong(currentTime);
    dest.writeString(buyAppid);
    dest.writeInt(isBuyChannel);
    // Written as a single byte because the readers take it back with readByte.
    dest.writeByte(guildShouyouguPromote ? (byte) 1 : (byte) 0);
    // Passes flags through to the nested object; a null sygBuyConfig is written as a null marker.
    dest.writeParcelable(sygBuyConfig, flags);
    dest.writeString(grayPages);
    dest.writeInt(grayMode);
    dest.writeInt(miniGameSwitchStatus);
    dest.writeString(miniGameLink);
    dest.writeInt(appCpsSwitchStatus);
    dest.writeString(appCpsLink);
    dest.writeString(wxCpsCid);
  }
}
