/*
 * Holds a single game name that reads as "GAME" until setGameName replaces it.
 */
package com.evledex.tos;

public class MyGameTo {

    private String gameName = "GAME";

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

}
