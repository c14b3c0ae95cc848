package com.fenranex.adscreen.net.models;

/**
 * Answer of adplan/adPlanDelivery: the plan's show, device and shop totals, two levels down.
 * code is a String, compared with equals.
 */
public class ADPlanDeliveryModel {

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

        public static class DataEntity1 {

            private int showTotal;
            private int deviceTotal;
            private int shopTotal;

            public int getShowTotal() {
                return showTotal;
            }

            public int getDeviceTotal() {
                return deviceTotal;
            }

            public int getShopTotal() {
                return shopTotal;
            }
        }
    }
}
