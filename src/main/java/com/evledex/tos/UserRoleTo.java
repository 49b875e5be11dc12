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

    public String getRoleName() {
        return roleName;
    }

}
