package com.alipay.sdk.app;

/**
 * Test code's switch of the PayTask stand-in: paid() makes it answer paid (9000) until reset().
 */
public class PayTaskAnswers {

    public static void paid() {
        PayTask.resultStatus = "9000";
        PayTask.memo = "支付成功";
    }

    public static void reset() {
        PayTask.resultStatus = "6001";
        PayTask.memo = "用户取消";
    }
}
