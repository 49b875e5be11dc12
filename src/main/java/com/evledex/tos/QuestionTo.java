package com.evledex.tos;

import java.util.ArrayList;
import java.util.List;

public class QuestionTo {
    private int id;
    private int num;
    private int state;
    private String questionKey;
    private String questionTopic;
    private List<String> options;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getQuestionKey() {
        return questionKey;
    }

    public void setQuestionKey(String questionKey) {
        this.questionKey = questionKey;
    }

    public String getQuestionTopic() {
        return questionTopic;
    }

    public void setQuestionTopic(String questionTopic) {
        this.questionTopic = questionTopic;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    /** Makes sure the option list exists before it is read. */
    public void initOptions() {
        if (options == null) {
            options = new ArrayList<>();
        }
    }

}
