/*
 * Holds one feedback record: its id, a numeric type, the text, a list of image strings, solved and
 * replied flags, the official reply and a creation time as a long. Only id, content and createTime
 * have setters.
 */
package com.evledex.tos;

import java.util.List;

/**
 * 反馈记录
 */
public class FeedbackListTo {
    private int id;
    private int feedBackType;
    private String content;
    private List<String> imgList;
    /**
     * isSolve and isReply default to false, so a record that omits them reads as unsolved and
     * unanswered.
     */
    private boolean isSolve;
    private boolean isReply;
    private String officialReply;
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFeedBackType() {
        return feedBackType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public boolean isSolve() {
        return isSolve;
    }

    public boolean isReply() {
        return isReply;
    }

    public String getOfficialReply() {
        return officialReply;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
