package com.evledex.tos;

public class GameTaskTo {
    private long id;
    private String type;
    private String missionTypeDesc;
    private String totalAmount;
    private ResInfo resInfo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMissionTypeDesc() {
        return missionTypeDesc;
    }

    public void setMissionTypeDesc(String missionTypeDesc) {
        this.missionTypeDesc = missionTypeDesc;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo {
        public String appId;
        public String iconUrl;
        public String name;

        public String getAppId() {
            return appId;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getName() {
            return name;
        }
    }

}
