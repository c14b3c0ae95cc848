package com.fenranex.adscreen.net.models;

import java.util.List;

/**
 * Answer of adplan/adPlanShopList: one page of shops of a plan, two levels down. code is a
 * String, compared with equals.
 */
public class ADPlanShopListModel {

    private String code;
    private String message;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * The field is named data and read through getData1. It is null when the plan has no page.
         */
        private DataEntity1 data;

        public DataEntity1 getData1() {
            return data;
        }

        public static class DataEntity1 {

            private List<Display> list;
            /**
             * The boolean accessor keeps the field's is prefix, as in the other page objects.
             */
            private boolean isLastPage;

            public List<Display> getList() {
                return list;
            }

            public boolean isIsLastPage() {
                return isLastPage;
            }

            /**
             * One shop row. devideNumber (sic) is the field and wire name of its device count.
             */
            public static class Display {

                private String shopName;
                private int devideNumber;
                private int showCount;

                public String getShopName() {
                    return shopName;
                }

                public int getDevideNumber() {
                    return devideNumber;
                }

                public int getShowCount() {
                    return showCount;
                }
            }
        }
    }
}
