/*
 * Carries a game's test and activity details (a date, names and titles, and int flags) and passes
 * them between Android components as a Parcelable. writeToParcel and the Parcel constructor move
 * the fields in declared order, a long, a string, an int, two strings and then four ints, and must
 * stay paired. The only declared constructor reads from a Parcel, so the class has no no-arg
 * constructor.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

public class GamedetailSubscribeGame implements Parcelable {
    private long testDate;
    private String testName;
    private int isTest;
    private String activityTitle;
    private String activityReward;
    /**
     * The is-prefixed fields are ints rather than booleans, so they are parcelled with writeInt
     * and keep whatever values the source supplied, not only 0 or 1.
     */
    private int isBookActivity;
    private int isSubScribeGame;
    private int isBindPhone;
    private int activityId;

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getIsTest() {
        return isTest;
    }

    public void setIsTest(int isTest) {
        this.isTest = isTest;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public long getTestDate() {
        return testDate;
    }

    public void setTestDate(long testDate) {
        this.testDate = testDate;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getActivityReward() {
        return activityReward;
    }

    public void setActivityReward(String activityReward) {
        this.activityReward = activityReward;
    }

    public int getIsSubScribeGame() {
        return isSubScribeGame;
    }

    public void setIsSubScribeGame(int isSubScribeGame) {
        this.isSubScribeGame = isSubScribeGame;
    }

    public int getIsBindPhone() {
        return isBindPhone;
    }

    public void setIsBindPhone(int isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public int getIsBookActivity() {
        return isBookActivity;
    }

    public void setIsBookActivity(int isBookActivity) {
        this.isBookActivity = isBookActivity;
    }

    /**
     * Returns 0 since no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes testDate first and activityId last, following declaration order. The constructor must
     * follow this order exactly or each later read picks up the wrong value; for example, reading
     * testName before testDate would consume the long's data as a string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.testDate);
        dest.writeString(this.testName);
        dest.writeInt(this.isTest);
        dest.writeString(this.activityTitle);
        dest.writeString(this.activityReward);
        dest.writeInt(this.isBookActivity);
        dest.writeInt(this.isSubScribeGame);
        dest.writeInt(this.isBindPhone);
        dest.writeInt(this.activityId);
    }

    public GamedetailSubscribeGame(Parcel in) {
        this.testDate = in.readLong();
        this.testName = in.readString();
        this.isTest = in.readInt();
        this.activityTitle = in.readString();
        this.activityReward = in.readString();
        this.isBookActivity = in.readInt();
        this.isSubScribeGame = in.readInt();
        this.isBindPhone = in.readInt();
        this.activityId = in.readInt();
    }

    /**
     * The framework finds this entry point by the name CREATOR. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array filled with nulls.
     */
    public static final Creator<GamedetailSubscribeGame> CREATOR = new Creator<GamedetailSubscribeGame>() {
        @Override
        public GamedetailSubscribeGame createFromParcel(Parcel source) {
            return new GamedetailSubscribeGame(source);
        }

        @Override
        public GamedetailSubscribeGame[] newArray(int size) {
            return new GamedetailSubscribeGame[size];
        }
    };
}
