/*
 * Holds one question with its number, its title and a list of options whose checked flags are set
 * directly on each option.
 */
package com.evledex.tos;

import java.util.List;

public class QsTo {

    private int id;
    private String title;
    private String num;
    private List<QsOption> options;

    /**
     * id is not set here and stays 0 until setId is called.
     */
    public QsTo(String title, String num, List<QsOption> options) {
        this.title = title;
        this.num = num;
        this.options = options;
    }

    public int getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public List<QsOption> getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOptions(List<QsOption> options) {
        this.options = options;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Both fields are public and mutable, so a checked flag can be toggled in place on the list
     * item without any setter.
     */
    public static class QsOption {

        public String name;

        public boolean checked;
    }
}
