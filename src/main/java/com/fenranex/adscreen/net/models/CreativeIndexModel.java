/*
 * Holds template lists. CreativeIndexModel extends BaseModelsData with itself as the type argument
 * and carries one CreativeListEntity, which keeps two separate lists of ModelEntity, V and H. Each
 * ModelEntity holds a template's names, URLs, classifications, times and an int screenStyle. Every
 * member is a plain accessor, and nothing sorts, filters or checks entries.
 */
package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

import java.util.List;

public class CreativeIndexModel extends BaseModelsData<CreativeIndexModel> {
    private CreativeListEntity creativeList;

    public void setCreativeList(CreativeListEntity creativeList) {
        this.creativeList = creativeList;
    }

    public CreativeListEntity getCreativeList() {
        return creativeList;
    }

    /**
     * Non-static, so it needs an enclosing CreativeIndexModel. Both lists are null until set.
     */
    public class CreativeListEntity {
        /**
         * V and H have the same element type and are set independently. Nothing here checks that
         * an entry's screenStyle matches the list it sits in, and the same entry may appear in
         * both.
         */
        private List<ModelEntity> V;
        private List<ModelEntity> H;

        public void setV(List<ModelEntity> V) {
            this.V = V;
        }

        public void setH(List<ModelEntity> H) {
            this.H = H;
        }

        public List<ModelEntity> getV() {
            return V;
        }

        public List<ModelEntity> getH() {
            return H;
        }

        /**
         * Non-static inside CreativeListEntity, so an instance needs a CreativeListEntity, which
         * needs a CreativeIndexModel.
         */
        public class ModelEntity {

            private String createTime;
            private int firstClassification;
            private String updateTime;
            private int id;
            private int secondClassification;
            private String templateName;
            private String templateThumbnailUrl;
            private String templateUrl;
            /**
             * A raw int with no checked range, 0 when unset.
             */
            private int screenStyle;


            public void setScreenStyle(int screenStyle) {
                this.screenStyle = screenStyle;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setTemplateName(String templateName) {
                this.templateName = templateName;
            }

            public void setFirstClassification(int firstClassification) {
                this.firstClassification = firstClassification;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setSecondClassification(int secondClassification) {
                this.secondClassification = secondClassification;
            }

            public void setTemplateThumbnailUrl(String templateThumbnailUrl) {
                this.templateThumbnailUrl = templateThumbnailUrl;
            }

            public void setTemplateUrl(String templateUrl) {
                this.templateUrl = templateUrl;
            }

            public int getScreenStyle() {
                return screenStyle;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getTemplateName() {
                return templateName;
            }

            public int getFirstClassification() {
                return firstClassification;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public int getId() {
                return id;
            }

            public int getSecondClassification() {
                return secondClassification;
            }

            public String getTemplateThumbnailUrl() {
                return templateThumbnailUrl;
            }

            public String getTemplateUrl() {
                return templateUrl;
            }
        }
    }
}
