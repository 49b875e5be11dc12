/*
 * Describes one category tag: its id and name, a paged list of that tag's games, and a separate
 * list of recommended games.
 */
package com.evledex.tos;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏分类-标签详情
 */
public class CategoryRecommendTO {

    private int categoryTagId;
    private String categoryTagName;
    private PageTO<GameTO> categoryTagResource;

    /**
     * Keep the annotation value as recommentResource, because it must match the JSON key exactly;
     * the Java field name is free to differ from it.
     */
    @SerializedName("recommentResource")
    private List<GameTO> recommendResource;

    public int getCategoryTagId() {
        return categoryTagId;
    }

    public String getCategoryTagName() {
        return categoryTagName;
    }

    public PageTO<GameTO> getCategoryTagResource() {
        return categoryTagResource;
    }

    public List<GameTO> getRecommendResource() {
        return recommendResource;
    }

    public void setCategoryTagId(int categoryTagId) {
        this.categoryTagId = categoryTagId;
    }

    public void setCategoryTagName(String categoryTagName) {
        this.categoryTagName = categoryTagName;
    }

    public void setCategoryTagResource(PageTO<GameTO> categoryTagResource) {
        this.categoryTagResource = categoryTagResource;
    }

    public void setRecommendResource(List<GameTO> recommendResource) {
        this.recommendResource = recommendResource;
    }
}
