/*
 * Holds a QQ user's nickname, gender and a figure URL field; figureurl_qq_1 keeps the JSON key as
 * its name because no SerializedName maps it, and it has no setter.
 */
package com.evledex.tos;

/**
 * QQ 用户信息
 */
public class QQUserInfoTO {
    private String nickname;
    private String gender;
    private String figureurl_qq_1;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

}
