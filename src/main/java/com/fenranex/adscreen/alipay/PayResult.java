package com.fenranex.adscreen.alipay;

/**
 * The answer of PayTask.pay, "resultStatus={9000};result={...};memo={...}". Only resultStatus is
 * read: 9000 paid, 8000 waiting for confirmation, anything else failed.
 */
public class PayResult {

    private static final String RESULT_STATUS = "resultStatus={";

    private final String resultStatus;

    public PayResult(String rawResult) {
        int start = rawResult.indexOf(RESULT_STATUS) + RESULT_STATUS.length();
        resultStatus = rawResult.substring(start, rawResult.indexOf('}', start));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
