package com.evledex.tos;

/**
 * Reply of valid-web/getCode: which check to show (validType DYZ graphic, FSQ Tencent captcha, JYZ Geetest).
 */
public class CommonVerInputTo {
    private int code;
    private String msg;
    private String validType;
    private String validActionId;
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

    public String getValidType() {
        return validType;
    }

    public void setValidType(String validType) {
        this.validType = validType;
    }

    public String getValidActionId() {
        return validActionId;
    }

    public void setValidActionId(String validActionId) {
        this.validActionId = validActionId;
    }

    public ValidContent getValidContent() {
        return validContent;
    }

    public void setValidContent(ValidContent validContent) {
        this.validContent = validContent;
    }

    public static class ValidContent {
        private String gt;
        private String challenge;
        private String success;
        private String dataAppId;
        private String dataBizState;

        public String getGt() {
            return gt;
        }

        public String getChallenge() {
            return challenge;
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
