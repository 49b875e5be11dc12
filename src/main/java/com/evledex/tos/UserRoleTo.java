package com.evledex.tos;

/**
 * 游戏角色信息
 */
public class UserRoleTo {
    private String zoneName;
    private String roleName;

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

}
