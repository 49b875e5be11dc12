/*
 * Read-only page data whose fields have no initializers, so title, content, gameList and kfUrl
 * stay null unless they are filled when the object is built.
 */
package com.evledex.tos;

import java.util.List;

/**
 * 合作游戏页：标题、介绍（HTML）、游戏列表与客服链接
 */
public class CooperationGames {

    private String title;
    private String content;
    private List<GameTO> gameList;
    private String kfUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<GameTO> getGameList() {
        return gameList;
    }

    public String getKfUrl() {
        return kfUrl;
    }
}
