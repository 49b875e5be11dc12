/*
 * Holds sign-in status: whether it is complete, a day count, the rule text and a list of QsSignTo
 * entries.
 */
package com.evledex.tos;

import java.util.List;

public class SignTo {

    private boolean complete;
    private int days;
    private String rule;
    private List<QsSignTo> list;

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setDays(int days) {
        this.days = days;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getList.
     */
    public void setList(List<QsSignTo> list) {
        this.list = list;
    }

    public boolean isComplete() {
        return complete;
    }

    public int getDays() {
        return days;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public List<QsSignTo> getList() {
        return list;
    }

}
