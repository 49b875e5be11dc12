/*
 * Holds one section of a home-page result as plain mutable fields with no logic of its own: a
 * string type, an ordering number, display fields and up to five item lists. Each setter stores
 * the reference it receives, and each getter returns that same reference. A list changed by a
 * caller after it is set is therefore seen by every later reader. Unset object fields stay null
 * and unset int fields stay 0.
 */
package com.evledex.tos;

import java.util.List;

public class IndexResultTO {

  /**
   * These are the string values the type field is compared against. They are plain strings, so a
   * value that differs in case or spelling matches none of them.
   */
  public static final String TYPE_SPECIAL_TOPIC = "SPECIAL_TOPIC";
  public static final String TYPE_LIST = "LIST";
  /**
   * Its value is GAME_AD, not AD, so compare incoming type strings with this constant rather than
   * with a literal built from its name.
   */
  public static final String TYPE_AD = "GAME_AD";
  public static final String TYPE_BARGAIN_DISCOUNT = "BARGAIN_DISCOUNT";
  public static final String TYPE_RECOMMEND_CATEGORY = "RECOMMEND_CATEGORY";
  public static final String TYPE_RECOMMEND_MINI_GAME = "RECOMMEND_MINI_GAME";

  private List<GameTO> specialTopicGames;
  private List<CategoryTagTO> recommendCategoryTagPages;
  private List<GameTO> games;
  private List<BarginTo> bargainIndexPageApps;
  private List<MiniGameTO> miniGameAppInfos;
  private String type;
  private String title;
  /**
   * Defaults to 0 when never set, which cannot be told apart from an explicitly given 0.
   */
  private int orderNo;
  /**
   * Held as an int here, while IndexTO keeps its app id as a long; passing this value to
   * IndexTO.setAppId widens it without loss.
   */
  private int appId;
  private int categoryTagId;
  private String pictureUrl;
  private String categoryTagName;
  private String videoUrl;
  private String videoScreenShotUrl;
  private String gameSourceType;
  /**
   * Plain int with no range check in the setter; any value set is returned unchanged by the
   * getter.
   */
  private int cpsMiniGamePlatformType;

  public int getAppId() {
    return appId;
  }

  public List<BarginTo> getBargainIndexPageApps() {
    return bargainIndexPageApps;
  }

  public int getCategoryTagId() {
    return categoryTagId;
  }

  public String getCategoryTagName() {
    return categoryTagName;
  }

  public int getCpsMiniGamePlatformType() {
    return cpsMiniGamePlatformType;
  }

  public String getGameSourceType() {
    return gameSourceType;
  }

  public List<GameTO> getGames() {
    return games;
  }

  public List<MiniGameTO> getMiniGameAppInfos() {
    return miniGameAppInfos;
  }

  public int getOrderNo() {
    return orderNo;
  }

  public String getPictureUrl() {
    return pictureUrl;
  }

  public List<CategoryTagTO> getRecommendCategoryTagPages() {
    return recommendCategoryTagPages;
  }

  public List<GameTO> getSpecialTopicGames() {
    return specialTopicGames;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  public String getVideoScreenShotUrl() {
    return videoScreenShotUrl;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  public void setAppId(int appId) {
    this.appId = appId;
  }

  public void setBargainIndexPageApps(List<BarginTo> bargainIndexPageApps) {
    this.bargainIndexPageApps = bargainIndexPageApps;
  }

  public void setCategoryTagId(int categoryTagId) {
    this.categoryTagId = categoryTagId;
  }

  public void setCategoryTagName(String categoryTagName) {
    this.categoryTagName = categoryTagName;
  }

  public void setCpsMiniGamePlatformType(int cpsMiniGamePlatformType) {
    this.cpsMiniGamePlatformType = cpsMiniGamePlatformType;
  }

  public void setGameSourceType(String gameSourceType) {
    this.gameSourceType = gameSourceType;
  }

  public void setGames(List<GameTO> games) {
    this.games = games;
  }

  public void setMiniGameAppInfos(List<MiniGameTO> miniGameAppInfos) {
    this.miniGameAppInfos = miniGameAppInfos;
  }

  public void setOrderNo(int orderNo) {
    this.orderNo = orderNo;
  }

  public void setPictureUrl(String pictureUrl) {
    this.pictureUrl = pictureUrl;
  }

  public void setRecommendCategoryTagPages(List<CategoryTagTO> recommendCategoryTagPages) {
    this.recommendCategoryTagPages = recommendCategoryTagPages;
  }

  public void setSpecialTopicGames(List<GameTO> specialTopicGames) {
    this.specialTopicGames = specialTopicGames;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setVideoScreenShotUrl(String videoScreenShotUrl) {
    this.videoScreenShotUrl = videoScreenShotUrl;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }
}
