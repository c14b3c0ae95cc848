package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

/**
 * Answer of messages/unread: the number of unread messages, named as in HomeMessageModel.
 */
public class UnreadMessageModel extends BaseModelsData<UnreadMessageModel> {

    private int unRead;

    public int getUnRead() {
        return unRead;
    }
}
