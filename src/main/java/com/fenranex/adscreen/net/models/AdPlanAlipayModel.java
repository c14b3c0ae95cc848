package com.fenranex.adscreen.net.models;

/**
 * Answer of adplan/pay, adplan/modify and adplan/toPay, one level down. orderNumber is the signed
 * Alipay order string handed unchanged to PayTask.pay. code is a String, compared with equals.
 */
public class AdPlanAlipayModel {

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

        private String orderNumber;
        private int adPlanId;

        public String getOrderNumber() {
            return orderNumber;
        }

        public int getAdPlanId() {
            return adPlanId;
        }
    }
}
