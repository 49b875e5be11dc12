/*
 * Holds the result of a request for a behavior-verification challenge: a status code and message,
 * an action id, a type string and a nested content object with the data needed to show the
 * challenge. Nothing here checks that the type matches the content fields that are filled, so
 * callers read whichever fields apply. The code, msg and action id can be reset through setters,
 * while the type and content are read-only after creation.
 */
package com.evledex.tos;

/**
 * 通用验证（行为验证码）下发的验证信息
 */
public class CommonVerInputTo {
    private int code;
    private String msg;
    private String validActionId;
    private String validType;
    private ValidContent validContent;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getValidActionId() {
        return validActionId;
    }

    public void setValidActionId(String validActionId) {
        this.validActionId = validActionId;
    }

    public String getValidType() {
        return validType;
    }

    public ValidContent getValidContent() {
        return validContent;
    }

    /**
     * 验证内容：极验（challenge、gt、success）或腾讯验证码（dataAppId、dataBizState）
     */
    public static class ValidContent {
        private String challenge;
        private String gt;
        private String success;
        private String dataAppId;
        private String dataBizState;

        public String getChallenge() {
            return challenge;
        }

        public String getGt() {
            return gt;
        }

        /**
         * gt is the only content field with a setter; the other four are set only when the object
         * is built.
         */
        public void setGt(String gt) {
            this.gt = gt;
        }

        public String getSuccess() {
            return success;
        }

        public String getDataAppId() {
            return dataAppId;
        }

        public String getDataBizState() {
            return dataBizState;
        }

    }
}
