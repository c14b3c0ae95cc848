package com.fenranex.adscreen.alipay;

/**
 * The answer of PayTask.pay, "resultStatus={9000};result={...};memo={...}". Only resultStatus is
 * read: 9000 paid, 8000 waiting for confirmation, anything else failed.
 */
public class PayResult {

    private static final String RESULT_STATUS = "resultStatus={";

    private String resultStatus;

    public PayResult(String rawResult) {
        int start = rawResult.indexOf(RESULT_STATUS);
        if (start != -1) {
            start += RESULT_STATUS.length();
            int end = rawResult.indexOf('}', start);
            if (end != -1) {
                resultStatus = rawResult.substring(start, end);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
