package com.fenranex.adscreen.net.models;

/**
 * Answer of adplan/adPlanPageSelectTogether, two levels down: whether the user's own shops can be
 * chosen and which screen orientations they have. code is a String, compared with equals.
 */
public class GetSelectTogetherModel {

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
         * The field is named data and read through getData1.
         */
        private DataEntity1 data;

        public DataEntity1 getData1() {
            return data;
        }

        /**
         * The JSON keys are the field names selfShopSelect, horizontalType and verticalType.
         */
        public static class DataEntity1 {

            private boolean selfShopSelect;
            private boolean horizontalType;
            private boolean verticalType;

            public boolean isSelfShopSelect() {
                return selfShopSelect;
            }

            public boolean isHorizontalType() {
                return horizontalType;
            }

            public boolean isVerticalType() {
                return verticalType;
            }
        }
    }
}
