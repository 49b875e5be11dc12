package com.evledex.tos;

public class OpenServerTableTO {
    private GameTO game;
    private int type;
    private String title;
    private boolean last;

    public OpenServerTableTO(GameTO game) {
        this.game = game;
    }

    public GameTO getGame() {
        return game;
    }

    public void setGame(GameTO game) {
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
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

}
