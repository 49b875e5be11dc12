/*
 * Carries refreshed GameDetailTO data to screens that show that game's details.
 */
package com.evledex.tos.events;

import com.evledex.tos.GameDetailTO;

/**
 * 游戏详情更新事件
 *
 */
public class ResDetailRefreshEvent {
    public GameDetailTO detailData;

    public ResDetailRefreshEvent(GameDetailTO detailData) {
        this.detailData = detailData;
    }
}
