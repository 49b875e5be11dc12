/*
 * Holds a user's account details: balance money, game money, the mid value, total and valid
 * voucher values as text, and the list of the user's games as UserGameTo entries.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserDetailTo implements Parcelable {

    /**
     * All money and voucher values are Strings as received, so any sum or comparison must parse
     * them first.
     */
    private String balanceMoney;
    private String gameMoney;
    private String mid;
    private String totalVoucher;
    private String validVoucher;
    private List<UserGameTo> userGames;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public void setBalanceMoney(String balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public void setGameMoney(String gameMoney) {
        this.gameMoney = gameMoney;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setTotalVoucher(String totalVoucher) {
        this.totalVoucher = totalVoucher;
    }

    public void setValidVoucher(String validVoucher) {
        this.validVoucher = validVoucher;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list appear
     * through getUserGames.
     */
    public void setUserGames(List<UserGameTo> userGames) {
        this.userGames = userGames;
    }

    public String getBalanceMoney() {
        return balanceMoney;
    }

    public String getGameMoney() {
        return gameMoney;
    }

    public String getMid() {
        return mid;
    }

    public String getTotalVoucher() {
        return totalVoucher;
    }

    public String getValidVoucher() {
        return validVoucher;
    }

    public List<UserGameTo> getUserGames() {
        return userGames;
    }
}
