/*
 * Holds a two-level set of shop classifications: the outer list holds ListEntity items, and each
 * of those carries its own list of ClassificationsEntity children. Both levels share the same id,
 * parentId, name and createTime fields. Nothing here checks that a child's parentId matches the id
 * of the item holding it; the tree shape comes only from list nesting. All getters return the
 * stored values or list references unchanged.
 */
package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

import java.util.List;

/**
 * describe：商户分类
 */
public class ShopClassificationModel extends BaseModelsData<ShopClassificationModel> {
    /**
     * Null until setList runs. getList returns this same list, so callers must null-check it.
     */
    private List<ListEntity> list;

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public class ListEntity {

        /**
         * Null until set, so an item with no children may hold either null or an empty list, and
         * callers should handle both.
         */
        private List<ClassificationsEntity> classifications;
        private String createTime;
        private String classificationName;
        private int id;
        /**
         * Reads 0 when unset, so an unset parentId and a real value of 0 look the same.
         */
        private int parentId;

        public void setClassifications(List<ClassificationsEntity> classifications) {
            this.classifications = classifications;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setClassificationName(String classificationName) {
            this.classificationName = classificationName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public List<ClassificationsEntity> getClassifications() {
            return classifications;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getClassificationName() {
            return classificationName;
        }

        public int getId() {
            return id;
        }

        public int getParentId() {
            return parentId;
        }

        /**
         * Inner class of an inner class, so building one needs a ListEntity, which itself needs a
         * ShopClassificationModel, as in model.new ListEntity().new ClassificationsEntity().
         */
        public class ClassificationsEntity {

            private String createTime;
            private String classificationName;
            private int id;
            private int parentId;

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setClassificationName(String classificationName) {
                this.classificationName = classificationName;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getClassificationName() {
                return classificationName;
            }

            public int getId() {
                return id;
            }

            public int getParentId() {
                return parentId;
            }
        }
    }
}
