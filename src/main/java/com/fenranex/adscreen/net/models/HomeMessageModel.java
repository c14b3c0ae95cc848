/*
 * Carries one message record plus an unread count, both read back unchanged through getters. The
 * message lives in the inner MessagesEntity, whose fields match those of MsgModel one for one but
 * form a separate type, so values must be copied field by field to move between the two. Nothing
 * here validates or parses, and date and time strings stay as given.
 */
package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

/**
 * describe：首页消息最新一条
 */
public class HomeMessageModel extends BaseModelsData<HomeMessageModel>{

    /**
     * Null until setMessages is called, so getMessages can return null and callers should check
     * before reading fields.
     */
    private MessagesEntity messages;
    /**
     * Defaults to 0 when never set, which reads the same as a real count of zero.
     */
    private int unRead;

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public void setMessages(MessagesEntity messages) {
        this.messages = messages;
    }

    public int getUnRead() {
        return unRead;
    }

    public MessagesEntity getMessages() {
        return messages;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing HomeMessageModel and is created
     * from outside as outer.new MessagesEntity().
     */
    public class MessagesEntity {

        private String createTime;
        private int msgType;
        private String msgTitle;
        private String userNo;
        private int browseFlag;
        private int id;
        private String content;
        /**
         * Kept as an opaque string that nothing here splits or decodes.
         */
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
}
