package com.evledex.tos;

import java.util.List;

public class CooperationGames {
    private String title;
    private String content;
    private List<GameTO> gameList;
    private String kfUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<GameTO> getGameList() {
        return gameList;
    }

    public void setGameList(List<GameTO> gameList) {
        this.gameList = gameList;
    }

    public String getKfUrl() {
        return kfUrl;
    }

    public void setKfUrl(String kfUrl) {
        this.kfUrl = kfUrl;
    }

}
