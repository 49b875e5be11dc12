/*
 * Holds one message entry parsed by Gson from JSON: the outer MsgTo carries the entry's own ids
 * and its isDelete and isRead flags, while the nested MsgConetent holds the message body, sender,
 * timing fields and link. Gson fills the private fields by the names in each @SerializedName, so
 * the accessors only read or replace values afterwards and no method derives anything. Fields
 * missing from the JSON stay at Java defaults: 0 for numbers, false for booleans, and null for
 * strings and for systemMessage.
 */
package com.evledex.tos;

import com.google.gson.annotations.SerializedName;

public class MsgTo {

    @SerializedName("mid")
    private long mid;
    @SerializedName("objId")
    private String objId;
    /**
     * isDelete and isRead are stored as the ints received; no method here turns them into
     * booleans, so any comparison against specific numbers happens outside this class.
     */
    @SerializedName("isDelete")
    private int isDelete;
    @SerializedName("isRead")
    private int isRead;
    private MsgConetent systemMessage;

    /**
     * Static nested class, so Gson can build it without an enclosing MsgTo instance; each field is
     * filled from the JSON key named in its annotation.
     */
    public static class MsgConetent {
        @SerializedName("businessCategory")
        private int businessCategory;
        @SerializedName("contentHTML")
        private String contentHTML;
        @SerializedName("contentTXT")
        private String contentTXT;
        @SerializedName("createTime")
        private long createTime;
        @SerializedName("endTime")
        private long endTime;
        /**
         * The Java name differs from the JSON key: this field is filled from "extData", and
         * getExtContent and setExtContent read and write it under the other name.
         */
        @SerializedName("extData")
        private String extContent;
        /**
         * Kept as a boolean, unlike the int flags on MsgTo, so Gson expects a JSON true or false
         * here rather than a number.
         */
        @SerializedName("isNotice")
        private boolean isNotice;
        /**
         * Separate from the outer MsgTo.objId; the two are parsed from different levels of the
         * JSON, and nothing here keeps them equal.
         */
        @SerializedName("objId")
        private String objId;
        @SerializedName("senderMid")
        private long senderMid;
        @SerializedName("senderNickName")
        private String senderNickName;
        @SerializedName("sourceId")
        private long sourceId;
        @SerializedName("startTime")
        private long startTime;
        @SerializedName("title")
        private String title;
        @SerializedName("updateTime")
        private long updateTime;
        @SerializedName("url")
        private String url;

        public int getBusinessCategory() {
            return businessCategory;
        }

        public String getContentHTML() {
            return contentHTML;
        }

        public String getContentTXT() {
            return contentTXT;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getExtContent() {
            return extContent;
        }

        public String getObjId() {
            return objId;
        }

        public long getSenderMid() {
            return senderMid;
        }

        public String getSenderNickName() {
            return senderNickName;
        }

        public long getSourceId() {
            return sourceId;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getUrl() {
            return url;
        }

        /**
         * The accessor pair is isNotice() and setNotice(boolean), dropping the field's "is" prefix
         * in the setter name.
         */
        public boolean isNotice() {
            return isNotice;
        }

        public void setBusinessCategory(int businessCategory) {
            this.businessCategory = businessCategory;
        }

        public void setContentHTML(String contentHTML) {
            this.contentHTML = contentHTML;
        }

        public void setContentTXT(String contentTXT) {
            this.contentTXT = contentTXT;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setExtContent(String extContent) {
            this.extContent = extContent;
        }

        public void setNotice(boolean notice) {
            isNotice = notice;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        public void setSenderMid(long senderMid) {
            this.senderMid = senderMid;
        }

        public void setSenderNickName(String senderNickName) {
            this.senderNickName = senderNickName;
        }

        public void setSourceId(long sourceId) {
            this.sourceId = sourceId;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsRead() {
        return isRead;
    }

    public long getMid() {
        return mid;
    }

    public String getObjId() {
        return objId;
    }

    /**
     * Returns null when the JSON had no systemMessage object, so callers reaching into the nested
     * fields need to check it first.
     */
    public MsgConetent getSystemMessage() {
        return systemMessage;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setSystemMessage(MsgConetent systemMessage) {
        this.systemMessage = systemMessage;
    }
}
