/*
 * Holds one row of the open-server table for a multi-type list adapter: either a title row with
 * text or a game row with a GameTO, plus an isLast flag. getItemType passes the row type to the
 * adapter library, which uses it to choose the row view.
 */
package com.evledex.tos;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 开服表一行：标题行（type 0）或游戏行
 */
public class OpenServerTableTO implements MultiItemEntity {

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_GAME = 1;

    private int type;
    private String title;
    private boolean isLast;
    private GameTO game;

    /**
     * The no-argument constructor leaves type at 0, which equals TYPE_TITLE, so rows built this
     * way count as title rows until setType changes it.
     */
    public OpenServerTableTO() {
    }

    /**
     * Game rows are always TYPE_GAME.
     */
    public OpenServerTableTO(GameTO game) {
        this.type = TYPE_GAME;
        this.game = game;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }

    public GameTO getGame() {
        return game;
    }

    public void setGame(GameTO game) {
        this.game = game;
    }


    /** The row type picks the row layout of OpenServerTableAdapter (0 title, 1 game). */
    @Override
    public int getItemType() {
        return type;
    }
}
