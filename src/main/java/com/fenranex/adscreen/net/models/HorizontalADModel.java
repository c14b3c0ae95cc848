package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

import java.util.List;

/**
 * Answer of creative/getList: one page of templates in creativeList.
 */
public class HorizontalADModel extends BaseModelsData<HorizontalADModel> {

    private CreativeListEntity creativeList;

    public CreativeListEntity getCreativeList() {
        return creativeList;
    }

    public static class CreativeListEntity {

        private List<CreativeIndexModel.CreativeListEntity.ModelEntity> list;
        /**
         * The boolean accessor keeps the field's is prefix, as in the other page objects.
         */
        private boolean isLastPage;

        public List<CreativeIndexModel.CreativeListEntity.ModelEntity> getList() {
            return list;
        }

        public boolean isIsLastPage() {
            return isLastPage;
        }
    }
}
