package com.evledex.tos;

/**
 * 标签标题
 */
public class TabTitleTO implements PageItem {

    private String title;

    public TabTitleTO(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
