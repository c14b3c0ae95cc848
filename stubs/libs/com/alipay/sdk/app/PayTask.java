// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (a billing stand-in: nothing is paid here).
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Answers every payment as not paid. The app calls {@link #pay(String)} on a worker thread and parses
 * the string it returns.
 */
public class PayTask {

    /**
     * Status put into every answer. Only tests change it (from a class of their own in this package), so
     * the app itself always gets 6001, "user cancelled".
     */
    static String resultStatus = "6001";
    /**
     * Memo put into every answer; only tests change it, together with {@link #resultStatus}.
     */
    static String memo = "用户取消";

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once with the result string, for example "resultStatus={6001};result={};memo={用户取消}".
     */
    public String pay(String orderInfo) {
        return "resultStatus={" + resultStatus + "};result={};memo={" + memo + "}";
    }
}
