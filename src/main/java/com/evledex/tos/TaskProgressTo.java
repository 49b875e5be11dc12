package com.evledex.tos;

/**
 * 任务进度：任务内容、当前进度与报名时间
 */
public class TaskProgressTo {

    private String mission;
    private String currentProgress;
    private String applyDate;

    public String getMission() {
        return mission;
    }

    public String getCurrentProgress() {
        return currentProgress;
    }

    public String getApplyDate() {
        return applyDate;
    }
}
