/*
 * Holds a user's ID verification status as an int, together with the name and ID card number.
 * userStatus has no setter and stays 0 unless it is filled at creation, which reads as unverified.
 */
package com.evledex.tos;

/**
 * 实名认证信息。userStatus 为 0 表示未认证
 */
public class IdAuthTo {
    private int userStatus;
    private String realName;
    private String idCard;

    public int getUserStatus() {
        return userStatus;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

}
