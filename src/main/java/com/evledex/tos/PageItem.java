/*
 * Lets any type supply the title shown for it as a page tab.
 */
package com.evledex.tos;

/**
 * 分页标签项：标签标题
 */
public interface PageItem {

    String getTitle();
}
