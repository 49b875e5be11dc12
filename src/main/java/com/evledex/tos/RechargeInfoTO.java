/*
 * Pairs a balance value kept as text with a list of GameTO entries. The only constructor takes
 * both, so there is no no-argument constructor, and either value can be replaced later through its
 * setter.
 */
package com.evledex.tos;

import java.util.List;

/**
 * app充值信息
 */
public class RechargeInfoTO {
    private String balanceMoney;//剩余数量

    private List<GameTO> rechargeGames;//支持APP充值的游戏列表

    public RechargeInfoTO(String balanceMoney, List<GameTO> rechargeGames) {
        this.balanceMoney = balanceMoney;
        this.rechargeGames = rechargeGames;
    }

    public String getBalanceMoney() {
        return balanceMoney;
    }

    public List<GameTO> getRechargeGames() {
        return rechargeGames;
    }

    public void setBalanceMoney(String balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public void setRechargeGames(List<GameTO> rechargeGames) {
        this.rechargeGames = rechargeGames;
    }
}
