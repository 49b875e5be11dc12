/*
 * Carries the answer result for one question: the question id and key, a right flag, reward values
 * and a prompt text, with plain accessors and no logic.
 */
package com.evledex.tos;

public class QsVerifyTo {

    private int questionId;
    private String questionKey;
    /**
     * reward is a String while reward7Day is a float, so the two cannot be compared without
     * converting one of them.
     */
    private String reward;
    private boolean right;
    private float reward7Day;
    private String prompt;

    public int getQuestionId() {
        return questionId;
    }

    public String getQuestionKey() {
        return questionKey;
    }

    public String getReward() {
        return reward;
    }

    public float getReward7Day() {
        return reward7Day;
    }

    public String getPrompt() {
        return prompt;
    }

    public boolean isRight() {
        return right;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionKey(String questionKey) {
        this.questionKey = questionKey;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setReward7Day(float reward7Day) {
        this.reward7Day = reward7Day;
    }

    public void setRight(boolean right) {
        this.right = right;
    }
}
