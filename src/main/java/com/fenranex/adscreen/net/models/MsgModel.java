/*
 * Plain record of one message, with every field written and read back unchanged by its setter and
 * getter. It is a top-level class, so unlike the inner entity types in these models it can be
 * built with new MsgModel() and held by other models such as MsgDetailsModel.
 */
package com.fenranex.adscreen.net.models;

/**
 * describe：消息详情
 */
public class MsgModel {

    /**
     * createTime and createDate are stored as separate raw strings, and nothing here derives one
     * from the other, so each must be set on its own.
     */
    private String createTime;
    private int msgType;
    private String msgTitle;
    private String userNo;
    /**
     * browseFlag, msgType and id read 0 until set, the same as a real value of zero.
     */
    private int browseFlag;
    private int id;
    private String content;
    private String msgParams;
    private String createDate;


    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setBrowseFlag(int browseFlag) {
        this.browseFlag = browseFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsgParams(String msgParams) {
        this.msgParams = msgParams;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getUserNo() {
        return userNo;
    }

    public int getBrowseFlag() {
        return browseFlag;
    }

    public int getId() {
        return id;
    }

    public String getMsgParams() {
        return msgParams;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }
}
