package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

import java.util.List;

/**
 * Answer of messages/list: one page of messages in list.
 */
public class MsgListModel extends BaseModelsData<MsgListModel> {

    private ListEntity list;

    public ListEntity getList() {
        return list;
    }

    public static class ListEntity {

        private List<MsgModel> list;
        /**
         * The boolean accessor keeps the field's is prefix, as in the other page objects.
         */
        private boolean isLastPage;

        public List<MsgModel> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }
    }
}
