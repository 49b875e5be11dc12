/*
 * Carries a new-user reward result: two flags about the user and a list of NewReward entries, each
 * describing one reward with its icons, type codes, amount and voucher id. It is a plain holder;
 * nothing here validates or derives values, and rewardList stays null until setRewardList is
 * called or a deserializer fills it.
 */
package com.evledex.tos;

import java.util.List;

public class NewUserRewardTo {

    /**
     * The boolean getters are isSygUser() and isNewUser(), while the setters are setSygUser and
     * setNewUser, with the field's "is" prefix dropped.
     */
    private boolean isSygUser;
    private boolean isNewUser;
    private List<NewReward> rewardList;

    public List<NewReward> getRewardList() {
        return rewardList;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public boolean isSygUser() {
        return isSygUser;
    }

    public void setNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setRewardList(List<NewReward> rewardList) {
        this.rewardList = rewardList;
    }

    public void setSygUser(boolean isSygUser) {
        this.isSygUser = isSygUser;
    }

    /**
     * Static nested class, so instances exist without an outer NewUserRewardTo and can be created
     * on their own before being put in rewardList.
     */
    public static class NewReward {

        private String iconUrl;
        private String rewardSuccIconUrl;
        private int rewardType;
        private int userSourceType;
        private String rewardIconUrl;
        /**
         * rewardAmount is a String rather than a number, so it passes through as text, and any
         * arithmetic on it needs parsing first.
         */
        private String rewardAmount;
        private String voucherId;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }

        public String getRewardIconUrl() {
            return rewardIconUrl;
        }

        public String getRewardSuccIconUrl() {
            return rewardSuccIconUrl;
        }

        public int getRewardType() {
            return rewardType;
        }

        public int getUserSourceType() {
            return userSourceType;
        }

        public String getVoucherId() {
            return voucherId;
        }
        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setRewardAmount(String rewardAmount) {
            this.rewardAmount = rewardAmount;
        }

        public void setRewardIconUrl(String rewardIconUrl) {
            this.rewardIconUrl = rewardIconUrl;
        }

        public void setRewardSuccIconUrl(String rewardSuccIconUrl) {
            this.rewardSuccIconUrl = rewardSuccIconUrl;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public void setUserSourceType(int userSourceType) {
            this.userSourceType = userSourceType;
        }

        public void setVoucherId(String voucherId) {
            this.voucherId = voucherId;
        }

    }
}
