package com.evledex.tos;

/**
 * Real-name status of the account: userStatus 0 is not verified.
 */
public class IdAuthTo {
    private int userStatus;
    private String realName;
    private String idCard;

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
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
