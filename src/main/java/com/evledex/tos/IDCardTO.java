/*
 * Holds real-name data as three strings: a status, the name and the ID card number. The
 * three-argument constructor fills all of them at once, while the no-argument one leaves them null
 * until setters fill them or they are filled when the object is built.
 */
package com.evledex.tos;

/**
 * 实名信息：realStatus、realName、idCard
 */
public class IDCardTO {
    private String realStatus;
    private String realName;
    private String idCard;

    public IDCardTO() {
    }

    public IDCardTO(String realStatus, String realName, String idCard) {
        this.realStatus = realStatus;
        this.realName = realName;
        this.idCard = idCard;
    }

    public String getRealStatus() {
        return realStatus;
    }

    public void setRealStatus(String realStatus) {
        this.realStatus = realStatus;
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
