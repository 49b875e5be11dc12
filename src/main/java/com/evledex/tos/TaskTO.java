/*
 * Holds one task: its reward, texts, progress counts, ids, status and time window. getTaskType
 * derives an int category from missionStoreType, while missionStatus stays a string meant to match
 * the STATUS constants.
 */
package com.evledex.tos;

public class TaskTO {
    /**
     * Status strings to compare with getMissionStatus using equals; the match is case-sensitive,
     * and nothing here checks that the stored value is one of them.
     */
    public static final String STATUS_NOT_ASSIGNED = "NOT_ASSIGNED";//未分配
    public static final String STATUS_RUNNING = "RUNNING";//进行中
    public static final String STATUS_DONE = "DONE";//完成
    public static final String STATUS_OVER = "OVER";//结束
    public static final String STATUS_COUNT_ENOUGH = "COUNT_ENOUGH"; //任务次数完成

    /**
     * Category codes returned by getTaskType, which can also return -1.
     */
    public static final int TASK_TYPE_DAY = 0; //日常任务
    public static final int TASK_TYPE_GAME = 1; //游戏任务

    /**
     * rewardAmount and rewardAmountStr are set separately and nothing here derives one from the
     * other, so the two can disagree.
     */
    private float rewardAmount;
    private String remarks;
    private String desc;
    private String type;
    /**
     * doneCount and totalCount are independent, and no check keeps doneCount at or below
     * totalCount.
     */
    private int doneCount;
    private int totalCount;
    private int id;
    private String missionStoreType;
    private int missionStoreId;
    private String missionStatus;
    private String rewardAmountStr;

    private long startTime;
    private long endTime;

    public void setMissionStatus(String missionStatus) {
        this.missionStatus = missionStatus;
    }

    public void setRewardAmount(float rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMissionStatus() {
        return missionStatus;
    }

    public void setDoneCount(int doneCount) {
        this.doneCount = doneCount;
    }


    public void setMissionStoreId(int missionStoreId) {
        this.missionStoreId = missionStoreId;
    }

    public float getRewardAmount() {
        return rewardAmount;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getId() {
        return id;
    }

    public int getMissionStoreId() {
        return missionStoreId;
    }

    public String getMissionStoreType() {
        return missionStoreType;
    }

    public void setMissionStoreType(String missionStoreType) {
        this.missionStoreType = missionStoreType;
    }

    public String getRewardAmountStr() {
        return rewardAmountStr;
    }

    public void setRewardAmountStr(String rewardAmountStr) {
        this.rewardAmountStr = rewardAmountStr;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Maps missionStoreType to a category: null gives -1, exactly "GAME_MISSION" gives
     * TASK_TYPE_GAME (1), and any other string, including "game_mission" in lower case, gives
     * TASK_TYPE_DAY (0). The separate type field plays no part.
     */
    public int getTaskType() {
        // The null test must come first because the next line calls equals on the field.
        if (missionStoreType == null) {
            return -1;
        }
        if (missionStoreType.equals("GAME_MISSION")) {
            return TASK_TYPE_GAME;
        }
        return TASK_TYPE_DAY;
    }
}
