package com.evledex.tos;

public class IDCardTO {
    private String realName;
    private String idCard;
    private String realStatus;

    public IDCardTO() {
    }

    public IDCardTO(String realName, String idCard, String realStatus) {
        this.realName = realName;
        this.idCard = idCard;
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

    public String getRealStatus() {
        return realStatus;
    }

    public void setRealStatus(String realStatus) {
        this.realStatus = realStatus;
    }

}
