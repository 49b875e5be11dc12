/*
 * Describes one row of a multi-type list. The int type given at construction is returned by
 * getItemType, the hook the BaseRecyclerViewAdapterHelper multi-item adapter calls to pick a
 * layout for each row. The remaining fields are plain mutable data, and their getters and setters
 * store and return references as given, with no copying or checks. setType rewrites the same
 * field, so getItemType reports the new value from then on.
 */
package com.evledex.tos;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class IndexTO implements MultiItemEntity {

  /**
   * These are the row kinds passed to the constructor and returned by getItemType. The numbers are
   * not contiguous, so they cannot serve as indexes into an array sized by their count.
   */
  public static final int TYPE_IMAGE = 1;
  public static final int TYPE_FIX = 2;
  public static final int TYPE_IMAGE_GAME = 7;
  public static final int TYPE_GAME_LIST = 8;
  public static final int TYPE_GAME_SPECIAL = 9;
  public static final int TYPE_GAME_BARGAIN = 10;
  public static final int TYPE_GAME_AD = 11;
  public static final int TYPE_RECOMMEND_CATEGORY = 12;
  public static final int TYPE_RECOMMEND_MINI_GAME = 13;


  /**
   * This field alone backs both getType and getItemType; there is no separate view-type field.
   */
  private int type;
  private long appId;
  private String pictureUrl;
  private String link;
  private String title;
  private String videoUrl;
  private String videoScreenShotUrl;
  private GameTO game;
  private List<GameTO> specialTopicGames;
  private List<GameTO> games;
  /**
   * Defaults to false and is changed only through setMixed; nothing in this class reads it.
   */
  private boolean mixed;
  private List<CategoryTagTO> recommendCategoryTagPages;
  private List<BarginTo> bargainIndexPageApps;
  private List<MiniGameTO> miniGameAppInfos;
  private int categoryTagId;
  private String categoryTagName;
  private String gameSourceType;
  private int cpsMiniGamePlatformType;
  private String adJumpType;

  /**
   * No no-argument constructor is declared, so every instance built in code has its row type
   * chosen at creation.
   */
  public IndexTO(int type) {
    this.type = type;
  }

  public String getAdJumpType() {
    return adJumpType;
  }

  /**
   * Returns a long: an int app id from elsewhere widens into it without loss, but narrowing it
   * back to int can drop high bits.
   */
  public long getAppId() {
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

  public GameTO getGame() {
    return game;
  }

  public String getGameSourceType() {
    return gameSourceType;
  }

  public List<GameTO> getGames() {
    return games;
  }

  @Override
  public int getItemType() {
    return type;
  }

  public String getLink() {
    return link;
  }

  public List<MiniGameTO> getMiniGameAppInfos() {
    return miniGameAppInfos;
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

  public int getType() {
    return type;
  }

  public String getVideoScreenShotUrl() {
    return videoScreenShotUrl;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  public boolean isMixed() {
    return mixed;
  }

  public void setAdJumpType(String adJumpType) {
    this.adJumpType = adJumpType;
  }

  public void setAppId(long appId) {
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

  public void setGame(GameTO game) {
    this.game = game;
  }

  public void setGameSourceType(String gameSourceType) {
    this.gameSourceType = gameSourceType;
  }

  public void setGames(List<GameTO> games) {
    this.games = games;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public void setMiniGameAppInfos(List<MiniGameTO> miniGameAppInfos) {
    this.miniGameAppInfos = miniGameAppInfos;
  }

  public void setMixed(boolean mixed) {
    this.mixed = mixed;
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

  /**
   * This also changes what getItemType returns, since both read this field.
   */
  public void setType(int type) {
    this.type = type;
  }

  public void setVideoScreenShotUrl(String videoScreenShotUrl) {
    this.videoScreenShotUrl = videoScreenShotUrl;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }
}
