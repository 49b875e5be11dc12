/*
 * Holds one day of a sign-in question record, turning the raw status code into one of the STATE_
 * constants on first read and caching the result.
 */
package com.evledex.tos;

import com.google.gson.annotations.SerializedName;

public class QsSignTo {
    public static final int STATE_ANSWER_RIGHT = 0;//答题正确
    public static final int STATE_ANSWER_FAIL = 1;//答题失败
    public static final int STATE_FORGET_SIGN = 2;//补签
    public static final int STATE_WAIT_ANSWER = 3;//未答题
    public static final int STATE_7_DAYS_REWARD = 4;//领取7天奖励

    @SerializedName("order")
    private int day;
    private int status;
    private int state = -1;//状态，-1 表示尚未由 status 推算

    public int getDay() {
        // The stored order is zero-based: JSON order 0 gives day 1. setDay stores its argument as
        // is, so setDay(3) followed by getDay() returns 4.
        return day + 1;
    }

    public int getState() {
        if (state != -1)//已经在内部设置过状态
            return state;
        // For example, status 0 or 2 gives STATE_ANSWER_FAIL (1), and status 1 gives
        // STATE_ANSWER_RIGHT (0). Any other status leaves state at -1, which is returned and
        // recomputed on every call. STATE_7_DAYS_REWARD comes only from setState.
        switch (status) {
            case 0:
                state = STATE_ANSWER_FAIL;
                break;
            case 1:
                //答题正确
                state = STATE_ANSWER_RIGHT;
                break;
            case 2:
                //答题错误
                state = STATE_ANSWER_FAIL;
                break;
            case -1:
                //未答题
                state = STATE_FORGET_SIGN;
                break;
            case -2:
                state = STATE_WAIT_ANSWER;
                break;
        }
        return state;
    }


    public void setDay(int day) {
        this.day = day;
    }

    /**
     * setState(-1) clears the cache, so the next getState call recomputes from status.
     */
    public void setState(int state) {
        this.state = state;
    }
}
