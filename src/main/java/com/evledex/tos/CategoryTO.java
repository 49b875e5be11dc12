/*
 * Row model for a multi-type list adapter. getItemType returns the stored type, so the adapter can
 * choose a title layout for TYPE_TITLE and a game layout for TYPE_GAME. Title rows carry a title
 * and a tag id, and game rows wrap one GameTO. isLast marks a title row that ends the list.
 */
package com.evledex.tos;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * RecyclerView 游戏分类列表
 *
 *
 */
public class CategoryTO implements MultiItemEntity {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_GAME = 2;

    private int type;
    private String title;
    //标题是否为列表最后一个
    private boolean isLast;
    //游戏分类-标签id
    private int categoryTagId;
    //游戏
    private GameTO game;

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Leaves game null, so it suits title rows; the type passed in is stored as given, with no
     * check against the two constants.
     */
    public CategoryTO(int type, String title, int categoryTagId) {
        this.type = type;
        this.title = title;
        this.categoryTagId = categoryTagId;
    }

    /**
     * Always sets TYPE_GAME; title stays null and categoryTagId stays 0 unless set later.
     */
    public CategoryTO(GameTO game) {
        this.type = TYPE_GAME;
        this.game = game;
    }


    public int getCategoryTagId() {
        return categoryTagId;
    }

    public GameTO getGame() {
        return game;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setCategoryTagId(int categoryTagId) {
        this.categoryTagId = categoryTagId;
    }

    public void setGame(GameTO game) {
        this.game = game;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
