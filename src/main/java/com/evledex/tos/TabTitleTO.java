package com.evledex.tos;

public class TabTitleTO {
    private String title;

    public TabTitleTO(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
