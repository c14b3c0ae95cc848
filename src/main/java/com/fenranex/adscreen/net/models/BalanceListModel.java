/*
 * Holds a paged result. BalanceListModel wraps one TransList, which carries paging counters and
 * flags plus a List of Trans records. Every member is a plain field with a getter and setter.
 * Nothing here computes, validates or cross-checks a value, so whatever fills these objects must
 * set each field it needs, and anything left unset keeps the Java default: 0, false or null.
 * TransList and Trans are non-static inner classes, so each instance is bound to an instance of
 * the class that encloses it.
 */
package com.fenranex.adscreen.net.models;

import com.fenranex.adscreen.net.models.base.BaseModelsData;

import java.util.List;

/**
 * Extends BaseModelsData with itself as the type argument. Its own state is only the list field,
 * and getList returns null until setList has been called.
 */
public class BalanceListModel extends BaseModelsData<BalanceListModel> {
    /**
     * The single TransList for this model, replaced as a whole by setList rather than merged.
     */
    private TransList list;

    public void setList(TransList list) {
        this.list = list;
    }

    public TransList getList() {
        return list;
    }

    /**
     * Non-static, so creating one with new needs an existing BalanceListModel, for example
     * outer.new TransList(). It keeps a reference to that outer object for as long as it lives.
     */
    public class TransList {
        /**
         * The paging numbers are independent fields. For example, setting total to 45 with
         * pageSize 10 does not change pages, hasNextPage or isLastPage, so each must be set to
         * agree with the others.
         */
        private int startRow;
        private int lastPage;
        private List<Integer> navigatepageNums;
        private int prePage;
        private boolean hasNextPage;
        private int nextPage;
        private int pageSize;
        private String orderBy;
        private int endRow;
        /**
         * Holds the rows of the current page. The getter returns null, not an empty list, when
         * nothing was set, so check before iterating. size is a separate field and is not kept
         * equal to this list's length.
         */
        private List<Trans> list;
        private int pageNum;
        private int navigatePages;
        private int total;
        private int pages;
        private int size;
        private int firstPage;
        /**
         * The field names start with "is", so the accessors are setIsLastPage and isIsLastPage
         * rather than setLastPage. setLastPage already belongs to the int field lastPage.
         */
        private boolean isLastPage;
        private boolean hasPreviousPage;
        private boolean isFirstPage;

        public void setStartRow(int startRow) {
            this.startRow = startRow;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }

        public void setNavigatepageNums(List<Integer> navigatepageNums) {
            this.navigatepageNums = navigatepageNums;
        }

        public void setPrePage(int prePage) {
            this.prePage = prePage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public void setEndRow(int endRow) {
            this.endRow = endRow;
        }

        public void setList(List<Trans> list) {
            this.list = list;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setNavigatePages(int navigatePages) {
            this.navigatePages = navigatePages;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setFirstPage(int firstPage) {
            this.firstPage = firstPage;
        }

        /**
         * Writes the boolean isLastPage. This is distinct from setLastPage, which writes the int
         * lastPage.
         */
        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public void setHasPreviousPage(boolean hasPreviousPage) {
            this.hasPreviousPage = hasPreviousPage;
        }

        public void setIsFirstPage(boolean isFirstPage) {
            this.isFirstPage = isFirstPage;
        }

        public int getStartRow() {
            return startRow;
        }

        public int getLastPage() {
            return lastPage;
        }

        public List<Integer> getNavigatepageNums() {
            return navigatepageNums;
        }

        public int getPrePage() {
            return prePage;
        }

        /**
         * The getter name is built from the field name hasNextPage, so it reads isHasNextPage.
         * Code that derives property names from accessors will see it as hasNextPage.
         */
        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public int getNextPage() {
            return nextPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getOrderBy() {
            return orderBy;
        }

        public int getEndRow() {
            return endRow;
        }

        public List<Trans> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getNavigatePages() {
            return navigatePages;
        }

        public int getTotal() {
            return total;
        }

        public int getPages() {
            return pages;
        }

        public int getSize() {
            return size;
        }

        public int getFirstPage() {
            return firstPage;
        }

        /**
         * Returns the boolean flag. getLastPage returns the unrelated int field of the same stem.
         */
        public boolean isIsLastPage() {
            return isLastPage;
        }

        public boolean isHasPreviousPage() {
            return hasPreviousPage;
        }

        public boolean isIsFirstPage() {
            return isFirstPage;
        }

        /**
         * One transaction row. It is nested inside TransList and non-static, so an instance needs
         * a TransList, which in turn needs a BalanceListModel.
         */
        public class Trans {
            private String failReason;
            /**
             * Stored as a double exactly as set. No currency, sign or rounding rule is applied
             * here.
             */
            private double amount;
            private String userNo;
            /**
             * The time and date fields are plain Strings and are never parsed. Their format is
             * whatever was stored.
             */
            private String updateTime;
            private String remark;
            private String applyId;
            private String payNo;
            /**
             * transType and transTypeName, and likewise transStatus and statusName, are separate
             * fields. Nothing here keeps the int code and its text in step.
             */
            private int transType;
            private String createTime;
            private String statusName;
            /**
             * auditStatus is an int with no checked range, and it defaults to 0 when never set.
             */
            private int auditStatus;
            private String planId;
            private int id;
            private String transTypeName;
            private int transStatus;
            private String createDate;

            /**
             * The only getter placed before the setters. The order has no effect on behaviour.
             */
            public String getFailReason() {
                return failReason;
            }

            public void setFailReason(String failReason) {
                this.failReason = failReason;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setUserNo(String userNo) {
                this.userNo = userNo;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setApplyId(String applyId) {
                this.applyId = applyId;
            }

            public void setPayNo(String payNo) {
                this.payNo = payNo;
            }

            public void setTransType(int transType) {
                this.transType = transType;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public void setAuditStatus(int auditStatus) {
                this.auditStatus = auditStatus;
            }

            public void setPlanId(String planId) {
                this.planId = planId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTransTypeName(String transTypeName) {
                this.transTypeName = transTypeName;
            }

            public void setTransStatus(int transStatus) {
                this.transStatus = transStatus;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public double getAmount() {
                return amount;
            }

            public String getUserNo() {
                return userNo;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getRemark() {
                return remark;
            }

            public String getApplyId() {
                return applyId;
            }

            public String getPayNo() {
                return payNo;
            }

            public int getTransType() {
                return transType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getStatusName() {
                return statusName;
            }

            public int getAuditStatus() {
                return auditStatus;
            }

            public String getPlanId() {
                return planId;
            }

            public int getId() {
                return id;
            }

            public String getTransTypeName() {
                return transTypeName;
            }

            public int getTransStatus() {
                return transStatus;
            }

            public String getCreateDate() {
                return createDate;
            }
        }
    }
}
