/*
 * Wraps a single MsgModel behind a getter and setter, and getMessages returns null until
 * setMessages has been called.
 */
package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

public class MsgDetailsModel extends BaseModelsData<MsgDetailsModel> {

    private MsgModel messages;


    public void setMessages(MsgModel messages) {
        this.messages = messages;
    }

    public MsgModel getMessages() {
        return messages;
    }

}
