/*
 * Holds a daily quiz question with its four raw options, A to D. Callers must run initOptions
 * after the object is filled, because getOptions returns null until then; initOptions packs the
 * non-empty options into one list for display.
 */
package com.evledex.tos;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日答题的题目。state：0 新题，1 今天的题已全部答完，2 今天已答过。
 * questionKey 是已答的选项，num 是题号。
 */
public class QuestionTo {

    private int id;
    private int num;
    private int state;
    private String questionKey;
    private String questionTopic;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private List<String> options;

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public int getState() {
        return state;
    }

    public String getQuestionKey() {
        return questionKey;
    }

    public String getQuestionTopic() {
        return questionTopic;
    }

    public List<String> getOptions() {
        return options;
    }

    /**
     * Collects the non-empty options A to D, in order, into options.
     */
    public void initOptions() {
        options = new ArrayList<>();
        for (String option : new String[]{optionA, optionB, optionC, optionD}) {
            // Empty and null options are skipped, so list positions stop matching letters after a
            // gap: if B is empty but C is set, C ends up at index 1.
            if (!TextUtils.isEmpty(option)) {
                options.add(option);
            }
        }
    }
}
