/*
 * Groups a list of GameTO entries under a module id and name; the list has no setter and stays
 * null unless it is filled when the object is built.
 */
package com.evledex.tos;

import java.util.List;

/**
 * 首页游戏模块
 */
public class GameModuleTO {
    private int id;
    private String name;
    private List<GameTO> gameList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GameTO> getGameList() {
        return gameList;
    }

}
