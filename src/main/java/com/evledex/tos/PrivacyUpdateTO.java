/*
 * Wraps one privacy-change record from JSON: the outer PrivacyUpdateTO maps the JSON key
 * "busChange" onto its privacy field, and the nested PrivacyChangedTO carries the agreement and
 * privacy-policy URLs, their version numbers, and two pairs of title and tip texts. Only the
 * nested class is Parcelable, so that record, not the wrapper, is what can be passed between
 * Android components. Its parcel constructor, readFromParcel and writeToParcel all walk the eight
 * fields in one fixed order.
 */
package com.evledex.tos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PrivacyUpdateTO {

    /**
     * The Java name differs from the JSON key, and getPrivacy returns null when "busChange" is
     * absent from the JSON.
     */
    @SerializedName("busChange")
    private PrivacyChangedTO privacy;

    public PrivacyChangedTO getPrivacy() {
        return privacy;
    }

    public void setPrivacy(PrivacyChangedTO privacy) {
        this.privacy = privacy;
    }

    public static class PrivacyChangedTO implements Parcelable {

        @SerializedName("agreementUrl")
        private String agreementUrl;
        /**
         * This annotation applies to privacyPolicyUrl below despite the blank line between them.
         */
        @SerializedName("privacyPolicyUrl")

        private String privacyPolicyUrl;
        /**
         * Both versions are stored as long values; no method here compares them with each other or
         * with any earlier value.
         */
        @SerializedName("agreementVersion")
        private long agreementVersion;
        @SerializedName("privacyPolicyVersion")
        private long privacyPolicyVersion;
        /**
         * changeTitle with changeTip and defaultTitle with defaultTip are two separate pairs;
         * nothing in this class picks between them.
         */
        @SerializedName("changeTitle")
        private String changeTitle;
        @SerializedName("changeTip")
        private String changeTip;
        @SerializedName("defaultTitle")
        private String defaultTitle;
        @SerializedName("defaultTip")
        private String defaultTip;

        public PrivacyChangedTO() {
        }

        /**
         * Reads two strings, then two longs, then four strings, which is the order writeToParcel
         * uses.
         */
        public PrivacyChangedTO(Parcel in) {
            agreementUrl = in.readString();
            privacyPolicyUrl = in.readString();
            agreementVersion = in.readLong();
            privacyPolicyVersion = in.readLong();
            changeTitle = in.readString();
            changeTip = in.readString();
            defaultTitle = in.readString();
            defaultTip = in.readString();
        }

        public static final Creator<PrivacyChangedTO> CREATOR = new Creator<PrivacyChangedTO>() {
            @Override
            public PrivacyChangedTO createFromParcel(Parcel in) {
                return new PrivacyChangedTO(in);
            }

            @Override
            public PrivacyChangedTO[] newArray(int size) {
                return new PrivacyChangedTO[size];
            }
        };

        public String getAgreementUrl() {
            return agreementUrl;
        }

        public long getAgreementVersion() {
            return agreementVersion;
        }

        public String getChangeTip() {
            return changeTip;
        }

        public String getChangeTitle() {
            return changeTitle;
        }

        public String getDefaultTip() {
            return defaultTip;
        }

        public String getDefaultTitle() {
            return defaultTitle;
        }

        public String getPrivacyPolicyUrl() {
            return privacyPolicyUrl;
        }

        public long getPrivacyPolicyVersion() {
            return privacyPolicyVersion;
        }

        /**
         * Performs the same reads as the parcel constructor but into an existing instance,
         * overwriting all eight fields; the parcel must be positioned at the start of this record.
         */
        public void readFromParcel(Parcel in) {
            this.agreementUrl = in.readString();
            this.privacyPolicyUrl = in.readString();
            this.agreementVersion = in.readLong();
            this.privacyPolicyVersion = in.readLong();
            this.changeTitle = in.readString();
            this.changeTip = in.readString();
            this.defaultTitle = in.readString();
            this.defaultTip = in.readString();
        }


        public void setAgreementUrl(String agreementUrl) {
            this.agreementUrl = agreementUrl;
        }

        public void setAgreementVersion(long agreementVersion) {
            this.agreementVersion = agreementVersion;
        }

        public void setChangeTip(String changeTip) {
            this.changeTip = changeTip;
        }

        public void setChangeTitle(String changeTitle) {
            this.changeTitle = changeTitle;
        }

        public void setDefaultTip(String defaultTip) {
            this.defaultTip = defaultTip;
        }

        public void setDefaultTitle(String defaultTitle) {
            this.defaultTitle = defaultTitle;
        }

        public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
            this.privacyPolicyUrl = privacyPolicyUrl;
        }

        public void setPrivacyPolicyVersion(long privacyPolicyVersion) {
            this.privacyPolicyVersion = privacyPolicyVersion;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes in the order both readers expect, so adding a field means updating this method,
         * the parcel constructor and readFromParcel together.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(agreementUrl);
            parcel.writeString(privacyPolicyUrl);
            parcel.writeLong(agreementVersion);
            parcel.writeLong(privacyPolicyVersion);
            parcel.writeString(changeTitle);
            parcel.writeString(changeTip);
            parcel.writeString(defaultTitle);
            parcel.writeString(defaultTip);
        }
    }
}
